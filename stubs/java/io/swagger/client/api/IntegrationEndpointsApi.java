// Stand-in for the shop backend's integration API client: review summaries from reviews.json on the class path.
package io.swagger.client.api;

import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.ReviewSummaryResponse;

public class IntegrationEndpointsApi {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "integration-api");
        t.setDaemon(true);
        return t;
    });

    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient c) {
        apiClient = c;
    }

    /** Count and average of the product's ratings (numeric product id), on a background thread. */
    public void getReviewSummaryAsync(String productId, ApiCallback<ReviewSummaryResponse> cb) {
        // Unlike a generated API client, which sends an HTTP request through apiClient, this stub
        // reads ratings from reviews.json and never uses apiClient or its key.
        POOL.execute(() -> {
            JSONArray ratings;
            try (Scanner s = new Scanner(IntegrationEndpointsApi.class.getResourceAsStream("/reviews.json"), "UTF-8")) {
                ratings = new JSONObject(s.useDelimiter("\\A").next()).optJSONArray(productId);
            } catch (Exception e) {
                cb.onFailure(e);
                return;
            }
            if (ratings == null) {
                cb.onFailure(new Exception("No reviews for product " + productId));
                return;
            }
            ReviewSummaryResponse r = new ReviewSummaryResponse();
            r.count = ratings.length();
            double sum = 0;
            for (int i = 0; i < r.count; i++) {
                sum += ratings.optDouble(i);
            }
            r.rating = r.count == 0 ? 0f : (float) (sum / r.count);
            cb.onSuccess(r);
        });
    }
}
