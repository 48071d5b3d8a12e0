/*
 * Shows one product photo full screen in a zoomable view, loaded with Glide from the "photoUrl"
 * extra, with a short zoom-in animation on open. The screen closes on the close button, when a
 * touch is released below the original zoom, or when the zoom is exactly 1 half a second after a
 * double tap. When the "from" extra is "chooseVariant", it starts CommonShowPhotoActivity with the
 * product id and position, then finishes. The scale type follows the stored product image mode
 * setting.
 */
package com.belrito.theme2.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.TouchImageView;

import app.shop.base.util.CommonUtils;
import app.shop.base.util.RealmHelper;
import app.shop.theme.R;

import io.realm.Realm;

public class Theme2ShowPhotoActivity extends BelritoBaseActivity {

    public String photoUrl;
    public ImageView closeButton;
    public TouchImageView photoView;
    public String from;
    /**
     * Read once when the activity is constructed. "FILL" gives center-crop, and any other mode
     * fits the whole image.
     */
    public boolean cropToFill = "FILL".equals(RealmHelper.getSettings(Realm.getDefaultInstance()).getProductImageMode());

    @Override
    public void onBackPressed() {

        // overridePendingTransition(0, 0) after going back removes the exit animation. Any
        // exception thrown by the back handling is dropped.
        try {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        } catch (Exception ex) {

        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        this.from = getIntent().getStringExtra("from");
        // Variant photos go to CommonShowPhotoActivity, which receives productId and position
        // (default 0).
        if (this.from != null && from.equals("chooseVariant")) {
            Intent intent = new Intent(this, CommonShowPhotoActivity.class);
            intent.putExtra("from", "chooseVariant");
            intent.putExtra("productId", getIntent().getStringExtra("productId"));
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            startActivity(intent);
            finish();
        }

        // Called before super.onCreate so that opening this screen also runs without a transition
        // animation.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        CommonUtils.setStatusBarColor(this,getResources().getString(app.shop.base.R.string.base_white));
        setContentView(R.layout.activity_theme2_show_photo);

        photoView = findViewById(R.id.imageView);
        if (cropToFill) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Animates zoom from 1 to 1.25 with an accelerate-decelerate curve, applying each frame
        // through setZoom.
        ValueAnimator zoomAnimation = ValueAnimator.ofFloat(1f, 1.25f);
        zoomAnimation.addUpdateListener(valueAnimator -> {
            float zoomValue = (float) valueAnimator.getAnimatedValue();
            photoView.setZoom(zoomValue);
        });
        zoomAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomAnimation.start();


        photoView.setOnTouchImageViewListener(() -> {
        });

        // Zooming out below the original size closes the screen
        photoView.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            float currentZoom = photoView.getCurrentZoom();

            switch (action) {
                case MotionEvent.ACTION_UP:
                    // This is checked only on release. For example, a pinch that ends at zoom 0.8
                    // closes the screen. Returning false leaves the touch to the view's own
                    // handling.
                    if (currentZoom < 1) {
                        onBackPressed();
                    }
                    break;
            }

            return false;
        });

        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                try {
                    // The zoom is read 500 ms after the double-tap event, and a value of exactly
                    // 1f closes the screen. For example, a double tap that leaves the zoom at 1.25
                    // keeps the screen open.
                    getHandler().postDelayed(() -> {
                        float currentZoom = photoView.getCurrentZoom();
                        if (currentZoom == 1f) {
                            onBackPressed();
                        }
                    }, 500);
                } catch (Exception e) {
                }
                return false;
            }
        });

        closeButton = findViewById(R.id.closeIv);
        closeButton.setOnClickListener(view -> onBackPressed());

        photoUrl = getIntent().getStringExtra("photoUrl");


        BitmapTypeRequest<String> imageLoader = Glide.with(this)
                .load(photoUrl)
                .asBitmap();

        // SOURCE keeps the original downloaded image in the disk cache.
        imageLoader.diskCacheStrategy(DiskCacheStrategy.SOURCE);



        imageLoader.dontAnimate();
        imageLoader.error(getResources().getDrawable(app.shop.base.R.drawable.no_product_icon));
        // The image is loaded as a bitmap into a SimpleTarget and set on the view by hand. On
        // failure, no_product_icon is loaded into the view instead.
        imageLoader.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                photoView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                Glide.with(Theme2ShowPhotoActivity.this).load(app.shop.base.R.drawable.no_product_icon)
                        .into(
                                photoView);
            }
        });

    }
}
