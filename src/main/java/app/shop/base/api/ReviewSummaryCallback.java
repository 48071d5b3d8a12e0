/*
 * Adapts the reviews client's callback to ResultCallback: a failure becomes onResult(false), and a
 * response becomes onResult(true) with a ReviewSummary built from the response's count and rating.
 */
package app.shop.base.api;

import app.shop.base.model.ReviewSummary;
import io.swagger.client.ApiCallback;
import io.swagger.client.model.ReviewSummaryResponse;

/** Hands the reviews client's answer for one product on as (true, ReviewSummary) or (false). */
public class ReviewSummaryCallback implements ApiCallback<ReviewSummaryResponse> {

    public final String productId;
    public final ResultCallback callback;

    public ReviewSummaryCallback(String productId, ResultCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is dropped, so the listener learns only that the call failed.
        callback.onResult(false);
    }

    @Override
    public void onSuccess(ReviewSummaryResponse result) {
        callback.onResult(true, new ReviewSummary(result.count, result.rating));
    }
}
