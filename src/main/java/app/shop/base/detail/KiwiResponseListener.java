/*
 * Volley response listener that reports true to the product detail screen's KiwiCallback as soon
 * as the request answers.
 */
package app.shop.base.detail;

import com.android.volley.Response;
import com.belrito.base.activity.BaseProductDetailActivity;

/** The size check answered: a size chart applies. */
public class KiwiResponseListener implements Response.Listener<String> {

    public final BaseProductDetailActivity.KiwiCallback callback;

    public KiwiResponseListener(BaseProductDetailActivity.KiwiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // The response body is not read; any successful answer counts as true.
        callback.onComplete(true);
    }
}
