/*
 * Sets up the app at start and holds process-wide state. onCreate reads assets/config.json into
 * AppConfig.config, takes apiKey from it and writes its settings object into Realm as a Settings
 * record, so code that reads the config or the stored settings depends on onCreate having run
 * first. The class keeps a static reference to itself. It also holds the cart as variant id to
 * quantity, the recently viewed products and a GraphClient that is created on first use.
 */
package com.belrito;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Scanner;

import app.shop.base.model.AppConfig;
import app.shop.base.model.Product;
import app.shop.base.model.Settings;
import app.shop.base.service.StoreService;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import stubs.GraphClient;

/** The app: loads the config (assets/config.json) and its settings record, and holds the cart. */
public class BelritoApplication extends Application {

    public static BelritoApplication instance;

    /** Variant id to quantity, in the order added. */
    public LinkedHashMap<String, Integer> cartItems = new LinkedHashMap<>();
    public ArrayList<Product> recentlyViewedProducts = new ArrayList<>();
    public ApiClient apiClient = new ApiClient();
    public String apiKey;
    public boolean isLoggedIn;
    private GraphClient graphClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try (InputStream in = getAssets().open("config.json")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token.
            AppConfig.config = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // The app cannot run without its config, so a read or parse failure stops start-up.
            throw new IllegalStateException("Cannot read the app config", e);
        }
        apiKey = AppConfig.config.optString("apiKey");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(StoreService.fromJson(AppConfig.config.optJSONObject("settings").toString(), Settings.class));
        realm.commitTransaction();
    }

    /**
     * Synchronized so that threads asking at the same time all get the one client.
     */
    public synchronized GraphClient getGraphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient();
        }
        return graphClient;
    }

    public void addToCart(String variantId, int quantity) {
        // merge adds to an existing quantity: adding 2 and then 3 of one variant stores 5. The
        // variant keeps the position it got when first added.
        cartItems.merge(variantId, quantity, Integer::sum);
    }

    public LinkedHashMap<String, Integer> getCartQuantities() {
        return cartItems;
    }
}
