// Stand-in for Gson's GsonBuilder under its obfuscated name: hands on to com.google.code.gson.
package e.q.c;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class e_2 {

    public final GsonBuilder builder = new GsonBuilder();
    private Gson gson;

    /** Builds the parser. */
    public e_2 a() {
        gson = builder.create();
        return this;
    }

    /** Parses the JSON text as the given type. */
    public <T> T d(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
