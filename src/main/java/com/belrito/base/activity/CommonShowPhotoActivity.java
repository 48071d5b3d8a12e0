/*
 * Full-screen view of one product image. It reads productId and position from the intent, looks
 * the product up in Realm and loads that image's URL into the photo view with Glide. The close
 * button finishes the screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.shop.base.R;
import app.shop.base.model.Product;
import app.shop.base.util.RealmHelper;
import io.realm.Realm;

/** Shows the image at "position" of the product "productId", with a close button. */
public class CommonShowPhotoActivity extends BelritoBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_show_photo);
        Product product = RealmHelper.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        // Position defaults to 0, the first image.
        int position = getIntent().getIntExtra("position", 0);
        // A missing product or a position past the last image gives a null URL, and Glide then
        // shows the no-product icon.
        String url = product != null && position < product.getImages().size()
                ? product.getImages().get(position).getUrl() : null;
        Glide.with(this).load(url).error(R.drawable.no_product_icon).into((ImageView) findViewById(R.id.photoIv));
        findViewById(R.id.closeIv).setOnClickListener(v -> finish());
    }
}
