/*
 * Builds query text for one product or for a product list, runs it through the application's graph
 * client, and writes every product found to the local Realm store via save. Each fetch appends its
 * text into query.a, then run appends the closing brace and hands the query to the client.
 */
package app.shop.base.service;

import com.belrito.BelritoApplication;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.function.Consumer;

import app.shop.base.api.ResultCallback;
import app.shop.base.api.StorefrontApi;
import app.shop.base.model.Product;
import app.shop.base.model.SortSelection;
import app.shop.base.util.RealmHelper;
import e.v.a.c;
import e.v.a.i8;
import e.v.a.y8;
import io.realm.Realm;
import kotlin.Unit;

/** Loads products from the storefront and stores them locally. Callbacks come on a background thread. */
public class StoreService {

    public interface FetchCallback {
        void onComplete(boolean complete);
    }

    /** Fetches one product by id, stores it and reports whether it was found. */
    public static void fetchProduct(e.v.b.a.d_2 id, FetchCallback callback) {
        y8 query = new y8(new StringBuilder("{"));
        query.b("node");
        query.a.append("(id:");
        e.v.b.a.f_2.a(query.a, id.toString());
        query.a.append("){...on Product{");
        StorefrontApi.productQuery().a(new i8(query.a));
        // These two braces close "...on Product{" and the block opened after "(id:…)"; run appends
        // the last brace, which matches the "{" the text starts with.
        query.a.append("}}");
        run(query, result -> {
            // An answer with no data or no node object is reported as false.
            JSONObject node = result.data == null ? null : result.data.optJSONObject("node");
            if (node != null) {
                save(node);
            }
            callback.onComplete(node != null);
        });
    }

    /**
     * Fetches the product list in the chosen order, stores it and hands it on as (true, ArrayList of
     * Product), or (false). "ALL_PRODUCT" lists every product; any other list name is a collection handle.
     */
    public static void fetchProducts(String listName, SortSelection sort, ResultCallback callback) {
        // Only the exact text ALL_PRODUCT selects the shop-wide list; any other name is treated as
        // a collection handle.
        boolean allProducts = "ALL_PRODUCT".equals(listName);
        y8 query = new y8(new StringBuilder("{"));
        if (!allProducts) {
            query.b("collection");
            query.a.append("(handle:");
            e.v.b.a.f_2.a(query.a, listName);
            query.a.append("){");
        }
        query.b("products");
        // The product key sorts the shop-wide list and the collection key sorts a collection, so
        // the SortSelection must carry the key for this list kind; first:250 caps the answer at
        // 250 products.
        query.a.append("(first:250,sortKey:")
                .append(allProducts ? sort.productKey : sort.collectionKey)
                .append(",reverse:").append(sort.reverse).append("){");
        StorefrontApi.productQuery().a(new i8(query.a));
        // A collection query has one more brace to close, the one opened after "(handle:…)".
        query.a.append(allProducts ? "}" : "}}");
        run(query, result -> {
            JSONObject data = result.data;
            if (data != null && !allProducts) {
                data = data.optJSONObject("collection");
            }
            JSONArray found = data == null ? null : data.optJSONArray("products");
            // A missing list, for example from an unknown handle, reports false; an empty list
            // still reports true, with no products.
            if (found == null) {
                callback.onResult(false);
                return;
            }
            ArrayList<Product> products = new ArrayList<>();
            for (int i = 0; i < found.length(); i++) {
                products.add(save(found.optJSONObject(i)));
            }
            callback.onResult(true, products);
        });
    }

    /** Stores the product unless it is stored already; returns the stored one. */
    public static Product save(JSONObject json) {
        Product product = fromJson(json.toString(), Product.class);
        Realm realm = Realm.getDefaultInstance();
        Product stored = RealmHelper.getProduct(realm, product.getId());
        // An existing product is returned as stored, so newer fields in json are not written over
        // it, and the list can hold stored objects rather than fresh ones.
        if (stored != null) {
            return stored;
        }
        realm.beginTransaction();
        realm.insertOrUpdate(product);
        realm.commitTransaction();
        return product;
    }

    public static <T> T fromJson(String json, Type type) {
        GsonBuilder gson = new GsonBuilder();
        e.m.a.a.a(gson);
        return gson.create().fromJson(json, type);
    }

    private static void run(y8 query, Consumer<c> onResult) {
        // Closes the outer brace that every query text starts with, so call run only once the rest
        // of the text is complete.
        query.a.append("}");
        ((e.v.a.aa.f_2) BelritoApplication.instance.getGraphClient().c(query)).d(it -> {
            onResult.accept(it);
            return Unit.INSTANCE;
        });
    }
}
