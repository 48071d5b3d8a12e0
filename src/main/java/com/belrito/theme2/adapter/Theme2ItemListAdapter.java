/*
 * Lists products with one row each: title, optional vendor, image, formatted price, a sold-out
 * label and an optional quick-add button. Items come from the constructor, setItems or addItems.
 * The last two also check each new product against the local Realm store and set hasMissingProduct
 * once one is absent, and the adapter never clears that flag. A row tap opens the product detail
 * screen with every listed id when the product is stored and nothing was missing. Otherwise it
 * fetches the product first and opens the detail screen for that product alone.
 */
package com.belrito.theme2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.view.BelritoTextView;

import app.shop.base.model.FontStyle;
import app.shop.base.model.Product;
import app.shop.base.service.StoreService;
import app.shop.base.util.AnalyticsManager;
import app.shop.base.util.CommonUtils;
import app.shop.base.util.RealmHelper;
import app.shop.theme.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class Theme2ItemListAdapter extends BaseListAdapter {

    public Context context;
    public String listName;
    /**
     * Read once when the adapter is created. A null value hides the sold-out label, the same as
     * false.
     */
    public Boolean showSoldOut = RealmHelper.getSettings(Realm.getDefaultInstance()).isSoldOutLabelEnabled();
    /**
     * showVendor is read in the constructor and used when holders are created, so it sets vendor
     * visibility for every row the adapter builds.
     */
    public boolean hasMissingProduct = false, showVendor = false;
    /**
     * This is the same list object the caller passed in the constructor or setItems. addItems and
     * clearItems change it in place.
     */
    public ArrayList<Product> items;

    public Theme2ItemListAdapter(Context context, ArrayList<Product> itemList, String listName) {
        super();
        this.context = context;
        this.items = itemList;
        this.listName = listName;
        showVendor = RealmHelper.getSettings(Realm.getDefaultInstance()).isVendorEnabled();
    }

    @Override
    public void setItems(ArrayList itemList) {
        // The loop stops at the first product missing from Realm. A list whose products are all
        // stored leaves the flag as it was.
        for (Product item : (ArrayList<Product>) itemList) {
            if (RealmHelper.getProduct(Realm.getDefaultInstance(), item.getId()) == null) {
                hasMissingProduct = true;
                break;
            }
        }

        items = itemList;
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List itemList) {
        // A null list is ignored. Otherwise items must already be non-null for addAll.
        if (itemList != null) {
            for (Product item : (List<Product>) itemList) {
                if (RealmHelper.getProduct(Realm.getDefaultInstance(), item.getId()) == null) {
                    hasMissingProduct = true;
                    break;
                }
            }
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @NonNull
    public ItemListHolder createItemHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_theme2, parent, false);
        // Each row gets the item_product_bg background, and its image view is resized by
        // BaseListFragment.resizeImage before the holder is built.
        view.setBackground(context.getResources().getDrawable(R.drawable.item_product_bg));
        BaseListFragment.resizeImage(view.findViewById(R.id.item_img));
        return new ItemListHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemListHolder itemHolder = (ItemListHolder) holder;
        // The row position is stored so the click handlers know which row was tapped. It is
        // refreshed on every bind.
        itemHolder.position = position;
        itemHolder.titleText.setText(items.get(position).getTitle());

        // The vendor text is cleared for empty vendors because a recycled holder would otherwise
        // keep the previous row's text.
        if (!TextUtils.isEmpty(items.get(position).getVendor())) {
            itemHolder.vendorText.setText(items.get(position).getVendor());
        } else {
            itemHolder.vendorText.setText("");
        }

        itemHolder.product = items.get(position);

        // Remote images use no_product_icon both as placeholder and on error. A null URL loads the
        // icon directly, so a recycled image view doesn't keep an older picture.
        if (itemHolder.product.getImageUrl() != null) {
            DrawableTypeRequest<String> thumbnailRequest = Glide
                    .with(context)
                    .load(itemHolder.product.getImageUrl());
            thumbnailRequest.dontAnimate();
            thumbnailRequest.placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon);
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            thumbnailRequest.into(itemHolder.productImage);
        } else {
            Glide.with(context).load(R.drawable.no_product_icon).into(itemHolder.productImage);
        }

        // The price string is built from both price and compare-at price.
        itemHolder.priceText.setText(CommonUtils.formatPrice(itemHolder.product.getPrice(),
                itemHolder.product.getCompareAtPrice(), null, null, true, false));


        // The price line is hidden only when both the price and the compare-at price are missing.
        if (itemHolder.product.getPrice() == null && itemHolder.product.getCompareAtPrice() == null) {
            itemHolder.priceText.setVisibility(View.GONE);
        } else {
            itemHolder.priceText.setVisibility(View.VISIBLE);
        }

        // The label shows only when the product is unavailable and the sold-out setting is true.
        // For example, an unavailable product with the setting false or null stays unlabeled.
        // INVISIBLE keeps the label's layout space.
        if (itemHolder.product.isAvailableForSale() || showSoldOut == null || !showSoldOut) {
            itemHolder.stockText.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.stockText.setVisibility(View.VISIBLE);
            itemHolder.stockText.setBackgroundColor(context.getResources().getColor(R.color.color_39));
            itemHolder.stockText.setTextColor(Color.WHITE);
            itemHolder.stockText.setText(
                    BelritoApplication.instance.getResources().getString(R.string.product_list_text_sold_out)
            );
        }
    }

    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView productImage;
        public Product product;
        public BelritoTextView titleText, priceText, stockText,
                vendorText, quickAddText;
        public int position;
        public View quickAddView;

        public ItemListHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.itemTitleTv);
            productImage = itemView.findViewById(R.id.item_img);
            // The image style is cached in a static field of BaseListFragment. It is loaded from
            // Realm on first use and then shared by every holder. "FILL" and "SQUARE" crop, and
            // any other style fits.
            if (BaseListFragment.imageStyle == null) {
                BaseListFragment.imageStyle =
                        RealmHelper.getImageStyle();
            }
            boolean cropToFill = BaseListFragment.imageStyle
                    .equals("FILL");
            boolean cropToSquare = BaseListFragment.imageStyle
                    .equals("SQUARE");
            if (cropToFill || cropToSquare) {
                productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            itemView.findViewById(R.id.layout);
            LinearLayout bottomLayout = itemView.findViewById(R.id.buttomLy);
            titleText = itemView.findViewById(R.id.itemTitleTv);
            priceText = itemView.findViewById(R.id.priceTv);
            stockText = itemView.findViewById(R.id.stockTv);
            vendorText = itemView.findViewById(R.id.vendorTv);
            quickAddText = itemView.findViewById(R.id.quickAddToCartTv);
            quickAddView = itemView.findViewById(R.id.quickAddToCartView);

            // With quick add on, the text shows while quickAddView keeps its space but stays
            // hidden. With it off, neither view takes space.
            if (RealmHelper.getSettings(Realm.getDefaultInstance()).isQuickAddToCartEnabled()) {
                quickAddText.setVisibility(View.VISIBLE);
                quickAddView.setVisibility(View.INVISIBLE);
            } else {
                quickAddText.setVisibility(View.GONE);
                quickAddView.setVisibility(View.GONE);
            }

            if (showVendor) {
                vendorText.setVisibility(View.VISIBLE);
            } else {
                vendorText.setVisibility(View.GONE);
            }

            // Sets 12 dp of left and right padding and 4 dp of top and bottom padding, converted
            // to pixels for the current density.
            int soldOutLeftPadding = CommonUtils.dpToPx(context, 12);
            int soldOutTopPadding = CommonUtils.dpToPx(context, 4);
            stockText.setPadding(soldOutLeftPadding, soldOutTopPadding, soldOutLeftPadding, soldOutTopPadding);


            titleText.setFont(context, CommonUtils.getFontName(context, FontStyle.MEDIUM.toString()));
            priceText.setFont(context, CommonUtils.getFontName(context, FontStyle.DEFAULT.toString()));
            vendorText.setFont(context, CommonUtils.getFontName(context, FontStyle.DEFAULT.toString()));
            quickAddText.setFont(context, CommonUtils.getFontName(context, FontStyle.MEDIUM.toString()));
            // The quick-add button uses the theme colour for text and stroke, and the secondary
            // theme colour as its background tint.
            quickAddText.setTextColor(CommonUtils.getThemeColor());
            CommonUtils.setDrawableStroke(context, quickAddText.getBackground(), CommonUtils.getThemeColor(), 1);
            CommonUtils.setViewBackgroundTint(quickAddText, CommonUtils.getThemeSecondaryColor());
            stockText.setFont(context, CommonUtils.getFontName(context, FontStyle.DEFAULT.toString()));

            quickAddText.setOnClickListener(this::onQuickAddClick);

            itemView.setOnClickListener(this);
        }

        public void onQuickAddClick(View view) {
            // Passes this product and its row position along with the ids of all listed products,
            // in list order.
            String[] arr = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                arr[i] = items.get(i).getId();
            }
            CommonUtils.openQuickAddToCart(context, product, position, arr);
        }

        @Override
        public void onClick(View v) {
            boolean shopproductobject = false;
            // The direct path needs this product stored in Realm and hasMissingProduct false. One
            // missing product from any earlier setItems or addItems call sends every later tap
            // down the fetch path.
            if (RealmHelper.getProduct(Realm.getDefaultInstance(), product.getId()) != null && !hasMissingProduct) {
                shopproductobject = true;
            }

            if (shopproductobject) {
                AnalyticsManager.getInstance().trackProductClick(listName, product.getTitle());
                Intent i = new Intent(context, CommonUtils.getActivityClass("productDetail", true));
                // Every id is sent in list order with the tapped position. For example, tapping
                // the third of five rows sends five ids and position 2.
                String listOfProducts[] = new String[items.size()];
                for (int j = 0; j < items.size(); j++) {
                    listOfProducts[j] = items.get(j).getId();
                }
                i.putExtra("productIdList", listOfProducts);
                i.putExtra("position", position);
                context.startActivity(i);
            } else {
                // The product is not stored locally yet, so it is loaded before opening the detail screen
                AlertDialog alertDialog = CommonUtils.createLoadingDialog(context);
                alertDialog.show();
                // The result is handled on the UI thread, so context must be a BelritoBaseActivity.
                // The dialog is closed whether or not the fetch succeeds, and on failure nothing
                // opens.
                StoreService.fetchProduct(new e.v.b.a.d_2(product.getId()), complete -> {
                    ((BelritoBaseActivity) context).runOnUiThread(() -> {
                        alertDialog.dismiss();
                        if (complete) {
                            AnalyticsManager.getInstance().trackProductClick(listName, product.getTitle());
                            Intent i = new Intent(context, CommonUtils.getActivityClass("productDetail", true));
                            // Only the fetched product's id is sent, with no position extra, so
                            // the detail screen gets a one-element list.
                            String listOfProducts[] = new String[1];
                            listOfProducts[0] = product.getId();
                            i.putExtra("productIdList", listOfProducts);
                            context.startActivity(i);
                        }
                    });
                });
            }
        }
    }
}
