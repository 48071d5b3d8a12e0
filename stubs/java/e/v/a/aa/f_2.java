// Stand-in for the storefront GraphQL client's query call: runs the query off the UI thread (obfuscated name kept).
package e.v.a.aa;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import e.v.a.c;
import e.v.a.m_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stubs.GraphClient;

public class f_2 implements m_2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "graph-call");
        t.setDaemon(true);
        return t;
    });

    private final GraphClient client;
    private final String query;

    public f_2(GraphClient client, String query) {
        this.client = client;
        this.query = query;
    }

    /** Answers the query on a background thread and hands the e.v.a.c result to the callback there. */
    public void d(Function1<c, Unit> callback) {
        POOL.execute(() -> callback.invoke(client.answer(query)));
    }
}
