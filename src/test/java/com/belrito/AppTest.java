package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.shop.base.model.Page;
import app.shop.base.model.Product;
import app.shop.base.model.event.CartUpdatedEvent;
import app.shop.base.model.event.ProductDetailClosedEvent;
import app.shop.base.model.event.ProductGestureEvent;
import app.shop.base.service.StoreService;
import app.shop.base.util.RealmHelper;
import e.v.b.a.d_2;
import io.realm.Realm;
import stubs.AnalyticsLog;

/** Runs the app as Android joins it; the local store starts empty but for the settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final List<Activity> started = new ArrayList<>();

    @Before
    public void emptyStore() {
        for (Product product : Realm.getDefaultInstance().findAll(Product.class)) {
            Realm.getDefaultInstance().delete(Product.class, product.getId());
        }
        for (String handle : new String[]{"sizes", "care"}) {
            Realm.getDefaultInstance().delete(Page.class, handle);
        }
        AnalyticsLog.sent.clear();
        EventBus.getDefault().register(events);
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(events);
        List<Object> subscribers = new ArrayList<>(started);
        for (Activity activity : started) {
            if (activity instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Records the cart and close events that the screens post. */
    public static class Events {
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(CartUpdatedEvent event) {
            got.add(event);
        }

        @Subscribe
        public void on(ProductDetailClosedEvent event) {
            got.add(event);
        }
    }

    public final Events events = new Events();

    /** Fetches the products into the local store, as the list screen does. */
    public static void store(int... numbers) {
        for (int number : numbers) {
            StoreService.fetchProduct(new d_2(id(number)), found -> {
            });
            waitFor(() -> product(number) != null);
        }
    }

    /** Stores a product with only a title and one variant without options. */
    public static void storeBare(int number, String title) throws JSONException {
        StoreService.save(new JSONObject().put("id", id(number)).put("title", title).put("availableForSale", true)
                .put("variants", new JSONArray("[{'id':'v','availableForSale':true,'selectedOptions':[{'value':''}]}]")));
    }

    /** Opens the detail screen on these products at the position. */
    public Theme2ProductDetailActivity detail(int position, int... numbers) {
        store(numbers);
        String[] ids = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            ids[i] = id(numbers[i]);
        }
        return launch(new Intent(RuntimeEnvironment.getApplication(), Theme2ProductDetailActivity.class)
                .putExtra("productIdList", ids).putExtra("position", position));
    }

    public static String id(int number) {
        return Base64.encodeToString(("gid://shopify/Product/" + number).getBytes(), Base64.NO_WRAP);
    }

    public static String variantId(int number) {
        return Base64.encodeToString(("gid://shopify/ProductVariant/" + number).getBytes(), Base64.NO_WRAP);
    }

    public static Product product(int number) {
        return RealmHelper.getProduct(Realm.getDefaultInstance(), id(number));
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        try {
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher entry, with extras for the list fragment. */
    public <T extends Activity> T launchApp(String listName) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.shop.theme");
        return launch(listName == null ? intent : intent.putExtra("listName", listName));
    }

    /** The row at the position, laid out. */
    public static View row(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 2000, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Posts a gesture of the image page at the position. */
    public static void gesture(int position, String gesture) {
        EventBus.getDefault().post(new ProductGestureEvent(position, gesture));
        waitFor(() -> true);
    }

    /** Waits until Glide has put a decoded image into the view (error drawables are plain BitmapDrawables). */
    public static void waitForGlideImage(ImageView view) {
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    /**
     * Asserts that Glide's image in the view is the no-product icon: under native graphics its centre has the
     * icon's colour, decoded as Glide decodes it (RGB_565).
     */
    public static void assertShowsNoProductIcon(ImageView view) {
        waitForGlideImage(view);
        BitmapFactory.Options rgb565 = new BitmapFactory.Options();
        rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap icon = BitmapFactory.decodeResource(view.getResources(), app.shop.theme.R.drawable.no_product_icon, rgb565);
        Bitmap shown = ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** Runs the main looper until the condition holds (background answers arrive through it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
