/*
 * Turns a recommendations query result into locally stored products. It also hands out a new j8
 * for each query that StoreService builds.
 */
package app.shop.base.api;

import org.json.JSONArray;

import app.shop.base.model.Product;
import app.shop.base.service.StoreService;
import e.v.a.c;
import e.v.a.j8;
import e.v.a.y8;
import io.realm.RealmList;

public class StorefrontApi {

    public static j8 productQuery() {
        return new j8();
    }

    /** Hands the recommended products, stored locally, on as (true, RealmList of Product), or (false). */
    public static void handleRecommendedProducts(y8 query, ResultCallback callback, c result) {
        // A result with no data, or data without a productRecommendations array, counts as
        // failure.
        JSONArray found = result.data == null ? null : result.data.optJSONArray("productRecommendations");
        if (found == null) {
            callback.onResult(false);
            return;
        }
        RealmList<Product> products = new RealmList<>();
        for (int i = 0; i < found.length(); i++) {
            // Each entry goes through StoreService.save, so a product that is already stored is
            // reused as stored.
            products.add(StoreService.save(found.optJSONObject(i)));
        }
        callback.onResult(true, products);
    }
}
