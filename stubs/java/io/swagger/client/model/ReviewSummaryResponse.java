// Stand-in for the shop backend API's review summary model.
package io.swagger.client.model;

public class ReviewSummaryResponse {
    public int count;
    public float rating;
}
