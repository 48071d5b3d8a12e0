// Stand-in for the obfuscated Gson set-up helper: prepares a builder for the app's models.
package e.m.a;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import io.realm.RealmList;

public class a {

    /** Lets Gson create the store's lists (RealmList) for list fields of the models. */
    public static void a(GsonBuilder gson) {
        gson.registerTypeAdapter(RealmList.class, (InstanceCreator<RealmList<?>>) type -> new RealmList<>());
    }
}
