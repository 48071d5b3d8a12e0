/*
 * Shows a set of products in a horizontally paged view, one fragment per product, and fills one
 * shared detail panel (name, prices, favorite, quantity, ratings, size chart, recommendations,
 * stock notice and add-to-cart bottom sheet) for whichever page is current. onCreate loads the
 * products from Realm by the ids in the intent, sets up the pager and binds the starting product;
 * every later page selection calls bindProduct again, which rebinds that panel for the new
 * product. The fields currentProduct, currentPosition, selectedVariant, currentVariantIndex,
 * variantStockState and fragmentMap are shared by bindProduct, the pager adapter and the EventBus
 * handlers. The handlers react to gestures from the fragments, variant selection changes and
 * quick-add requests, and they read state that bindProduct must already have set.
 */
package com.belrito.theme2.activity;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.GsonBuilder;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.view.CustomStickScrollView;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.NonSwipableViewPager;
import com.belrito.base.view.ShopneyChatButton;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;

import app.shop.base.api.ResultCallback;
import app.shop.base.api.ReviewSummaryCallback;
import app.shop.base.api.ServiceCallback;
import app.shop.base.api.StorefrontApi;
import app.shop.base.detail.KiwiErrorListener;
import app.shop.base.detail.KiwiResponseListener;
import app.shop.base.detail.ProductTabServiceCallback;
import app.shop.base.detail.ProductTabsCompleteListener;
import app.shop.base.model.AppConfig;
import app.shop.base.model.FontStyle;
import app.shop.base.model.Product;
import app.shop.base.model.ProductImage;
import app.shop.base.model.ProductVariant;
import app.shop.base.model.ReviewSummary;
import app.shop.base.model.SizeChartListType;
import app.shop.base.model.TrackingEvent;
import app.shop.base.model.VariantFlags;
import app.shop.base.model.event.CartUpdatedEvent;
import app.shop.base.model.event.ProductDetailClosedEvent;
import app.shop.base.model.event.ProductGestureEvent;
import app.shop.base.model.event.VariantDeselectEvent;
import app.shop.base.model.event.VariantSelectEvent;
import app.shop.base.model.event.cart.QuickAddToCartEvent;
import app.shop.base.model.sizechart.SizeChart;
import app.shop.base.model.sizechart.SizeChartRule;
import app.shop.base.model.tracking.TrackedCustomer;
import app.shop.base.model.tracking.TrackedProduct;
import app.shop.base.util.AnalyticsManager;
import app.shop.base.util.CommonUtils;
import app.shop.base.util.RealmHelper;
import app.shop.base.util.RequestCodes;
import app.shop.base.util.ShopSession;
import app.shop.base.widget.ViewPagerScroller;
import app.shop.theme.R;
import app.shop.theme.listener.AddToCartAnimationListener;
import app.shop.theme.listener.CustomizeClickListener;
import app.shop.theme.listener.ReviewsClickListener;
import app.shop.theme.listener.SummaryLayoutListener;

import e.q.d.a.l2;
import e.v.a.c;
import e.v.a.i8;
import e.v.a.j8;
import e.v.a.m_2;
import e.v.a.y8;

import io.realm.Realm;
import io.realm.RealmList;

import io.swagger.client.api.IntegrationEndpointsApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Theme2ProductDetailActivity extends Theme2BaseActivity {

    /**
     * Swaps textView between 2 and 4 maximum lines, deciding from productNameView's current limit
     * rather than textView's own. A request of 4 while productNameView shows 4 lines collapses
     * textView to 2; a request of 3 while productNameView shows 2 expands it to 4; any other pair
     * leaves textView unchanged.
     */
    public static void toggleMaxLines(Theme2ProductDetailActivity theme2ProductDetailActivity, BelritoTextView textView, int setNumLines) {
        if (theme2ProductDetailActivity == null) {
            // Throwing null raises a NullPointerException, so a null activity fails here.
            throw null;
        } else if ((setNumLines == 4 && theme2ProductDetailActivity.productNameView.getMaxLines() == 4) || (setNumLines == 3 && theme2ProductDetailActivity.productNameView.getMaxLines() == 2)) {
            if (setNumLines == 4) {
                textView.setMaxLines(2);
            } else {
                textView.setMaxLines(4);
            }
        }
    }

    /**
     * Product of the page now shown; set before each bindProduct call and read by the event
     * handlers and async callbacks to tell which product is current.
     */
    public Product currentProduct;
    /**
     * Position in the current fragment's image pager. Share and photo viewing read it; gestures
     * and variant selection move it, and page changes do not reset it.
     */
    public int currentVariantIndex = 0;
    /**
     * Index of the current page in products; bindProduct sets it and onBackPressed reports it.
     */
    public int currentPosition;
    public BelritoTextView addToCartButton, quantityView;
    public BelritoTextView productNameView;
    public BelritoTextView priceView;
    public BelritoTextView addToCartOpenerView;
    public BelritoTextView salePriceView;
    public ShopneyFavoriteView favoriteView;
    public ViewGroup cartLayout;
    public ViewGroup quantityRoot;
    /**
     * Variant chosen in the variant picker, or null. Cleared on every page change and on
     * VariantDeselectEvent; updateStockInfo shows its stock when set.
     */
    public ProductVariant selectedVariant;
    public Context context;
    public WebView webView;
    public ImageView feedbackButton;
    public FrameLayout variantLayout;
    /**
     * Read once when the activity object is created; onCreate uses it to hide the quantity row.
     */
    public boolean quantityHidden = RealmHelper.getSettings(Realm.getDefaultInstance()).isQuantityHidden();
    public FrameLayout optionsLayout;

    public LinearLayout productInfoTabs;
    public LottieAnimationView addToCartAnimation;

    public BelritoTextView vendorView;

    public BelritoTextView quantityText;
    public boolean recommendationsLoaded;

    public RecyclerView recommendedRecyclerView;

    public LinearLayoutManager recommendedLayoutManager;
    /**
     * Low-stock and SKU flags computed in bindProduct; updateStockInfo and the variant event
     * handlers read them, so those must not run before the first bind.
     */
    public VariantFlags variantStockState;
    public AnimatorSet addToCartAnimatorSet;
    public RecommendedProductsAdapter recommendedAdapter;
    public View recommendedPlaceholder;
    public BelritoTextView recommendedTitleView;
    public BottomSheetBehavior bottomSheetBehavior;
    public CustomStickScrollView scrollView;
    public View toolbarBackground;
    public View placeholderView;

    public NonSwipableViewPager viewPager;

    /**
     * Maps a page index to its live fragment. getItem adds entries and destroyItem removes them,
     * so only pages the pager keeps alive (current plus one neighbour each side) are present.
     */
    public Map<Integer, Fragment> fragmentMap;

    public String[] productIds;

    /**
     * Only the ids that resolve to a stored Realm product end up here, so this list can be shorter
     * than productIds.
     */
    public ArrayList<Product> products;
    public ArrayList<Product> pendingProducts = new ArrayList<>();

    public ProductFragmentAdapter pagerAdapter;

    public LinearLayout customizeLayout;
    public ImageView customizeIcon;
    public BelritoTextView customizeText;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(@Nullable Bundle extra) {
        super.onCreate(extra);
        setContentView(R.layout.activity_product_detail_theme2);

        //update status bar colour
        CommonUtils.setStatusBarColor(this, getResources().getString(app.shop.base.R.color.base_white));

        context = this;

        RealmHelper.getSettings(Realm.getDefaultInstance()).isFavoriteHidden().booleanValue();

        quantityText = (BelritoTextView) findViewById(R.id.quantity_tv);
        quantityRoot = (ViewGroup) findViewById(R.id.quantityRoot);

        // Hides both the quantity row and its divider when the setting turns quantity off.
        if (quantityHidden) {
            quantityRoot.setVisibility(View.GONE);
            findViewById(R.id.quantityDivider).setVisibility(View.GONE);
        }

        quantityText.applyFont(this, CommonUtils.getTypeface(context,
                FontStyle.LIGHT.toString()));

        toolbarBackground = findViewById(R.id.toolbarBgV);
        // The toolbar background starts fully transparent.
        toolbarBackground.setAlpha(0);

        ViewGroup toolbarLy = (ViewGroup) findViewById(R.id.toolbarLy);

        favoriteView = (ShopneyFavoriteView) findViewById(R.id.favoriteLv);

        favoriteView.setAnimation("favorite.json");

        feedbackButton = (ImageView) findViewById(R.id.feedback);
        ShopneyChatButton.setImageDrawableByType(context, feedbackButton);

        quantityView = (BelritoTextView) findViewById(R.id.amount);

        shareButton = (ImageView) findViewById(R.id.share);

        plusButton = (ImageView) findViewById(R.id.plus);

        minusButton = (ImageView) findViewById(R.id.minus);

        addToCartAnimation = (LottieAnimationView) findViewById(R.id.addToCartAnimation);

        productNameView = (BelritoTextView) findViewById(R.id.product_name);
        productNameView.applyFont(context, CommonUtils.getTypeface(context, FontStyle.MEDIUM.toString()), 0.05f);

        vendorView = (BelritoTextView) findViewById(R.id.vendorTv);
        vendorView.applyFont(context, CommonUtils.getTypeface(context, FontStyle.DEFAULT.toString()));

        addToCartOpenerView = (BelritoTextView) findViewById(R.id.addToCartOpenerView);

        CommonUtils.applyBackgroundColor(addToCartOpenerView, CommonUtils.getPrimaryColor());
        addToCartOpenerView.setTextColor(CommonUtils.getPrimaryTextColor());

        productInfoTabs = (LinearLayout) findViewById(R.id.product_info_tabs);
        variantLayout = (FrameLayout) findViewById(R.id.variant_layout);
        // The variant and add-to-cart controls live in this bottom sheet; bindProduct sets its
        // peek height after layout.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        scrollView = (CustomStickScrollView) findViewById(R.id.scrollView);

        recommendedTitleView = (BelritoTextView) findViewById(R.id.recommendedTitle);
        recommendedPlaceholder = findViewById(R.id.recommendedPlaceholder);
        recommendedRecyclerView = (RecyclerView) findViewById(R.id.recommendedRv);
        // Horizontal, non-reversed list for recommended products; bindProduct fills the adapter.
        recommendedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recommendedRecyclerView.setLayoutManager(recommendedLayoutManager);
        recommendedAdapter = new RecommendedProductsAdapter(this);
        recommendedRecyclerView.setAdapter(recommendedAdapter);

        // The intent must carry the "productIdList" extra; a null array would make the loop below
        // throw.
        productIds = getIntent().getStringArrayExtra("productIdList");
        products = new ArrayList<>();

        // Each id is looked up in Realm; ids with no stored product are skipped rather than
        // failing.
        for (String id : productIds) {
            if (RealmHelper.getProduct(Realm.getDefaultInstance(), id) != null) {
                products.add(RealmHelper.getProduct(Realm.getDefaultInstance(), id));
            }
        }

        // finish() does not end onCreate, so execution continues; the second empty check before
        // indexing products keeps get() from being called on an empty list.
        if (products.size() < 1) {
            finish();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        closeButton = (ImageView) findViewById(R.id.closeIv);
        addToCartButton = (BelritoTextView) findViewById(R.id.addtoCart);
        cartLayout = (ViewGroup) findViewById(R.id.cart_layout);

        priceView = (BelritoTextView) findViewById(R.id.price);
        salePriceView = (BelritoTextView) findViewById(R.id.salePrice);
        salePriceView = (BelritoTextView) findViewById(R.id.salePrice);
        salePriceView.applyFont(context, CommonUtils.getTypeface(context, FontStyle.DEFAULT.toString()));
        priceView.applyFont(context, CommonUtils.getTypeface(context, FontStyle.DEFAULT.toString()));
        quantityView.applyFont(context, CommonUtils.getTypeface(context, FontStyle.MEDIUM.toString()));

        // Routed through onBackPressed so an expanded sheet collapses before the screen closes.
        closeButton.setOnClickListener(v -> onBackPressed());

        addToCartButton = (BelritoTextView) findViewById(R.id.addtoCart);
        addToCartButton.setBackgroundColor(CommonUtils.getPrimaryColor());
        addToCartButton.setTextColor(CommonUtils.getPrimaryTextColor());

        findViewById(R.id.summaryLy).getViewTreeObserver().addOnGlobalLayoutListener(new SummaryLayoutListener(this));

        if (this.fragmentMap == null) {
            this.fragmentMap = new HashMap<>();
        }

        viewPager = (NonSwipableViewPager) findViewById(R.id.viewPager);

        // The starting page comes from the "position" extra only on a fresh start; with a
        // saved-state bundle currentPosition is not read from the intent here.
        if (extra == null) {
            currentPosition = getIntent().getIntExtra("position", 0);
        }

        // Set custom speed to pager
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), 750);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        pagerAdapter = new ProductFragmentAdapter(getSupportFragmentManager(), products);

        if (products.size() < 1) {
            finish();
        } else {
            // The position must be a valid index into products, otherwise get() throws.
            currentProduct = products.get(currentPosition);
            viewPager.setAdapter(pagerAdapter);
            // One offscreen page each side keeps the neighbours in fragmentMap, which the left and
            // right gesture handling reads.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(currentPosition);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Clears any variant choice from the previous page, rebinds the panel, and
                    // stops a running add-to-cart animation so it does not carry over to the new
                    // product.
                    selectedVariant = null;
                    currentProduct = products.get(position);
                    bindProduct(Theme2ProductDetailActivity.this, products.get(position), position);
                    if(addToCartAnimatorSet != null && addToCartAnimatorSet.isRunning() ){
                        addToCartAnimatorSet.cancel();
                    }
                }

            });

            // The page listener is added after setCurrentItem, so it never fires for the starting
            // page; this call binds it explicitly.
            bindProduct(getActivityContext(), currentProduct, currentPosition);
            addToCartOpenerView.setOnClickListener(this::onAddToCartOpenerClick);
        }
    }

    /**
     * With two or more variants, or no current product, the sheet is expanded so a variant can be
     * chosen; with a single variant the add-to-cart button's click handler runs directly.
     */
    public void onAddToCartOpenerClick(View view) {
        if (currentProduct == null || currentProduct.getVariants().size() >= 2) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            if (addToCartButton != null) {
                addToCartButton.performClick();
            }
        }
    }

    /**
     * A null text hides the line entirely; otherwise the text is shown. Callers pass variant info
     * text from CommonUtils.getVariantInfoText.
     */
    public final void setVendorText(String vendor) {
        if (vendor != null) {
            vendorView.setText(vendor);
        }
        vendorView.setVisibility(vendor != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds the shared panel for one product: analytics, name and prices, favorite, info tabs or
     * description, recommendations, variants, quantity, ratings, size chart, stock flags,
     * add-to-cart and customize state. Network results for tabs, recommendations, reviews and the
     * size chart arrive later through callbacks. Views are reused across pages, so each section
     * resets its visibility, text and listeners instead of assuming a fresh layout.
     */
    public final void bindProduct(Context activityContext, Product product, int position) {
        this.currentPosition = position;
        // A missing session fails with a NullPointerException before anything is bound.
        if (ShopSession.getInstance() == null) {
            throw null;
        }
        if (product != null) {
            // The screen name is the product-detail screen name, a slash, then the product title.
            AnalyticsManager.getInstance().trackScreen(this, AnalyticsManager.Screen.PRODUCT_DETAIL.toString() + "/" + product.getTitle());

            AnalyticsManager viewAnalytics = AnalyticsManager.getInstance();
            TrackingEvent viewEvent = viewAnalytics.event;
            viewEvent.setViewedProduct(product.getTitle());
            viewAnalytics.send(viewEvent);

            AnalyticsManager facebookAnalytics = AnalyticsManager.getInstance();
            byte[] idData = Base64.decode(product.getId(), Base64.DEFAULT);
            long parsedId;
            try {
                parsedId = Long.parseLong((new String(idData, "UTF-8")).replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                parsedId = 0L;
            }
            String contentId = String.valueOf(parsedId);
            String productName = product.getTitle();
            String currency = product.getCurrency();
            Double price = product.getPrice();
            // The content-view event uses the product price as its value, or 0.0 when the price is
            // null.
            if (facebookAnalytics.facebookEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                bundle.putString("Product Name", productName);
                double value = price == null ? 0.0 : price;
                facebookAnalytics.facebookLogger.logEvent("fb_mobile_content_view", value, bundle);
            }

            if (AppConfig.isEventTrackingActive()) {

                // Any exception while building the event leaves jsonObject null, and that null is
                // still passed on below.
                JSONObject jsonObject;

                try {
                    jsonObject = l2.H("Product Viewed");
                    jsonObject.put("properties", l2.O3(new TrackedProduct(product)));
                    jsonObject.put("customer_properties", l2.O3(new TrackedCustomer()));
                } catch (Exception e) {
                    jsonObject = null;
                }

                l2.T3(l2.u(jsonObject));
            }
        }

        // From here on product must be non-null; the null check above only guards analytics.
        productNameView.setText(product.getTitle());

        //check for product is favourite or not
        bindFavoriteState(product);

        // With a compare-at price, that price is shown struck through and the sale price turns
        // pink; without one, the struck price is hidden and the sale price uses the neutral
        // colour.
        if (!TextUtils.isEmpty(product.getCompareAtPriceText())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(product.getCompareAtPriceText());
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            salePriceView.setTextColor(context.getResources().getColor(R.color.base_dark_pink));
        } else {
            priceView.setVisibility(View.GONE);
            salePriceView.setTextColor(context.getResources().getColor(R.color.color_69));
        }

        if (!TextUtils.isEmpty(product.getPriceText())) {
            salePriceView.setVisibility(View.VISIBLE);
            salePriceView.setText(product.getPriceText());
        } else {
            salePriceView.setVisibility(View.GONE);
        }

        // Removes the previous product's tabs and makes a new WebView for this product.
        productInfoTabs.removeAllViews();
        webView = new WebView(getActivityContext());

        boolean isTabsActive = RealmHelper.getSettings(Realm.getDefaultInstance()).isProductTabsActive();
        if (isTabsActive) {
            productInfoTabs.setPadding(0, 0, 0, CommonUtils.dpToPx(this, 8));
            ProductTabsCompleteListener tabsComplete = new ProductTabsCompleteListener(this, product, productInfoTabs, webView);

            ArrayList<String> tags = new ArrayList<>();

            // A tag containing "__tab" and ":" names a service by the text after the first colon,
            // e.g. "info__tab:shipping" gives "shipping". Services whose page is already in Realm
            // are skipped, so only missing pages are fetched.
            for (String tag : product.getTags()) {
                if (tag.contains("__tab") && tag.contains(":")) {
                    String serviceName = tag.split(":", -1)[1];

                    if (RealmHelper.getPage(serviceName) == null) {
                        tags.add(serviceName);
                    }
                }
            }

            if (!tags.isEmpty()) {
                // One shared counter, starting at the number of services to fetch, goes to every
                // ProductTabServiceCallback together with tabsComplete.
                Ref.ObjectRef<AtomicInteger> pendingServices = new Ref.ObjectRef<>();

                pendingServices.element = new AtomicInteger(tags.size());

                for (String serviceTag : tags) {

                    ServiceCallback multiService = new ProductTabServiceCallback(this, pendingServices, tabsComplete);

                    // Each service gets its own query wrapped in braces and its own request;
                    // responses are passed to that service's callback.
                    StringBuilder queryToFetch = new StringBuilder();
                    queryToFetch.append("{");

                    y8 queryRoot = new y8(queryToFetch);
                    l2.I0(serviceTag, queryRoot);

                    queryToFetch.append("}");

                    m_2 multiserv = BelritoApplication.instance.getGraphClient().c(queryRoot);
                    Function1<c, Unit> onResponse = it -> {
                        l2.J0(multiService, it);
                        return Unit.INSTANCE;
                    };
                    ((e.v.a.aa.f_2) multiserv).d(onResponse);
                }
            } else {
                // Nothing needs fetching, so the tabs are completed at once with success.
                tabsComplete.onComplete(true);
            }
        } else {
            // With tabs off, the plain description is shown in the WebView inside productInfoTabs.
            setupProductDescription(product, webView, productInfoTabs);
        }

        //check for setting status of the recommended products
        if (RealmHelper.getSettings(Realm.getDefaultInstance()).isRecommendedProductsActive()) {
            //call for product recommendations
            if (product.getId() != null) {

                final String productId = product.getId();

                // Runs on the UI thread. Success with an empty list hides the section; a non-empty
                // list replaces the adapter contents, hides the placeholder and scrolls back to
                // the first item; failure hides the section. Any exception here is swallowed and
                // leaves the views as they were.
                ResultCallback recommendationCallback = (success, values) -> runOnUiThread(() -> {
                    try {
                        if (success) {
                            findViewById(R.id.recommendedLy).setFocusable(false);
                            findViewById(R.id.recommendedLy).setVisibility(View.VISIBLE);
                            RealmList<Product> recommendations = (RealmList<Product>) values[0];

                            if (recommendations.size() == 0) {
                                findViewById(R.id.recommendedLy).setVisibility(View.GONE);
                            } else {
                                recommendedTitleView.setVisibility(View.VISIBLE);
                                recommendedRecyclerView.setVisibility(View.VISIBLE);
                                recommendedPlaceholder.setVisibility(View.GONE);

                                ArrayList<Product> productsArray = new ArrayList<>();

                                productsArray.addAll(recommendations);

                                recommendedAdapter.setProducts(productsArray);
                                recommendedLayoutManager.scrollToPosition(0);
                            }
                        } else {
                            findViewById(R.id.recommendedLy).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                });

                // Builds a productRecommendations query with the product id as argument and the
                // product fields from StorefrontApi.productQuery nested inside, all wrapped in an
                // outer pair of braces.
                StringBuilder queryToFetch = new StringBuilder();

                queryToFetch.append("{");
                y8 queryRoot = new y8(queryToFetch);
                j8 productQuery = StorefrontApi.productQuery();
                queryRoot.b("productRecommendations");
                queryRoot.a.append("(productId:");
                e.v.b.a.f_2.a(queryRoot.a, productId);
                queryRoot.a.append(')');
                queryRoot.a.append('{');
                productQuery.a(new i8(queryRoot.a));
                queryRoot.a.append('}');
                queryToFetch.append("}");

                m_2 recommendedProducts = BelritoApplication.instance.getGraphClient().c(queryRoot);

                Function1<c, Unit> onResponse = it -> {
                    StorefrontApi.handleRecommendedProducts(queryRoot, recommendationCallback, it);
                    return Unit.INSTANCE;
                };

                ((e.v.a.aa.f_2) recommendedProducts).d(onResponse);
            }
        } else {
            // Recommendations off: the whole section stays hidden for every product.
            findViewById(R.id.recommendedLy).setVisibility(View.GONE);
        }

        //default variant
        setupVariants(activityContext, currentProduct, variantLayout, addToCartButton, null, null, priceView, salePriceView);

        // Each bind starts the quantity at 1.
        quantityView.setText("1");

        // Reads the shown number and adds one, e.g. 3 becomes 4; there is no upper bound here.
        plusButton.setOnClickListener(v -> {
            final int actualNumber = Integer.parseInt(quantityView.getText().toString());
            final int nextNumber = actualNumber + 1;
            quantityView.setText(String.valueOf(nextNumber));
        });

        // Never goes below 1: 3 becomes 2, while 1 stays 1.
        minusButton.setOnClickListener(v -> {
            final int actualNumber = Integer.parseInt(quantityView.getText().toString());
            int nextNumber = actualNumber;
            if (actualNumber > 1) {
                nextNumber = actualNumber - 1;
            }
            quantityView.setText(String.valueOf(nextNumber));
        });

        // ratings and reviews
        final String productId = product.getId();
        final TextView reviewsTextView = (TextView) findViewById(R.id.comment_number);
        final LinearLayout ratingLayout = (LinearLayout) findViewById(R.id.ratingBarLinearLayoutRB);
        final MaterialRatingBar materialRatingBar = (MaterialRatingBar) findViewById(R.id.rating);

        // Resets the rating views to hidden and zero before any request, so the previous product's
        // rating never shows on this one.
        ratingLayout.setVisibility(View.GONE);
        materialRatingBar.setIsIndicator(true);
        materialRatingBar.setActivated(false);
        materialRatingBar.setStepSize(0.1f);
        reviewsTextView.setText("(" + "0" + ")");
        materialRatingBar.setRating(0f);

        final boolean isReviewEnabled = AppConfig.isIntegrationActive("review");

        if(isReviewEnabled){
            String gid = productId;
            // Same id decoding as above; if decoding fails, id stays 0 and the summary is
            // requested for "0".
            byte[] data = Base64.decode(gid, Base64.DEFAULT);
            long id = 0;
            try {
                id = Long.parseLong((new String(data, "UTF-8")).replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String shopifyId = String.valueOf(id);

            // The summary is only shown on success, and only while this product is still the
            // current one. Failures and exceptions leave the rating layout hidden.
            ResultCallback reviewsCallBack = (success, objects) -> {
                if (success && productId.equals(currentProduct.getId())) {
                    // Stored in a field so the UI-thread block below reads the same summary.
                    ratingSummary = (ReviewSummary) objects[0];
                    runOnUiThread(() -> {
                        ratingLayout.setVisibility(View.VISIBLE);
                        reviewsTextView.setText("(" + ratingSummary.getCount() + ")");
                        materialRatingBar.setRating(ratingSummary.getRating());

                        ratingLayout.setOnClickListener(new ReviewsClickListener(this, productId));
                    });
                }
            };

            // Any exception while creating or calling the API is swallowed, which leaves the
            // rating layout hidden.
            try {
                IntegrationEndpointsApi cApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                cApi.apiClient.setApiKey(BelritoApplication.instance.apiKey);
                cApi.getReviewSummaryAsync(shopifyId, new ReviewSummaryCallback(shopifyId, reviewsCallBack));
            } catch (final Exception e) {

            }
        }

        // A single variant whose first option value is empty means a product with no real options;
        // that case, or a setting that hides selection, hides both the variant picker and the size
        // chart. The first variant must have at least one selected option for this check.
        if ((product.getVariants().size() == 1 &&
               TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue()))
               || CommonUtils.isVariantSelectionHidden(product)) {
            variantLayout.setVisibility(View.GONE);
            ((ViewGroup) findViewById(
                    R.id.sizeChartLy)).setVisibility(View.GONE);
        } else {
            variantLayout.setVisibility(View.VISIBLE);

            final boolean isSizeChartEnabled = AppConfig.isIntegrationActive("sizechart");

            //set size chart
            if(isSizeChartEnabled){
                final ViewGroup sizeChartLayout = (ViewGroup) findViewById(R.id.sizeChartLy);
                SizeChart matchingChart = null;
                if ((product.getVariants() != null && product.getVariants().size() == 1 &&
                        product.getVariants().get(0).getSelectedOptions() != null &&
                        product.getVariants().get(0).getSelectedOptions().size() > 0 &&
                        TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue()))
                        == false) {
                    // Size charts come as a JSON list from the integration settings; a parse error
                    // leaves the list empty, so no chart is shown.
                    String sizeChartResponse = AppConfig.getIntegrationSetting("sizechart","sizeCharts");

                    ArrayList<SizeChart> sizeCharts = new ArrayList<>();

                    if(!TextUtils.isEmpty(sizeChartResponse)){
                        try {
                            Type sizecharttype = new SizeChartListType().getType();
                            GsonBuilder gson = new GsonBuilder();
                            e.m.a.a.a(gson);
                            sizeCharts = gson.create().fromJson(sizeChartResponse, sizecharttype);
                        } catch (Exception e) {

                        }
                    }

                    if(sizeCharts != null && sizeCharts.size() != 0){

                        // With the "kiwi" provider the first chart is used as is; its URL is built
                        // below.
                        if (AppConfig.isSizeChartProvider("kiwi")) {
                            matchingChart = sizeCharts.get(0);
                        } else {
                            // Walks the charts in order and takes the first that matches. Each
                            // rule adds one flag: a product_tag rule is true when some tag equals
                            // the condition ignoring case (or, for not_equal, when none does);
                            // product_type and vendor rules compare the single value the same way.
                            // Rules with another column add no flag. A chart without rules matches
                            // at once.
                            for (SizeChart sizeChart : sizeCharts) {
                                ArrayList<Boolean> flags = new ArrayList<>();

                                if (sizeChart == null) {
                                    continue;
                                }
                                if(sizeChart.rules != null && sizeChart.rules.size() > 0){
                                    for (SizeChartRule rule : sizeChart.rules) {
                                        if ("product_tag".equals(rule.column)) {
                                            if("not_equal".equals(rule.relation)){
                                                boolean containsTag = true;
                                                for (String tag : product.getTags()) {
                                                    if (rule.condition.equalsIgnoreCase(tag)) {
                                                        containsTag = false;
                                                        break;
                                                    }
                                                }
                                                flags.add(containsTag);
                                            }else{
                                                boolean containsTag = false;
                                                for (String tag : product.getTags()) {
                                                    if (rule.condition.equalsIgnoreCase(tag)) {
                                                        containsTag = true;
                                                        break;
                                                    }
                                                }
                                                flags.add(containsTag);
                                            }
                                        } else if ("product_type".equals(rule.column)) {
                                            if("not_equal".equals(rule.relation)){
                                                if (rule.condition.equalsIgnoreCase(product.getProductType())) {
                                                    flags.add(false);
                                                } else {
                                                    flags.add(true);
                                                }
                                            }else{
                                                if (rule.condition.equalsIgnoreCase(product.getProductType())) {
                                                    flags.add(true);
                                                } else {
                                                    flags.add(false);
                                                }

                                            }
                                        } else if ("vendor".equals(rule.column)) {
                                            if("not_equal".equals(rule.relation)){
                                                if (rule.condition.equalsIgnoreCase(product.getVendor())) {
                                                    flags.add(false);
                                                } else {
                                                    flags.add(true);
                                                }
                                            }else{
                                                if (rule.condition.equalsIgnoreCase(product.getVendor())) {
                                                    flags.add(true);
                                                } else {
                                                    flags.add(false);
                                                }
                                            }
                                        }
                                    }

                                    // "ALL" needs no false flag, any other matchType needs at
                                    // least one true one. Example: rules type equals "shoes" and
                                    // vendor not_equal "Brand A" for a product of type "Shoes" by
                                    // "Brand B" give [true, true], matching in both modes.
                                    if ("ALL".equals(sizeChart.matchType)) {
                                        if (!flags.contains(false)) {
                                            matchingChart = sizeChart;
                                            break;
                                        }
                                    } else {
                                        if (flags.contains(true)) {
                                            matchingChart = sizeChart;
                                            break;
                                        }
                                    }
                                }else{
                                    matchingChart = sizeChart;
                                    break;
                                }
                            }
                        }
                    }
                }

                final SizeChart chart = matchingChart;

                // No chart: hide the row and drop any click listener left by an earlier product.
                if (chart == null) {
                    sizeChartLayout.setVisibility(View.GONE);
                    sizeChartLayout.setOnClickListener(null);
                } else {
                    if (AppConfig.isSizeChartProvider("kiwi")) {
                        // The size URL carries the shop domain, collections, tags, numeric product
                        // id, vendor, type and a fixed source value; it is stored on the chart and
                        // then requested with GET.
                        String shop = RealmHelper.getSettings(Realm.getDefaultInstance()).getShopDomain();

                        Uri.Builder uriBuilder = new Uri.Builder();
                        uriBuilder.scheme("https")
                                .authority("app.kiwisizing.com")
                                .appendPath("size");

                        uriBuilder.appendQueryParameter("shop", shop);
                        RealmList collections = product.getCollections();
                        uriBuilder.appendQueryParameter("collections", joinToQueryValue(collections));

                        RealmList<String> tags = product.getTags();
                        uriBuilder.appendQueryParameter("tags", joinToQueryValue(tags));

                        String data = product.getId();
                        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                        long productIdNumber = 0;
                        try {
                            productIdNumber = Long.parseLong((new String(bytes, "UTF-8")).replace("gid://shopify/Product/", ""));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        uriBuilder.appendQueryParameter("product", String.valueOf(productIdNumber));

                        String vendor = product.getVendor();
                        uriBuilder.appendQueryParameter("vendor", vendor);

                        String type = product.getProductType();
                        uriBuilder.appendQueryParameter("type", type);

                        String source = "storefront-app";
                        uriBuilder.appendQueryParameter("source", source);

                        String kiwiUrl = uriBuilder.build().toString();
                        chart.url = kiwiUrl;

                        // The chart is shown only when that request reports success; otherwise the
                        // row is hidden and its click listener cleared.
                        BaseProductDetailActivity.KiwiCallback callback = isSuccess -> runOnUiThread(() -> {
                            if (isSuccess) {
                                showSizeChart(sizeChartLayout, chart);
                            } else {
                                sizeChartLayout.setVisibility(View.GONE);
                                sizeChartLayout.setOnClickListener(null);
                            }
                        });

                        StringRequest kiwiRequest = new StringRequest(Request.Method.GET, chart.url,
                                new KiwiResponseListener(callback),
                                new KiwiErrorListener(callback)
                        );
                        // retry once with a 30 second timeout
                        kiwiRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                1,
                                1f));

                        // The queue is created on first use and reused by later binds.
                        if (this.requestQueue == null) {
                            this.requestQueue = Volley.newRequestQueue(getActivityContext());
                        }

                        if (this.requestQueue != null) {
                            this.requestQueue.add(kiwiRequest);
                        }
                    } else {
                        // Other providers need no request, so the matched chart is shown straight
                        // away.
                        showSizeChart(sizeChartLayout, chart);
                    }
                }
            }
        }

        addToCartAnimation.setAnimation("addtocart.json");
        // Listeners are cleared before adding one so repeated binds do not stack animation
        // listeners.
        addToCartAnimation.removeAllAnimatorListeners();
        addToCartAnimation.addAnimatorListener(new AddToCartAnimationListener(this));

        // The listener captures this product, so a later page change replaces it through the next
        // bind.
        addToCartButton.setOnClickListener(v -> CommonUtils.addToCart(this, addToCartButton, product,
                quantityView, (RecyclerView) findViewById(R.id.variants),
                addToCartAnimation, null,
                getHandler(), optionsLayout, null));

        // Shares the gallery image at currentVariantIndex when that index is in range and the
        // image has an original URL; otherwise shares without an image.
        shareButton.setOnClickListener(v -> {
            if (product.getGalleryImages() != null && product.getGalleryImages().size() > 0 &&
                    product.getGalleryImages().size() > currentVariantIndex &&
                     product.getGalleryImages().get(currentVariantIndex) != null &&  product.getGalleryImages().get(currentVariantIndex).getOriginalUrl()!= null) {

                ProductImage image = product.getGalleryImages().get(currentVariantIndex);
                CommonUtils.shareProduct(context, product, image.getOriginalUrl());
            } else {
                CommonUtils.shareProduct(context, product, null);
            }
        });

        // if feedback button is ENABLED
        if (RealmHelper.getSettings(Realm.getDefaultInstance()).isFeedbackActive()) {
            feedbackButton.setVisibility(View.VISIBLE);
        } else {
            feedbackButton.setVisibility(View.GONE);
        }

        feedbackButton.setOnClickListener(v -> openProductMessage(product, v));

        {
            // Any variant with 1 to limit units available, inclusive, flags low stock; e.g. limit
            // 5 and quantities [0, 3, 10] flag it through 3. Zero and null quantities never count.
            // Any variant with a non-empty SKU sets hasSku.
            RealmList<ProductVariant> variants = product.getVariants();
            VariantFlags stockFlags = new VariantFlags();

            int limit = RealmHelper.getSettings(Realm.getDefaultInstance()).getLowStockLimit();
            for (
                    final ProductVariant var : variants) {

                if (var.getQuantityAvailable() != null) {
                    Integer stockLimit = var.getQuantityAvailable();
                    if (1 <= stockLimit && limit >= stockLimit) {
                        stockFlags.hasLowStock = true;
                    }
                }
                if (!TextUtils.isEmpty(var.getSku())) {
                    stockFlags.hasSku = true;
                }
            }
            variantStockState = stockFlags;
        }

        // Before any variant is chosen the info line describes the first variant, so the product
        // needs at least one variant.
        this.setVendorText(CommonUtils.getVariantInfoText(product.getVariants().get(0), false, variantStockState.hasSku));

        // product stock information
        {
            updateStockInfo(product);
        }

        BelritoApplication application = BelritoApplication.instance;
        try {
            // Adds the product once to the recently viewed list. When the list is null nothing is
            // added; if the check throws, the list is replaced by a new one holding only this
            // product.
            if (application.recentlyViewedProducts != null && !application.recentlyViewedProducts.contains(product)) {
                application.recentlyViewedProducts.add(product);
            }
        } catch (Exception e) {
            (application.recentlyViewedProducts = new ArrayList<>()).add(product);
        }

        // Not for sale: the button text comes from the out-of-stock title setting, and the
        // opener's colours are swapped.
        if (!currentProduct.isAvailableForSale()) {

            if(RealmHelper.getSettings(Realm.getDefaultInstance()).isOutOfStockTitleActive()){
                String outOfStockText = BelritoApplication.instance.getResources().getString(app.shop.base.R.string.basket_out_of_stock_title).toUpperCase();
                setAddToCartText(outOfStockText);
            }else{
                String stockText = getString(R.string.product_detail_button_title_inform).toUpperCase();
                setAddToCartText(stockText);
            }

            addToCartOpenerView.setBackgroundColor(CommonUtils.getPrimaryTextColor());
            addToCartOpenerView.setTextColor(CommonUtils.getPrimaryColor());

        } else {
            String addToCartText = getString(R.string.product_detail_button_title_add_basket).toUpperCase();
            setAddToCartText(addToCartText);

            addToCartOpenerView.setBackgroundColor(CommonUtils.getPrimaryColor());
            addToCartOpenerView.setTextColor(CommonUtils.getPrimaryTextColor());
        }

        customizeLayout = (LinearLayout) findViewById(
                R.id.customizeLy);
        customizeText = (BelritoTextView) findViewById(
                R.id.customizeTv);
        customizeIcon = (ImageView) findViewById(
                R.id.customizeIv);
        customizeText.applyFont(
                context, CommonUtils.getTypeface(context, FontStyle.MEDIUM.toString()),
                0.075f);
        customizeText.setTextColor(CommonUtils.getPrimaryColor());

        customizeIcon.setColorFilter(CommonUtils.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        // Customizing is offered when the zakeke integration is active, the tags include the
        // product tag but not the design tag, and the product is for sale. Otherwise the else
        // branch hides customizing and shows the cart controls again, undoing any hiding done for
        // an earlier page.
        if (AppConfig.isZakekeActive() &&
                product.getTagsText().contains("zakeke-product-tag") &&
                !product.getTagsText().contains("zakeke-design-tag") &&
                (product.isAvailableForSale())) {

            // Only the exact string "true" hides the cart layout and the add-to-cart opener.
            if ("true".equals(AppConfig.getIntegrationValue(
                    "zakeke", "hideAddToCart"))) {
                cartLayout.setVisibility(View.GONE);
                addToCartOpenerView.setVisibility(View.GONE);
            }
            customizeLayout.setVisibility(View.VISIBLE);

            String gid = product.getId();
            byte[] data = Base64.decode(gid, Base64.DEFAULT);
            long productIdNumber = 0;
            try {
                productIdNumber = Long.parseLong((new String(data, "UTF-8")).replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String shopifyId = String.valueOf(productIdNumber);

            // Customizing uses the numeric product id, decoded as above, or "0" if decoding fails.
            customizeLayout.setOnClickListener(new CustomizeClickListener(this, shopifyId));
        } else {
            customizeLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
            addToCartOpenerView.setVisibility(View.VISIBLE);
        }

        // Runs once after the next layout pass and then removes itself. The sheet's peek height is
        // the summary height minus the visible no-variant stock notice, e.g. 400 − 80 = 320 px;
        // with no notice visible the whole summary peeks. The scroll view is also returned to the
        // top.
        findViewById(R.id.summaryLy).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View layoutView = findViewById(R.id.no_variant_stock_layout);
                int maxPeekHeight = 0;
                if (layoutView != null && layoutView.getVisibility() == View.VISIBLE) {
                    maxPeekHeight = layoutView.getHeight();
                }
                bottomSheetBehavior.setPeekHeight(findViewById(R.id.summaryLy).getHeight() - maxPeekHeight);
                scrollView.fullScroll(View.FOCUS_UP);
                findViewById(R.id.summaryLy).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Cancels a running favorite animation first so one started on another page does not finish
     * over this product's state.
     */
    public final void bindFavoriteState(final Product product) {
        if(favoriteView.isAnimating()){
            favoriteView.cancelAnimation();
        }

        //if product is favorite
        favoriteView.setFavorite(product.isFavorite());

        favoriteView.setOnClickListener(v -> toggleFavorite(product));
    }

    //toggle favorite status
    public void toggleFavorite(Product product) {
        Realm realm =
                Realm.getDefaultInstance();
        boolean isFavorite = !product.isFavorite();
        try {
            realm.beginTransaction();
            product.setFavorite(isFavorite);
            realm.insertOrUpdate(product);
            realm.commitTransaction();
        } catch (Exception e) {
        }
        realm.close();
        if (ShopSession.getInstance() == null) {
            throw null;
        }
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        // Analytics read the product's flag after the write, so the events report the resulting
        // state.
        boolean isFavoriteNow = product.isFavorite();
        String title = product.getTitle();
        if (isFavoriteNow) {
            TrackingEvent event = analytics.event;
            event.action = TrackingEvent.Action.FAVOURITE.toString();
            event.target = TrackingEvent.Target.PRODUCT.toString();
            event.value = title;
            event.extra = null;
            analytics.send(event);
        } else {
            TrackingEvent event = analytics.event;
            event.action = TrackingEvent.Action.UNFAVOURITE.toString();
            event.target = TrackingEvent.Target.PRODUCT.toString();
            event.value = title;
            event.extra = null;
            analytics.send(event);
        }

        if (product.isFavorite()) {
            AnalyticsManager facebookAnalytics = AnalyticsManager.getInstance();
            String productName = product.getTitle();
            long id;
            byte[] data = Base64.decode(product.getId(), Base64.DEFAULT);
            try {
                id = Long.parseLong((new String(data, "UTF-8")).replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                id = 0L;
            }

            String productIdLong = String.valueOf(id);
            String currency = product.getCurrency();
            Double price = product.getPrice();
            // The wishlist event is sent only for favoriting, and only when the name and currency
            // are known; a null price counts as 0.0.
            if (facebookAnalytics.facebookEnabled && productName != null && productIdLong != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", productIdLong);
                bundle.putString("fb_currency", currency);
                bundle.putString("Product Name", productName);
                double value = price == null ? 0.0 : price;
                facebookAnalytics.facebookLogger.logEvent("fb_mobile_add_to_wishlist", value, bundle);
            }
        }

        // Favoriting sends a "Favorited Item" event and unfavoriting an "Unfavorited Item" event;
        // a failure while building leaves the payload null.
        if (AppConfig.isEventTrackingActive()) {
            if (product.isFavorite()) {
                if (AppConfig.isEventTrackingActive()) {
                    JSONObject jsonObject = null;

                    try {
                        JSONObject favoritedJson = l2.H("Favorited Item");

                        favoritedJson.put("properties", l2.O3(new TrackedProduct(product)));
                        favoritedJson.put("customer_properties", l2.O3(new TrackedCustomer()));
                        jsonObject = favoritedJson;
                    } catch (Exception e) {

                    }

                    l2.T3(l2.u(jsonObject));
                }
            } else {
                if (AppConfig.isEventTrackingActive()) {
                    JSONObject jsonObject = null;

                    try {
                        JSONObject unfavoritedJson = l2.H("Unfavorited Item");

                        unfavoritedJson.put("properties", l2.O3(new TrackedProduct(product)));
                        unfavoritedJson.put("customer_properties", l2.O3(new TrackedCustomer()));
                        jsonObject = unfavoritedJson;
                    } catch (Exception e) {

                    }

                    l2.T3(l2.u(jsonObject));
                }
            }
        }

        //Update UI after action on favorite button.
        favoriteView.setActivated(!favoriteView.isActivated());
        favoriteView.playAnimation();
    }

    /**
     * Logged-out users go to the login screen with the product id and type "productDetail";
     * logged-in users go straight to the message screen with type "feedback".
     */
    public void openProductMessage(Product product, View v) {
        if (!BelritoApplication.instance.isLoggedIn) {
            Intent commonLoginActivity = new Intent(context, CommonLoginActivity.class);
            commonLoginActivity.putExtra("productId", product.getId());
            commonLoginActivity.putExtra("type", "productDetail");
            startActivity(commonLoginActivity);
        } else {
            Intent messageScreenActivity = new Intent(this.context, MessageScreenActivity.class);
            messageScreenActivity.putExtra("productId", product.getId());
            messageScreenActivity.putExtra("type", "feedback");
            startActivity(messageScreenActivity);
        }
    }

    public ImageView minusButton, plusButton;
    public ImageView closeButton;
    public ImageView shareButton;
    public ReviewSummary ratingSummary;

    /**
     * Builds one Theme2ProductDetailFragment per product from its id and position and keeps
     * fragmentMap in step with the fragments that exist.
     */
    public class ProductFragmentAdapter
            extends FragmentStatePagerAdapter {
        public ArrayList<Product> products;

        public ProductFragmentAdapter(FragmentManager fragmentManager, ArrayList<Product> arrayList) {
            super(fragmentManager);
            this.products = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int n, Object object) {
            super.destroyItem(viewGroup, n, object);
            // Removing the entry keeps fragmentMap from holding fragments the pager has destroyed.
            fragmentMap.remove(n);
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Fragment getItem(int n) {
            Theme2ProductDetailFragment productDetailFragment = Theme2ProductDetailFragment.newInstance(products.get(n).getId(), n);
            fragmentMap.put(n, productDetailFragment);
            return productDetailFragment;
        }
    }

    /**
     * Each space becomes a line break, so a title like "ADD TO CART" shows one word per line.
     */
    public final void setAddToCartText(String text){
        if(text.contains(" ")){
            text = text.replace(" ","\n");
        }
        addToCartOpenerView.applyFont(context, CommonUtils.getTypeface(context,
                FontStyle.DEFAULT.toString()));
        addToCartOpenerView.setText(text);
    }

    /**
     * Loads the chart image, shows the underlined title (keeping the layout's default text when
     * the chart title is empty), and opens SizeGuideActivity with the chart as the "sizeChart"
     * extra on click.
     */
    public final void showSizeChart(ViewGroup sizeChartLayout, SizeChart chart) {
        BelritoTextView sizeChartTv = (BelritoTextView) findViewById(R.id.sizeChartTv);
        ImageView sizeGuideImage = (ImageView) findViewById(R.id.sizeChartIv);

        Glide.with(Theme2ProductDetailActivity.this).load(chart.imageUrl).into(sizeGuideImage);

        sizeChartTv.applyFont(Theme2ProductDetailActivity.this,
                CommonUtils.getTypeface(Theme2ProductDetailActivity.this, FontStyle.LIGHT.toString()));
        sizeChartTv.setPaintFlags(sizeChartTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sizeChartLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(chart.getTitle())) {
            sizeChartTv.setText(chart.getTitle());
        }
        sizeChartLayout.setOnClickListener(v -> {
            Intent intent = new Intent(Theme2ProductDetailActivity.this, SizeGuideActivity.class);
            intent.putExtra("sizeChart", chart);
            startActivity(intent);
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the login request returns RESULT_OK, the quantity goes back to 1.
        if (requestCode == RequestCodes.LOGIN && resultCode == Activity.RESULT_OK) {
            this.quantityView.setText("1");
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is collapsed and the content scrolled to the top instead of closing
        // the screen.
        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            scrollView.fullScroll(View.FOCUS_UP);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else{
            // Only when more than one product was paged does a ProductDetailClosedEvent with the
            // current page go out, 400 ms after the screen starts closing.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (products != null && products.size() > 1) {
                        EventBus.getDefault().post(new ProductDetailClosedEvent(currentPosition));
                    }
                }
            },400);
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductGestureEvent event) {
        Theme2ProductDetailFragment productDetailFragment = (Theme2ProductDetailFragment) fragmentMap.get(event.position);

        if (productDetailFragment == null) {
            return;
        }

        final int currentPage = viewPager.getCurrentItem();
        final ViewPager imageViewPager = productDetailFragment.imagePager;
        final RealmList<ProductImage> images = productDetailFragment.images;
        Log.i("eventbus", "Geldi" + event.gesture);
        final String direction = event.gesture;

        // A double tap opens the current product's image at currentVariantIndex full screen, with
        // no transition animation.
        if ("doubleTap".equals(direction) || "double".equals(direction)) {
            Product product = currentProduct;
            if (product.getImages() != null && product.getImages().size() > 0) {
                ProductImage image = product.getImages().get(currentVariantIndex);
                if (image.getUrl() != null) {
                    Intent intent = new Intent(context, Theme2ShowPhotoActivity.class);
                    intent.putExtra("photoUrl", image.getUrl());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }

        } else if ("down".equals(direction)) {
            // "down" goes back one image and is ignored on the first image. "up" moves forward and
            // is ignored on the last image.
            // Both keep currentVariantIndex in step with the image pager.
            int nextImagePosition = imageViewPager.getCurrentItem();
            if (nextImagePosition > 0) {
                nextImagePosition = nextImagePosition - 1;
                currentVariantIndex = nextImagePosition;
                imageViewPager.setCurrentItem(nextImagePosition);
            }

        } else if ("up".equals(direction)) {
            int nextImagePosition = imageViewPager.getCurrentItem();
            if (nextImagePosition < images.size() - 1) {
                nextImagePosition = nextImagePosition + 1;
                currentVariantIndex = nextImagePosition;
                imageViewPager.setCurrentItem(nextImagePosition);
            }

        } else if ("left".equals(direction)) {
            // Before switching pages, currentVariantIndex is taken from the neighbour fragment's
            // image pager so it matches the image shown after the switch. The neighbour must still
            // be in fragmentMap, and the page change triggers a rebind through onPageSelected.
            if (currentPage > 0) {
                currentVariantIndex =
                        ((Theme2ProductDetailFragment) fragmentMap.get(event.position - 1)).imagePager.getCurrentItem();
                viewPager.setCurrentItem(currentPage - 1);
            }
        } else if ("right".equals(direction)) {
            if (currentPage < this.products.size() - 1) {
                currentVariantIndex = ((Theme2ProductDetailFragment) fragmentMap.get(event.position + 1)).imagePager.getCurrentItem();
                viewPager.setCurrentItem(currentPage + 1);
            }
        }
    }

    @Subscribe
    public void onVariantDeselectEvent(VariantDeselectEvent event){
        this.selectedVariant = null;
        updateStockInfo(currentProduct);

        setVendorText(CommonUtils.getVariantInfoText(currentProduct.getVariants().get(0), false, variantStockState.hasSku));
        if (AppConfig.isZakekeActive() &&
                currentProduct.getTagsText().contains("zakeke-product-tag") &&
                !currentProduct.getTagsText().contains("zakeke-design-tag") &&
                (currentProduct.isAvailableForSale())) {
            customizeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless stock info is enabled. Otherwise both stock notices are hidden first,
     * and one is shown only when some variant has low stock: the no-variant notice for an
     * option-less single variant, the variant notice otherwise.
     */
    public final void updateStockInfo(Product product){
        //check updated stock data is activated or not ?
        boolean isStockDataActivated = RealmHelper.getSettings(Realm.getDefaultInstance()).isStockInfoActive();
        if(isStockDataActivated) {
            ViewGroup variantLeftStockLayout = (ViewGroup) findViewById(R.id.variant_quantity_layout);
            ViewGroup noVariantLeftStockLayout = (ViewGroup) findViewById(R.id.no_variant_stock_layout);
            ImageView stockWarningImage;
            BelritoTextView stockWarningText;

            variantLeftStockLayout.setVisibility(View.GONE);
            noVariantLeftStockLayout.setVisibility(View.GONE);
            //display variant stock information
            if (this.variantStockState.hasLowStock) {

                if (product.getVariants().size() == 1 &&
                        TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue())) {
                    noVariantLeftStockLayout.setVisibility(View.VISIBLE);
                    stockWarningImage = (ImageView) noVariantLeftStockLayout.findViewById(R.id.variantQuantityIv);
                    stockWarningText = (BelritoTextView) noVariantLeftStockLayout.findViewById(R.id.variantQuantityTv);
                } else {
                    variantLeftStockLayout.setVisibility(View.VISIBLE);
                    stockWarningImage = (ImageView) variantLeftStockLayout.findViewById(R.id.variantQuantityIv);
                    stockWarningText = (BelritoTextView) variantLeftStockLayout.findViewById(R.id.variantQuantityTv);
                }
                //update stock text font about to the app theme font
                stockWarningText.applyFont(this, CommonUtils.getTypeface(this, FontStyle.DEFAULT.toString()));
                // The text is the chosen variant's stock text, the single variant's stock text, or
                // the generic in-stock text when several variants exist and none is chosen.
                if (product.getVariants() != null && product.getVariants().size() > 0) {
                    if (selectedVariant == null) {
                        if (product.getVariants().size() == 1) {
                            stockWarningText.setText(getStockText(product.getVariants().get(0)));
                        } else {
                            stockWarningText.setText(CommonUtils.formatStockText(BelritoApplication.instance.getResources()
                                    .getString(R.string.product_detail_in_stock)));
                        }
                    } else {
                        stockWarningText.setText(getStockText(selectedVariant));
                    }
                }

                // Matching the formatted in-stock text gives the in-stock colour and icon; any
                // other text is shown as a pink warning.
                if (stockWarningText.getText()
                        .equals(CommonUtils.formatStockText(BelritoApplication.instance.getResources().getString(app.shop.base.R.string.product_detail_in_stock)))) {
                    stockWarningText.setTextColor(getResources().getColor(R.color.in_stock_color));
                    stockWarningImage.setImageResource(R.drawable.shape);
                } else {
                    stockWarningText.setTextColor(getResources().getColor(R.color.base_dark_pink));
                    stockWarningImage.setImageResource(R.drawable.stock_warning);
                }
            }
            }
        }
    @Subscribe
    public void onVariantSelectEvent(VariantSelectEvent event) {
        selectedVariant = event.variant;

        if (currentProduct.getVariants().size() > 1) {
            setVendorText(CommonUtils.getVariantInfoText(selectedVariant, false, variantStockState.hasSku));
        }

        updateStockInfo(currentProduct);

        // A variant that is not for sale hides customizing even when the product qualifies.
        if (!selectedVariant.isAvailableForSale()) {
            customizeLayout.setVisibility(View.GONE);
        } else {
            if (AppConfig.isZakekeActive() &&
                    currentProduct.getTagsText().contains("zakeke-product-tag") &&
                    !currentProduct.getTagsText().contains("zakeke-design-tag") &&
                    (currentProduct.isAvailableForSale())) {
                customizeLayout.setVisibility(View.VISIBLE);
            }
        }

        if (selectedVariant.getPrice() != null) {
            final Integer cartQuantity = BelritoApplication.instance.getCartQuantities().get(selectedVariant.getId());
        }

        // index of the product image that matches the selected variant's first image, or -1
        int indexOfImage = -1;

        // Image ids are compared, not positions, so the match works whatever order the variant
        // images come in.
        if (currentProduct.getImages() != null && currentProduct.getImages().size() > 0
                && selectedVariant != null && selectedVariant.getImages() != null && selectedVariant.getImages().size() > 0) {
            for (ProductImage image: currentProduct.getImages()) {
                if (image.getId().equals(selectedVariant.getImages().get(0).getId())) {
                    indexOfImage = currentProduct.getImages().indexOf(image);
                    break;
                }
            }
        }

        // Needs the fragment for the current page in fragmentMap; its image pager and
        // currentVariantIndex both move to the matched image.
        if (indexOfImage != -1) {
            ((Theme2ProductDetailFragment) fragmentMap.get(viewPager.getCurrentItem())).imagePager.setCurrentItem(indexOfImage);
            currentVariantIndex = indexOfImage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickAddToCartEvent event){
        if(products != null && products.size() > 0) {
            final String variantId = products.get(0).getVariants().get(0).getId();
            BelritoApplication.instance.addToCart(variantId, 1);
            EventBus.getDefault().post(new CartUpdatedEvent());
        }
    }
}
