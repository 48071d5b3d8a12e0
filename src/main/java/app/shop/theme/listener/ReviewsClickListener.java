/*
 * On tap, opens the product's reviews through an ACTION_VIEW intent. The review integration's
 * reviewsUrl is used as a format string that takes the product id.
 */
package app.shop.theme.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.shop.base.model.AppConfig;

/** Opens the product's reviews page (the review integration's URL with the product id). */
public class ReviewsClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String productId;

    public ReviewsClickListener(Activity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // Uri.encode escapes the id before it is inserted, so an id such as a/b goes in as a%2Fb.
        String url = String.format(AppConfig.getIntegrationValue("review", "reviewsUrl"), Uri.encode(productId));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
