// Stand-in for the storefront GraphQL client's query call: runs the query off the UI thread (obfuscated name kept).
package e.v.a.aa;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import b.u.b.l_2;
import e.v.a.m_2;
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
    public void d(l_2 callback) {
        POOL.execute(() -> callback.a(client.answer(query)));
    }
}
