package app.shop.base.detail;

import android.app.Activity;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import app.shop.base.api.ServiceCallback;
import app.shop.base.model.Page;
import app.shop.base.service.StoreService;
import b.u.c.t;
import io.realm.Realm;

/**
 * One tab page's answer: stores the page, counts the shared counter down and, at zero, completes
 * the tabs on the UI thread.
 */
public class ProductTabServiceCallback implements ServiceCallback {

    public final Activity activity;
    public final t pendingServices;
    public final ProductTabsCompleteListener listener;

    public ProductTabServiceCallback(Activity activity, t pendingServices, ProductTabsCompleteListener listener) {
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
        countDown();
    }

    private void countDown() {
        if (((AtomicInteger) pendingServices.a).decrementAndGet() == 0) {
            activity.runOnUiThread(() -> listener.onComplete(true));
        }
    }
}
