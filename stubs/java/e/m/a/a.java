// Stand-in for the obfuscated Gson set-up helper: prepares a builder for the app's models.
package e.m.a;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import h.b.f0;

public class a {

    /** Lets Gson create the store's lists (f0) for list fields of the models. */
    public static void a(GsonBuilder gson) {
        gson.registerTypeAdapter(f0.class, (InstanceCreator<f0<?>>) type -> new f0<>());
    }
}
