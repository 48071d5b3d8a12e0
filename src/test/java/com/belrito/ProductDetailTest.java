/*
 * Drives the product detail screen through its pages and actions. It covers how the name, prices,
 * variant, stock and cart button are bound; choosing a variant; quantity and add to cart;
 * favourite; share; feedback; image gestures; back handling; and the long-name toggle. Pages are
 * changed by posting gesture events the way an image page would. Stored settings are changed in
 * the middle of a test and take effect once the screen moves to another page and back.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.belrito.theme2.activity.Theme2ShowPhotoActivity;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.shop.base.model.event.ProductDetailClosedEvent;
import app.shop.base.util.CommonUtils;
import app.shop.base.util.RealmHelper;
import app.shop.base.util.RequestCodes;
import app.shop.theme.R;
import io.realm.Realm;
import stubs.AnalyticsLog;

public class ProductDetailTest extends AppTest {

    @Test
    public void showsThePositionAndRebindsOnEachPage() {
        // Three products: one discounted with variant choices, one without variant choice, and one
        // out of stock.
        Theme2ProductDetailActivity screen = detail(0, 1001, 1004, 1005);
        assertEquals("Classic Tee", text(screen, R.id.product_name));
        TextView compareAt = screen.findViewById(R.id.price);
        // The compare-at price is struck through, and the sale price takes the highlight colour.
        assertEquals("$25.00", compareAt.getText().toString());
        assertTrue((compareAt.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("$19.50", screen.salePriceView.getText().toString());
        assertEquals(screen.getColor(R.color.base_dark_pink), screen.salePriceView.getCurrentTextColor());
        // The selected variant's options and SKU are joined with middle dots.
        assertEquals("S · Red · SKU TS-S-R", text(screen, R.id.vendorTv));
        View stock = screen.findViewById(R.id.variant_quantity_layout);
        assertEquals(View.VISIBLE, stock.getVisibility());
        assertEquals("IN STOCK", text(stock, R.id.variantQuantityTv));
        // The opener label puts each word on its own line.
        assertEquals("ADD\nTO\nCART", text(screen, R.id.addToCartOpenerView));
        assertEquals(View.VISIBLE, screen.variantLayout.getVisibility());

        // A "right" gesture from position 0 moves the outer pager forward by one product.
        gesture(0, "right");
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals("Custom Mug", text(screen, R.id.product_name));
        assertEquals(View.GONE, compareAt.getVisibility());
        assertEquals(screen.getColor(R.color.color_69), screen.salePriceView.getCurrentTextColor());
        assertEquals(View.GONE, screen.variantLayout.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sizeChartLy).getVisibility());
        // The second product has no compare-at price, uses the plain price colour, and hides the
        // variant, size chart and stock rows.
        assertEquals(View.GONE, stock.getVisibility());

        // A "right" gesture on the last page leaves it there, so the position stays at 2.
        gesture(1, "right");
        gesture(2, "right");
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals("OUT\nOF\nSTOCK", text(screen, R.id.addToCartOpenerView));
        assertEquals(CommonUtils.getPrimaryColor(), screen.addToCartOpenerView.getCurrentTextColor());
        // With the out-of-stock title off, the label becomes the uppercase inform text, shown once
        // the page is left and bound again.
        RealmHelper.getSettings(Realm.getDefaultInstance()).outOfStockTitleActive = false;
        gesture(2, "left");
        gesture(1, "right");
        assertEquals(screen.getString(R.string.product_detail_button_title_inform).toUpperCase(),
                text(screen, R.id.addToCartOpenerView).replace('\n', ' '));
        // Five visits to three products give three recently viewed entries, so repeat visits do
        // not add duplicates.
        assertEquals(3, BelritoApplication.instance.recentlyViewedProducts.size());

        // Hiding variant selection also takes effect on the next binding of the first product.
        RealmHelper.getSettings(Realm.getDefaultInstance()).variantSelectionHidden = true;
        gesture(2, "left");
        gesture(1, "left");
        assertEquals(View.GONE, screen.variantLayout.getVisibility());
    }

    @Test
    public void choosingAVariantUpdatesTheScreenAndChoosingItAgainRestoresIt() {
        Theme2ProductDetailActivity screen = detail(0, 1001);
        RecyclerView variants = screen.findViewById(R.id.variants);
        View stock = screen.findViewById(R.id.variant_quantity_layout);
        // Row 3 is an out-of-stock variant linked to the second image, so its details, the price
        // and the image pager's index of 1 all change.
        row(variants, 3).performClick();
        assertEquals("M · Blue · SKU TS-M-B", text(screen, R.id.vendorTv));
        assertEquals("OUT OF STOCK", text(stock, R.id.variantQuantityTv));
        assertEquals(1, ((Theme2ProductDetailFragment) screen.fragmentMap.get(0)).imagePager.getCurrentItem());
        assertEquals("$21.00", screen.salePriceView.getText().toString());

        // Clicking the selected row again clears the choice and restores the default details.
        row(variants, 3).performClick();
        assertEquals("S · Red · SKU TS-S-R", text(screen, R.id.vendorTv));
        assertEquals("IN STOCK", text(stock, R.id.variantQuantityTv));
        assertEquals("$19.50", screen.salePriceView.getText().toString());

        // Row 1 has two items left, which shows the low-stock text in the highlight colour.
        row(variants, 1).performClick();
        assertEquals("ONLY 2 LEFT", text(stock, R.id.variantQuantityTv));
        assertEquals(screen.getColor(R.color.base_dark_pink),
                ((TextView) stock.findViewById(R.id.variantQuantityTv)).getCurrentTextColor());
    }

    @Test
    public void quantityOpenerAndAddToCart() {
        Theme2ProductDetailActivity screen = detail(0, 1001, 1004);
        // Starting from 1: plus, plus gives 3; three minuses stop at the floor of 1; a final plus
        // gives 2.
        for (int id : new int[]{R.id.plus, R.id.plus, R.id.minus, R.id.minus, R.id.minus, R.id.plus}) {
            screen.findViewById(id).performClick();
        }
        assertEquals("2", text(screen, R.id.amount));
        // On the first product the opener expands the sheet instead of adding to the cart.
        screen.addToCartOpenerView.performClick();
        waitFor(() -> screen.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);

        // With no variant chosen, a toast asks for one and the cart stays empty.
        screen.addToCartButton.performClick();
        assertEquals(screen.getString(R.string.product_detail_choose_variant), ShadowToast.getTextOfLatestToast());
        assertTrue(BelritoApplication.instance.cartItems.isEmpty());

        row(screen.findViewById(R.id.variants), 2).performClick();
        screen.addToCartButton.performClick();
        // The chosen variant is added with quantity 2, and exactly one cart event is posted.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.cartItems.get(variantId(10013)));
        assertEquals(View.VISIBLE, screen.addToCartAnimation.getVisibility());
        assertEquals(1, events.got.size());

        gesture(0, "right");
        // On the second product the opener adds one item directly on click and posts a second
        // event.
        screen.addToCartOpenerView.performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.cartItems.get(variantId(10041)));
        assertEquals(2, events.got.size());
    }

    @Test
    public void favouriteIsStoredShownAndTracked() {
        Theme2ProductDetailActivity screen = detail(0, 1001);
        // The favourite flag is stored on the product and mirrored in the view's activated state,
        // and each change is logged.
        screen.favoriteView.performClick();
        assertTrue(product(1001).isFavorite());
        assertTrue(screen.favoriteView.isActivated());
        assertTrue(AnalyticsLog.sent.contains("analytics: FAVOURITE PRODUCT Classic Tee"));
        screen.favoriteView.performClick();
        assertFalse(product(1001).isFavorite());
        assertFalse(screen.favoriteView.isActivated());
        assertTrue(AnalyticsLog.sent.contains("analytics: UNFAVOURITE PRODUCT Classic Tee"));
    }

    @Test
    public void shareSendsTheProductAndItsImage() {
        Theme2ProductDetailActivity screen = detail(0, 1001);
        screen.shareButton.performClick();
        // The share intent is wrapped in a chooser, and its text is the title, a newline and the
        // image's file URL.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Classic Tee\nfile:"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("images/red.png"));
    }

    @Test
    public void feedbackOpensSignInOrChatAndALoginResultResetsTheQuantity() {
        Theme2ProductDetailActivity screen = detail(0, 1001);
        // Signed out, feedback opens sign-in with the product context; signed in, it opens the
        // chat.
        screen.feedbackButton.performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("productDetail", login.getStringExtra("type"));
        assertEquals(id(1001), login.getStringExtra("productId"));
        BelritoApplication.instance.isLoggedIn = true;
        screen.feedbackButton.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("feedback", chat.getStringExtra("type"));

        screen.plusButton.performClick();
        // A successful login result sets the quantity back to 1 after the plus had made it 2.
        screen.onActivityResult(RequestCodes.LOGIN, Activity.RESULT_OK, null);
        assertEquals("1", text(screen, R.id.amount));
    }

    @Test
    public void imageGesturesStopAtTheEndsAndDoubleTapOpensThePhoto() {
        Theme2ProductDetailActivity screen = detail(0, 1001);
        Theme2ProductDetailFragment page = (Theme2ProductDetailFragment) screen.fragmentMap.get(0);
        // Down on the first image stays at 0, and two ups stop at index 1; the selected variant
        // index follows the image.
        gesture(0, "down");
        assertEquals(0, page.imagePager.getCurrentItem());
        gesture(0, "up");
        gesture(0, "up");
        assertEquals(1, page.imagePager.getCurrentItem());
        assertEquals(1, screen.currentVariantIndex);
        // A double tap opens the photo screen on the current image's URL.
        gesture(0, "doubleTap");
        Intent photo = shadowOf(screen).getNextStartedActivity();
        assertEquals(Theme2ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("photoUrl").endsWith("images/blue.png"));
    }

    @Test
    public void backCollapsesTheSheetThenClosesAndReportsThePosition() {
        // Opening at position 1 lets the closed event's position be checked against a value other
        // than 0.
        Theme2ProductDetailActivity screen = detail(1, 1001, 1002);
        screen.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        waitFor(() -> screen.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // The first back press only collapses the expanded sheet.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        waitFor(() -> screen.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The closed event is not posted synchronously during the back press, so it is absent at
        // first and then waited for.
        assertTrue(events.got.isEmpty());
        waitFor(() -> !events.got.isEmpty());
        assertEquals(1, ((ProductDetailClosedEvent) events.got.get(0)).position);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNameOpensToFourLinesAndClosesToTwo() throws Exception {
        // The title is 60 repeats of a ten-character phrase, 600 characters in all.
        storeBare(2001, new String(new char[60]).replace("\0", "Long name "));
        Theme2ProductDetailActivity screen = detail(0, 2001);
        // The click listener is attached some time after the screen opens, so the test waits for
        // it before clicking.
        waitFor(() -> screen.productNameView.hasOnClickListeners());
        screen.productNameView.performClick();
        // Each click toggles the name between four lines and two.
        assertEquals(4, screen.productNameView.getMaxLines());
        screen.productNameView.performClick();
        assertEquals(2, screen.productNameView.getMaxLines());
    }
}
