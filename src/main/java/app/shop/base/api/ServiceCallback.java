package app.shop.base.api;

import org.json.JSONObject;

/** Result of a storefront service call. */
public interface ServiceCallback {
    void onSuccess(JSONObject data);

    void onFailure(String error);
}
