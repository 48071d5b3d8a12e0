/*
 * Handles the answer to one of several tab-page requests that share a counter. A successful answer
 * is written to the local store as a Page. Success or failure, the shared AtomicInteger is
 * decremented once, and the callback that brings it to zero posts
 * ProductTabsCompleteListener.onComplete(true) to the UI thread.
 */
package app.shop.base.detail;

import android.app.Activity;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import app.shop.base.api.ServiceCallback;
import app.shop.base.model.Page;
import app.shop.base.service.StoreService;
import io.realm.Realm;
import kotlin.jvm.internal.Ref;

/**
 * One tab page's answer: stores the page, counts the shared counter down and, at zero, completes
 * the tabs on the UI thread.
 */
public class ProductTabServiceCallback implements ServiceCallback {

    public final Activity activity;
    public final Ref.ObjectRef<AtomicInteger> pendingServices;
    public final ProductTabsCompleteListener listener;

    public ProductTabServiceCallback(Activity activity, Ref.ObjectRef<AtomicInteger> pendingServices, ProductTabsCompleteListener listener) {
        this.activity = activity;
        this.pendingServices = pendingServices;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject page) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(StoreService.fromJson(page.toString(), Page.class));
        realm.commitTransaction();
        countDown();
    }

    @Override
    public void onFailure(String error) {
        // A failed page still counts down; otherwise the counter would never reach zero and the
        // tabs would never be filled.
        countDown();
    }

    private void countDown() {
        // The counter must start at the number of requests, so that only the last answer reaches
        // zero.
        if (pendingServices.element.decrementAndGet() == 0) {
            activity.runOnUiThread(() -> listener.onComplete(true));
        }
    }
}
