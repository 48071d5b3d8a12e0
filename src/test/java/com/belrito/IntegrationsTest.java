/*
 * Checks the extra sections of the product detail screen: info tabs, recommendations, review
 * summary, size chart link, customize button and analytics. Each test opens the screen on two or
 * three stored products and checks the first one. It then posts a "right" gesture from position 0
 * to move to the next product and checks that the section changes or hides. Some tests edit the
 * shared AppConfig integration entries or the stored settings before opening the screen or between
 * pages.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;

import app.shop.base.model.AppConfig;
import app.shop.base.model.event.VariantSelectEvent;
import app.shop.base.util.RealmHelper;
import app.shop.theme.R;
import io.realm.Realm;
import stubs.AnalyticsLog;
import stubs.KiwiServer;

public class IntegrationsTest extends AppTest {

    /**
     * Returns the nested org.json object itself, so puts on it change the config that the screen
     * later reads.
     */
    private static JSONObject integration(String name) throws Exception {
        return AppConfig.config.getJSONObject("integrations").getJSONObject(name);
    }

    /**
     * Flattens the tab row into one string: each TextView adds its text and "|", and any other
     * child, such as a web view, adds "web|".
     */
    private static String tabTexts(LinearLayout tabs) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View child = tabs.getChildAt(i);
            texts.append(child instanceof TextView ? ((TextView) child).getText() + "|" : "web|");
        }
        return texts.toString();
    }

    @Test
    public void infoTabsShowTheDescriptionAndEachTabPage() {
        Theme2ProductDetailActivity screen = detail(0, 1001, 1004);
        // Waits for six children, that is three title and content pairs, because some of them
        // arrive after the screen opens.
        waitFor(() -> screen.productInfoTabs.getChildCount() == 6);
        // Newlines are removed before comparing, so line breaks in the page texts do not matter.
        assertEquals("Description|web|Sizes|S: chest 92 cm. M: chest 100 cm. L: chest 108 cm.|Care|"
                + "Machine wash cold. Do not tumble dry.|", tabTexts(screen.productInfoTabs).replace("\n", ""));
        // The second product shows only the description pair.
        gesture(0, "right");
        assertEquals("Description|web|", tabTexts(screen.productInfoTabs));
        // With tabs turned off, going back to the first product leaves only the untitled web
        // child.
        RealmHelper.getSettings(Realm.getDefaultInstance()).productTabsActive = false;
        gesture(1, "left");
        assertEquals("web|", tabTexts(screen.productInfoTabs));
    }

    @Test
    public void recommendationsShowAndOpenOrHideTheSection() {
        Theme2ProductDetailActivity screen = detail(0, 1001, 1006);
        // The recommendations arrive asynchronously; three are expected for the first product.
        waitFor(() -> screen.recommendedAdapter.getItemCount() == 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recommendedLy).getVisibility());
        View first = row(screen.recommendedRecyclerView, 0);
        assertEquals("Striped Tee", text(first, R.id.recommendedTitleTv));
        assertEquals("$24.00", text(first, R.id.recommendedPriceTv));
        first.performClick();
        // Clicking a recommendation starts a detail screen whose product list begins with the
        // recommended product's id.
        assertEquals(id(1002), shadowOf(screen).getNextStartedActivity().getStringArrayExtra("productIdList")[0]);
        gesture(0, "right");
        // For the second product the section hides, also after an asynchronous answer, so the test
        // waits for it.
        waitFor(() -> screen.findViewById(R.id.recommendedLy).getVisibility() == View.GONE);
    }

    @Test
    public void reviewsShowTheSummaryOrStayHidden() {
        Theme2ProductDetailActivity screen = detail(0, 1001, 1002);
        View rating = screen.findViewById(R.id.ratingBarLinearLayoutRB);
        // The summary becomes visible only after the review data has arrived.
        waitFor(() -> rating.getVisibility() == View.VISIBLE);
        assertEquals("(5)", text(screen, R.id.comment_number));
        // The rating is a float, so it is compared with a tolerance of 0.01.
        assertEquals(4.2f, ((RatingBar) screen.findViewById(R.id.rating)).getRating(), 0.01f);
        rating.performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://reviews.example/product/"));
        gesture(0, "right");
        // The second product has no summary, and the check runs straight after the gesture.
        assertEquals(View.GONE, rating.getVisibility());
    }

    @Test
    public void sizeChartLinkFollowsTheRulesAndOpensTheGuide() {
        // The three products cover three cases: a product-specific chart title, a title from a
        // second rule, and no chart at all.
        Theme2ProductDetailActivity screen = detail(0, 1001, 1003, 1009);
        View link = screen.findViewById(R.id.sizeChartLy);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("Tops size chart", text(screen, R.id.sizeChartTv));
        link.performClick();
        // The recorded intent is launched by hand, because Robolectric only records started
        // activities.
        SizeGuideActivity guide = launch(shadowOf(screen).getNextStartedActivity());
        assertEquals("Tops size chart", text(guide, R.id.sizeGuideTitle));
        assertEquals("https://sizes.example/tops", shadowOf((WebView) guide.findViewById(R.id.sizeGuideWeb)).getLastLoadedUrl());
        gesture(0, "right");
        assertEquals("Acme Apparel size chart", text(screen, R.id.sizeChartTv));
        gesture(1, "right");
        assertEquals(View.GONE, link.getVisibility());
    }

    @Test
    public void kiwiSizeCheckShowsTheLinkOnlyWhenItAnswers() throws Exception {
        KiwiServer server = KiwiServer.start(0);
        try {
            // Points the size-chart provider in the shared config at the stub server before the
            // screen opens, so the size check is sent to that server.
            integration("sizechart").put("provider", "kiwi").getJSONObject("values").put("kiwiUrl", server.url());
            Theme2ProductDetailActivity screen = detail(0, 1001, 1003);
            View link = screen.findViewById(R.id.sizeChartLy);
            // The link stays hidden until the server answers, hence the wait.
            waitFor(() -> link.getVisibility() == View.VISIBLE);
            assertEquals("Tops size chart", text(screen, R.id.sizeChartTv));
            gesture(0, "right");
            waitFor(() -> link.getVisibility() == View.GONE);
        } finally {
            // Stopping the server in finally means a failed assertion does not leave it running.
            server.stop();
        }
    }

    @Test
    public void customizeShowsForZakekeProductsAndFollowsTheVariant() throws Exception {
        // With hideAddToCart set, a customizable product shows the customize button and hides the
        // cart row and the opener.
        integration("zakeke").getJSONObject("values").put("hideAddToCart", "true");
        Theme2ProductDetailActivity screen = detail(0, 1004, 1005);
        assertEquals(View.VISIBLE, screen.customizeLayout.getVisibility());
        assertEquals(View.GONE, screen.cartLayout.getVisibility());
        assertEquals(View.GONE, screen.addToCartOpenerView.getVisibility());
        screen.customizeLayout.performClick();
        assertEquals("https://customizer.example/product/1004", shadowOf(screen).getNextStartedActivity().getDataString());
        // The button follows the selected variant, not only the page: another product's variant
        // hides it, and the first product's variant shows it again.
        EventBus.getDefault().post(new VariantSelectEvent(product(1005).getVariants().get(0)));
        assertEquals(View.GONE, screen.customizeLayout.getVisibility());
        EventBus.getDefault().post(new VariantSelectEvent(product(1004).getVariants().get(0)));
        assertEquals(View.VISIBLE, screen.customizeLayout.getVisibility());
        // On the next product the customize button goes away and the cart row comes back.
        gesture(0, "right");
        assertEquals(View.GONE, screen.customizeLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.cartLayout.getVisibility());
    }

    @Test
    public void analyticsReachTheirServices() throws Exception {
        // A product with only a title, so its content-view event later reports a value of 0.0.
        storeBare(2002, "No price");
        Theme2ProductDetailActivity screen = detail(0, 1001, 2002);
        assertTrue(AnalyticsLog.sent.contains("analytics: screen PRODUCT_DETAIL/Classic Tee"));
        assertTrue(AnalyticsLog.sent.contains("analytics: VIEW PRODUCT Classic Tee"));
        // Only the prefix is matched, because the rest of the logged line is not fixed here.
        assertTrue(AnalyticsLog.sent.stream().anyMatch(s -> s.startsWith("facebook: fb_mobile_content_view 19.5 ")));
        screen.favoriteView.performClick();
        assertTrue(AnalyticsLog.sent.stream().anyMatch(s -> s.startsWith("facebook: fb_mobile_add_to_wishlist 19.5 ")));
        screen.favoriteView.performClick();
        StringBuilder tracked = new StringBuilder();
        for (String line : AnalyticsLog.sent) {
            if (line.startsWith("tracking: ")) {
                // Each tracking line carries Base64 JSON after the ten-character prefix "tracking:
                // ", and only its event name is collected, in order.
                tracked.append(new JSONObject(new String(Base64.decode(line.substring(10), 0))).getString("event")).append('|');
            }
        }
        // One view followed by two favourite clicks yields exactly this sequence.
        assertEquals("Product Viewed|Favorited Item|Unfavorited Item|", tracked.toString());
        gesture(0, "right");
        assertTrue(AnalyticsLog.sent.stream().anyMatch(s -> s.startsWith("facebook: fb_mobile_content_view 0.0 ")));
    }
}
