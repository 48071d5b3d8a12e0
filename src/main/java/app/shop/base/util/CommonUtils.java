/*
 * Static helpers for product screens: pixel conversion, price formatting, theme colors and fonts,
 * view styling, opening the detail screen, cart adding, sharing and variant text. Theme lookups
 * read AppConfig.config on each call and fall back to black or null. Price formatting and the
 * variant-selection check read the shop's Settings from the default Realm.
 */
package app.shop.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.BelritoApplication;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import app.shop.base.R;
import app.shop.base.model.AppConfig;
import app.shop.base.model.Product;
import app.shop.base.model.ProductVariant;
import app.shop.base.model.event.CartUpdatedEvent;
import io.realm.Realm;

public class CommonUtils {

    public static int dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.625 is 42 px; Math.round rounds halves up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The price in the currency (the shop's when null), with the compare-at price after it (or
     * before it) when asked for and above the price, joined by the separator (two spaces when null).
     */
    public static String formatPrice(Double price, Double compareAtPrice, String currency, String separator,
                                     boolean withCompareAt, boolean compareAtFirst) {
        // Locale.US fixes the symbol position and the separators whatever the device locale is;
        // only the currency changes, so EUR 10 gives "€10.00".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        // Currency.getInstance throws on a null or unknown code, so either the argument or the
        // stored setting must be a valid ISO 4217 code.
        format.setCurrency(Currency.getInstance(currency != null ? currency
                : RealmHelper.getSettings(Realm.getDefaultInstance()).getCurrency()));
        // A null price leaves the text empty, so only a compare-at price can appear.
        String text = price == null ? "" : format.format(price);
        // Example: price 20 and compare-at 25, with withCompareAt and a null separator, give
        // "$20.00  $25.00", or "$25.00  $20.00" with compareAtFirst.
        if (withCompareAt && compareAtPrice != null && (price == null || compareAtPrice > price)) {
            String compareAt = format.format(compareAtPrice);
            String between = separator == null ? "  " : separator;
            text = compareAtFirst ? compareAt + between + text : text + between + compareAt;
        }
        return text;
    }

    private static JSONObject theme() {
        JSONObject theme = AppConfig.config.optJSONObject("theme");
        // A config without theme gives an empty object, so every lookup falls back to its default.
        return theme == null ? new JSONObject() : theme;
    }

    private static int themeColor(String key) {
        // A missing key gives black; a value that is not a color string makes parseColor throw.
        return Color.parseColor(theme().optString(key, "#000000"));
    }

    public static int getThemeColor() {
        return themeColor("themeColor");
    }

    public static int getThemeSecondaryColor() {
        return themeColor("themeSecondaryColor");
    }

    public static int getPrimaryColor() {
        return themeColor("primaryColor");
    }

    public static int getPrimaryTextColor() {
        return themeColor("primaryTextColor");
    }

    /** The font family that the config names for the style (LIGHT, MEDIUM, DEFAULT). */
    public static String getFontName(Context context, String style) {
        JSONObject fonts = theme().optJSONObject("fonts");
        // Null when the theme has no fonts or no entry for the style.
        return fonts == null ? null : fonts.optString(style, null);
    }

    public static Typeface getTypeface(Context context, String style) {
        return Typeface.create(getFontName(context, style), Typeface.NORMAL);
    }

    /**
     * The drawable must be a GradientDrawable; mutate keeps the stroke from reaching other
     * drawables that share the same state.
     */
    public static void setDrawableStroke(Context context, Drawable drawable, int color, int widthDp) {
        ((GradientDrawable) drawable.mutate()).setStroke(dpToPx(context, widthDp), color);
    }

    public static void setViewBackgroundTint(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void applyBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public static Class<?> getActivityClass(String screen, boolean theme2) {
        // Only "productDetail" maps to a screen; any other name gives null.
        return "productDetail".equals(screen) ? Theme2ProductDetailActivity.class : null;
    }

    /** Opens the detail screen for this one product, which then adds it to the cart. */
    public static void openQuickAddToCart(Context context, Product product, int position, String[] productIds) {
        Intent intent = new Intent(context, getActivityClass("productDetail", true));
        // The detail screen gets a one-item id list together with the quickAdd flag, so it opens
        // on this product alone.
        intent.putExtra("productIdList", new String[]{product.getId()});
        intent.putExtra("quickAdd", true);
        context.startActivity(intent);
    }

    public static AlertDialog createLoadingDialog(Context context) {
        // The dialog cannot be cancelled, so the caller must dismiss it when loading ends.
        return new AlertDialog.Builder(context).setView(new ProgressBar(context))
                .setMessage(R.string.loading).setCancelable(false).create();
    }

    /**
     * Adds the chosen variant (the only one, or the one selected in the variant list) times the
     * quantity to the cart, plays the animation and posts CartUpdatedEvent; with none chosen it
     * asks for a variant.
     */
    public static void addToCart(Activity activity, TextView addToCartButton, Product product, TextView quantityView,
                                 RecyclerView variantList, LottieAnimationView animation, View unusedView,
                                 Handler handler, FrameLayout optionsLayout, View unusedOptions) {
        // A single-variant product needs no choice; otherwise the variant list's tag holds the
        // selected variant, which is null until one is picked.
        ProductVariant variant = product.getVariants().size() == 1 ? product.getVariants().get(0)
                : variantList == null ? null : (ProductVariant) variantList.getTag();
        if (variant == null) {
            Toast.makeText(activity, R.string.product_detail_choose_variant, Toast.LENGTH_SHORT).show();
            return;
        }
        // quantityView must hold a plain integer; any other text makes parseInt throw before
        // anything is added.
        BelritoApplication.instance.addToCart(variant.getId(), Integer.parseInt(quantityView.getText().toString()));
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
        // Posted only on the path that added to the cart; the no-variant path returns earlier
        // without posting.
        EventBus.getDefault().post(new CartUpdatedEvent());
    }

    public static void shareProduct(Context context, Product product, String imageUrl) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, product.getTitle());
        // Example: title "Shirt" with an image URL gives "Shirt", a line break, then the URL; with
        // no URL the text is the title alone.
        send.putExtra(Intent.EXTRA_TEXT, imageUrl == null ? product.getTitle() : product.getTitle() + "\n" + imageUrl);
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_title)));
    }

    public static boolean isVariantSelectionHidden(Product product) {
        return RealmHelper.getSettings(Realm.getDefaultInstance()).isVariantSelectionHidden();
    }

    /** The variant's option values, then its price and SKU when asked for; null when empty. */
    public static String getVariantInfoText(ProductVariant variant, boolean withPrice, boolean withSku) {
        ArrayList<String> parts = new ArrayList<>();
        for (ProductVariant.SelectedOption option : variant.getSelectedOptions()) {
            if (!TextUtils.isEmpty(option.getValue())) {
                parts.add(option.getValue());
            }
        }
        if (withPrice && variant.getPrice() != null) {
            // Formatted in the shop currency from Settings, since no currency is passed.
            parts.add(formatPrice(variant.getPrice(), null, null, null, false, false));
        }
        if (withSku && !TextUtils.isEmpty(variant.getSku())) {
            parts.add("SKU " + variant.getSku());
        }
        // Example: options M and Blue, price 20 in USD and SKU A1, with both flags set, give "M ·
        // Blue · $20.00 · SKU A1".
        return parts.isEmpty() ? null : TextUtils.join(" · ", parts);
    }

    public static String formatStockText(String text) {
        return text.toUpperCase(Locale.getDefault());
    }
}
