/*
 * Immutable review count and rating for one product, built by ReviewSummaryCallback.
 */
package app.shop.base.model;

public class ReviewSummary {

    private final int count;
    private final float rating;

    public ReviewSummary(int count, float rating) {
        this.count = count;
        this.rating = rating;
    }

    public int getCount() {
        return count;
    }

    public float getRating() {
        return rating;
    }
}
