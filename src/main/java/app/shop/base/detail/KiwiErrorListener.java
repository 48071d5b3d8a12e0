/*
 * Volley error listener that reports false to the product detail screen's KiwiCallback, whatever
 * the error was.
 */
package app.shop.base.detail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.BaseProductDetailActivity;

/** The size check failed or found no chart. */
public class KiwiErrorListener implements Response.ErrorListener {

    public final BaseProductDetailActivity.KiwiCallback callback;

    public KiwiErrorListener(BaseProductDetailActivity.KiwiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley error ends the check with false; the error itself is not read.
        callback.onComplete(false);
    }
}
