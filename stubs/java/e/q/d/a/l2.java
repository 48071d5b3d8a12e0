// Stand-in for the app's event-tracking and tab-page query helpers (obfuscated name kept).
package e.q.d.a;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import app.shop.base.api.ServiceCallback;
import e.v.a.c;
import e.v.a.y8;
import stubs.AnalyticsLog;

public final class l2 {
    /** A tracking event named name. */
    public static JSONObject H(String name) throws JSONException {
        return new JSONObject().put("event", name);
    }

    /** The object's properties as JSON. */
    public static JSONObject O3(Object o) throws JSONException {
        return new JSONObject(new Gson().toJson(o));
    }

    /** The payload the tracking service takes: Base64 of the JSON text. */
    public static String u(JSONObject j) {
        return j == null ? null : Base64.getEncoder().encodeToString(j.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a payload to the tracking service (here: the analytics log). */
    public static void T3(String payload) {
        if (payload != null) {
            AnalyticsLog.log("tracking", payload);
        }
    }

    /** Appends page(handle:"<h>"){handle title body}. */
    public static void I0(String handle, y8 root) {
        root.b("page");
        root.a.append("(handle:");
        e.v.b.a.f_2.a(root.a, handle);
        root.a.append("){handle title body}");
    }

    /** Hands the page in the result to the callback, or the failure. */
    public static void J0(ServiceCallback cb, c result) {
        JSONObject page = result == null || result.data == null ? null : result.data.optJSONObject("page");
        if (page != null) {
            cb.onSuccess(page);
        } else {
            cb.onFailure(result != null && result.error != null ? result.error : "page not found");
        }
    }
}
