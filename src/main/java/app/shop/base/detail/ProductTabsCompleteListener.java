/*
 * ProductTabServiceCallback calls onComplete on the UI thread after every tab page has answered.
 * onComplete reads the pages back from the local store rather than from the answers, so a page
 * that failed to load is simply absent. The activity must be a BaseProductDetailActivity, because
 * it sets up the description.
 */
package app.shop.base.detail;

import android.app.Activity;
import android.text.Html;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.activity.BaseProductDetailActivity;

import app.shop.base.R;
import app.shop.base.model.Page;
import app.shop.base.model.Product;
import app.shop.base.util.RealmHelper;

/** Fills the info tabs: the description, then one titled section per stored tab page. */
public class ProductTabsCompleteListener {

    public final Activity activity;
    public final Product product;
    public final LinearLayout tabsLayout;
    public final WebView webView;

    public ProductTabsCompleteListener(Activity activity, Product product, LinearLayout tabsLayout, WebView webView) {
        this.activity = activity;
        this.product = product;
        this.tabsLayout = tabsLayout;
        this.webView = webView;
    }

    public void onComplete(boolean success) {
        // Clearing first means a repeated call rebuilds the tabs instead of adding a second copy.
        tabsLayout.removeAllViews();
        addTitle(activity.getString(R.string.description));
        ((BaseProductDetailActivity) activity).setupProductDescription(product, webView, tabsLayout);
        for (String tag : product.getTags()) {
            // A tag like "x__tab:care-guide" looks up page "care-guide": the key is the text
            // between the first colon and the next colon, if there is one.
            if (tag.contains("__tab") && tag.contains(":")) {
                Page page = RealmHelper.getPage(tag.split(":", -1)[1]);
                // A tag whose page is not stored adds neither a title nor a body.
                if (page != null) {
                    addTitle(page.getTitle());
                    TextView body = new TextView(activity);
                    body.setText(Html.fromHtml(page.getBody()));
                    tabsLayout.addView(body);
                }
            }
        }
    }

    private void addTitle(String title) {
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
        tabsLayout.addView(titleView);
    }
}
