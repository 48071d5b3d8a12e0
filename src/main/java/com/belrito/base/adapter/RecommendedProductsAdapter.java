/*
 * Adapter for a row of recommended products. Each cell is inflated from item_recommended_product
 * and bound to the product's title, price text and image, with the no-product icon when the image
 * load fails. setProducts replaces the whole list and redraws it. A tap starts the detail screen
 * class that CommonUtils resolves for productDetail, passing a one-element productIdList.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.shop.base.R;
import app.shop.base.model.Product;
import app.shop.base.util.CommonUtils;

/** The recommended products row: image, title and price; a tap opens that product's detail. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public ArrayList<Product> products = new ArrayList<>();

    public RecommendedProductsAdapter(Context context) {
        this.context = context;
    }

    public void setProducts(ArrayList<Product> products) {
        // The caller's list is held by reference, so the adapter sees the caller's later changes
        // to it.
        this.products = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass stands in; the adapter has only
        // one view type.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recommended_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = products.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.recommendedTitleTv)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.recommendedPriceTv)).setText(product.getPriceText());
        Glide.with(context).load(product.getImageUrl()).error(R.drawable.no_product_icon)
                .into((ImageView) view.findViewById(R.id.recommendedIv));
        // The listener is set again on every bind, so a recycled cell opens the product it now
        // shows.
        view.setOnClickListener(v -> context.startActivity(new Intent(context,
                CommonUtils.getActivityClass("productDetail", true))
                .putExtra("productIdList", new String[]{product.getId()})));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
