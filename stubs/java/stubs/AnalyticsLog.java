// Stand-in for the analytics / event-tracking back ends: records what would have been sent.
package stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.util.Log;

public final class AnalyticsLog {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void log(String service, String text) {
        String line = service + ": " + text;
        sent.add(line);
        Log.i("AnalyticsLog", line);
    }
}
