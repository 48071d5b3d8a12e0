package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.shop.base.R;
import app.shop.base.model.AppConfig;
import app.shop.base.model.Product;
import app.shop.base.model.ProductVariant;
import app.shop.base.model.event.VariantDeselectEvent;
import app.shop.base.model.event.VariantSelectEvent;
import app.shop.base.model.event.cart.QuickAddToCartEvent;
import app.shop.base.util.CommonUtils;
import app.shop.base.util.RealmHelper;
import io.realm.Realm;

/** Base of the product detail screens: the variant list, description, stock text and size check queue. */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    public interface KiwiCallback {
        void onComplete(boolean success);
    }

    /** The size check's queue; it sends the size service's requests to the configured URL when one is set. */
    public RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String kiwiUrl = AppConfig.getIntegrationValue("sizechart", "kiwiUrl");
        if (kiwiUrl != null) {
            requestQueue = Volley.newRequestQueue(this,
                    new HurlStack(url -> url.replace("https://app.kiwisizing.com", kiwiUrl)));
        }
    }

    /** A "quickAdd" extra adds the product to the cart once the screen is up. */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("quickAdd", false)) {
            getIntent().removeExtra("quickAdd");
            EventBus.getDefault().post(new QuickAddToCartEvent());
        }
    }

    /**
     * Lists the variants in a RecyclerView (id variants) in the layout. A tap selects one, shows its
     * prices and posts VariantSelectEvent; a tap on the selected one posts VariantDeselectEvent and
     * shows the product's prices again. The selected variant is the list's tag.
     */
    public void setupVariants(Context context, Product product, ViewGroup variantLayout, TextView addToCartButton,
                              View unusedStockView, View unusedOptionsView, TextView priceView, TextView salePriceView) {
        variantLayout.removeAllViews();
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.variants);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_variant, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ProductVariant variant = product.getVariants().get(position);
                TextView title = holder.itemView.findViewById(R.id.variantTitleTv);
                title.setText(variant.getTitle());
                title.setSelected(variant == list.getTag());
                holder.itemView.setOnClickListener(v -> {
                    boolean deselect = variant == list.getTag();
                    list.setTag(deselect ? null : variant);
                    showPrices(deselect ? product.getPrice() : variant.getPrice(),
                            deselect ? product.getCompareAtPrice() : variant.getCompareAtPrice(),
                            product.getCurrency(), priceView, salePriceView);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(deselect ? new VariantDeselectEvent() : new VariantSelectEvent(variant));
                });
            }

            @Override
            public int getItemCount() {
                return product.getVariants().size();
            }
        });
        variantLayout.addView(list);
    }

    private static void showPrices(Double price, Double compareAtPrice, String currency, TextView compareAtView,
                                   TextView priceView) {
        priceView.setText(price == null ? "" : CommonUtils.formatPrice(price, null, currency, null, false, false));
        boolean discounted = compareAtPrice != null && price != null && compareAtPrice > price;
        compareAtView.setVisibility(discounted ? View.VISIBLE : View.GONE);
        if (discounted) {
            compareAtView.setText(CommonUtils.formatPrice(compareAtPrice, null, currency, null, false, false));
        }
    }

    /** The description HTML in the WebView, added to the layout. */
    public void setupProductDescription(Product product, WebView webView, ViewGroup infoLayout) {
        webView.loadDataWithBaseURL(null, product.getDescription(), "text/html", "UTF-8", null);
        infoLayout.addView(webView);
    }

    /** In stock, only N left (1 to the low stock limit) or out of stock. */
    public String getStockText(ProductVariant variant) {
        Integer quantity = variant.getQuantityAvailable();
        int limit = RealmHelper.getSettings(Realm.getDefaultInstance()).getLowStockLimit();
        String text = !variant.isAvailableForSale() ? getString(R.string.product_detail_out_of_stock)
                : quantity != null && quantity >= 1 && quantity <= limit
                ? getString(R.string.product_detail_stock_left, quantity)
                : getString(R.string.product_detail_in_stock);
        return CommonUtils.formatStockText(text);
    }

    public String joinToQueryValue(List<?> values) {
        return values == null ? "" : TextUtils.join(",", values);
    }
}
