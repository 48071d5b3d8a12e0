package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.view.TouchImageView;
import com.belrito.theme2.activity.CustomBottomSheetActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.belrito.theme2.activity.Theme2ShowPhotoActivity;
import com.belrito.theme2.fragment.BottomFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.shop.base.model.event.NotificationEvent;
import app.shop.base.util.CommonUtils;
import app.shop.base.util.RealmHelper;
import app.shop.theme.R;
import io.realm.Realm;

/**
 * Covers the full-screen photo screen, the hand-off from variant choice to the common photo
 * screen, the custom bottom sheet, and the cart and unread badges on the detail screen. The photo
 * tests launch the screen with a photoUrl extra and drive it with raw touch events at one fixed
 * point. The badge test keeps its ActivityController so that it can pause and resume the screen.
 */
public class PhotoAndSheetTest extends AppTest {

    /**
     * Each call starts a new screen through launch, which records it in started so that teardown
     * unregisters it from the bus.
     */
    private Theme2ShowPhotoActivity photo(String url) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), Theme2ShowPhotoActivity.class)
                .putExtra("photoUrl", url));
    }

    private static void touch(View view, int action, long time) {
        // The down time is 0 for every event and only the event time varies; x and y stay at 10
        // and the meta state is 0, so nothing ever moves.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10, 10, 0));
    }

    @Test
    public void photoLoadsZoomsAndClosesByButtonPinchOrDoubleTap() {
        store(1001);
        String url = product(1001).getImageUrl();
        Theme2ShowPhotoActivity screen = photo(url);
        TouchImageView view = screen.findViewById(R.id.imageView);
        // The image arrives asynchronously, and a BitmapDrawable means it has been decoded.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
        // The zoom reaches 1.25 some time after the image appears and is compared by exact float
        // equality.
        waitFor(() -> view.getCurrentZoom() == 1.25f);
        // Two taps 100 ms apart form a double tap, which resets the zoom to 1.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_UP, 20);
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_UP, 120);
        assertEquals(1f, view.getCurrentZoom(), 0f);
        // After the double tap the screen is still open and finishes only later, so the test first
        // checks that and then waits.
        assertFalse(screen.isFinishing());
        waitFor(screen::isFinishing);

        // With the FILL mode stored, the next photo screen crops the image instead of fitting it.
        RealmHelper.getSettings(Realm.getDefaultInstance()).productImageMode = "FILL";
        Theme2ShowPhotoActivity pinched = photo(url);
        TouchImageView pinchedView = pinched.findViewById(R.id.imageView);
        assertEquals(ImageView.ScaleType.CENTER_CROP, pinchedView.getScaleType());
        waitFor(() -> pinchedView.getCurrentZoom() == 1.25f);
        // A zoom below 1, as a pinch-in would leave it, followed by a finger lift closes the
        // screen at once.
        pinchedView.setZoom(0.8f);
        touch(pinchedView, MotionEvent.ACTION_UP, 0);
        assertTrue(pinched.isFinishing());

        Theme2ShowPhotoActivity closed = photo(url);
        closed.findViewById(R.id.closeIv).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatFailsShowsThePlaceholder() {
        // A missing file cannot load, so the placeholder must appear; native graphics are needed
        // for the pixel comparison.
        assertShowsNoProductIcon(photo("file:/missing.png").findViewById(R.id.imageView));
    }

    @Test
    public void chooseVariantOpensTheProductsPhotoAtThePosition() {
        store(1001);
        // Coming from variant choice, the photo screen finishes at once and forwards the product
        // and position to the common photo screen.
        Theme2ShowPhotoActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), Theme2ShowPhotoActivity.class)
                .putExtra("from", "chooseVariant").putExtra("productId", id(1001)).putExtra("position", 1));
        assertTrue(screen.isFinishing());
        CommonShowPhotoActivity common = launch(shadowOf(screen).getNextStartedActivity());
        ImageView image = common.findViewById(R.id.photoIv);
        waitForGlideImage(image);
        // The position extra arrives unchanged as 1.
        assertEquals(1, common.getIntent().getIntExtra("position", 0));
        common.findViewById(R.id.closeIv).performClick();
        assertTrue(common.isFinishing());
    }

    @Test
    public void bottomSheetOpensHalfThenDropsToItsPeek() {
        CustomBottomSheetActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(),
                CustomBottomSheetActivity.class));
        // The sheet's content is the BottomFragment placed in the variant_layout container.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.variant_layout) instanceof BottomFragment);
        BottomSheetBehavior sheet = BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet));
        // The sheet opens half expanded with an 80 dp peek and cannot be hidden, then settles to
        // collapsed on its own.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheet.getState());
        assertEquals(CommonUtils.dpToPx(screen, 80), sheet.getPeekHeight());
        assertFalse(sheet.isHideable());
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Test
    public void badgesShowTheCartLinesAndUnreadCount() {
        store(1001);
        // The screen is built by hand rather than through launch so the controller is kept, and it
        // is added to started so teardown still unregisters it.
        ActivityController<Theme2ProductDetailActivity> controller = Robolectric.buildActivity(
                Theme2ProductDetailActivity.class, new Intent().putExtra("productIdList", new String[]{id(1001)})).setup();
        Theme2ProductDetailActivity screen = controller.get();
        started.add(screen);
        View cart = screen.findViewById(R.id.unread_basket_count);
        assertEquals(View.GONE, cart.getVisibility());
        // Two cart lines with quantities 2 and 1 make the badge show 2, the number of lines rather
        // than the total of 3, and only after a pause and resume.
        BelritoApplication.instance.addToCart(variantId(10011), 2);
        BelritoApplication.instance.addToCart(variantId(10012), 1);
        controller.pause().resume();
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals("2", text(screen, R.id.unread_basket_count));

        // The unread badge reads the static unreadCount only on an "update" notification: after
        // setting 0, an "other" notification leaves it visible, and the next "update" hides it.
        BelritoBaseActivity.unreadCount = 3;
        EventBus.getDefault().post(new NotificationEvent("update"));
        assertEquals("3", text(screen, R.id.unread_count));
        BelritoBaseActivity.unreadCount = 0;
        EventBus.getDefault().post(new NotificationEvent("other"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unread_count).getVisibility());
        EventBus.getDefault().post(new NotificationEvent("update"));
        assertEquals(View.GONE, screen.findViewById(R.id.unread_count).getVisibility());
    }
}
