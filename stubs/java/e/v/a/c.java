// Stand-in for the storefront GraphQL client's query result: data or an error (obfuscated name kept).
package e.v.a;

import org.json.JSONObject;

public class c {
    public final JSONObject data;
    public final String error;

    public c(JSONObject data, String error) {
        this.data = data;
        this.error = error;
    }
}
