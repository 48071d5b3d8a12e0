/*
 * Shows one stored product's images in a ViewPager and turns touches on that pager into gesture
 * events on the EventBus, each tagged with this page's position. onCreateView reads productId and
 * position from the arguments, so the fragment must be built through newInstance or given the same
 * arguments. The images come from the default Realm instance. The adapter reads the images field
 * on every call. This code never changes the pager's current item; subscribers to the posted
 * events do that.
 */
package com.belrito.theme2.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import app.shop.base.model.ProductImage;
import app.shop.base.model.event.ProductGestureEvent;
import app.shop.base.util.RealmHelper;
import app.shop.theme.R;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * One product page of the detail screen: the product's images in a pager that does not swipe. Its
 * gestures are posted as ProductGestureEvent: a fling toward the left is "right" (next product), toward
 * the right "left", upward "up" (next image), downward "down", and a double tap "doubleTap".
 */
public class Theme2ProductDetailFragment extends Fragment {

    /**
     * Set in onCreateView and null before the view exists; it is public so the hosting screen can
     * read and move it.
     */
    public ViewPager imagePager;
    /**
     * Kept as a field so every adapter method reads the same list that onCreateView loaded.
     */
    public RealmList<ProductImage> images;

    public static Theme2ProductDetailFragment newInstance(String productId, int position) {
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        arguments.putInt("position", position);
        Theme2ProductDetailFragment fragment = new Theme2ProductDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme2_product_detail, container, false);
        // A fragment without an arguments bundle fails here, so the arguments must be set before
        // the view is created.
        int position = getArguments().getInt("position");
        images = RealmHelper.getProduct(Realm.getDefaultInstance(), getArguments().getString("productId")).getImages();
        // Only the exact value "FILL" crops; any other value, including null, fits the whole
        // image, and calling equals on the literal avoids a null dereference.
        boolean cropToFill = "FILL".equals(RealmHelper.getSettings(Realm.getDefaultInstance()).getProductImageMode());
        imagePager = view.findViewById(R.id.imagePager);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There is always at least one page, so a product with no images still gets a
                // placeholder page: 0 images give 1 page, and 3 images give 3.
                return Math.max(1, images.size());
            }

            @Override
            public boolean isViewFromObject(@NonNull View page, @NonNull Object object) {
                // Each page's key object is the ImageView itself, as instantiateItem returns it.
                return page == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pager, int index) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(cropToFill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                // With an empty list the model is null, so the load cannot succeed and the error
                // drawable is shown; otherwise index stays within the list because getCount equals
                // its size.
                Glide.with(getContext()).load(images.isEmpty() ? null : images.get(index).getUrl())
                        .error(R.drawable.no_product_icon).into(image);
                pager.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pager, int index, @NonNull Object object) {
                // Removes the same view that instantiateItem added, which keeps the pager's
                // children in step with its pages.
                pager.removeView((View) object);
            }
        });
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the touch stream coming to the detector; otherwise
                // neither fling nor double tap would ever be detected.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The axis with the larger speed wins, and screen y grows downward. For example,
                // vx -900 and vy 300 give "right", while vx 100 and vy -800 give "up". Equal
                // magnitudes fall to the vertical branch.
                String gesture = Math.abs(velocityX) > Math.abs(velocityY) ? (velocityX < 0 ? "right" : "left")
                        : (velocityY < 0 ? "up" : "down");
                // The position from the arguments lets subscribers tell which page posted the
                // gesture.
                EventBus.getDefault().post(new ProductGestureEvent(position, gesture));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new ProductGestureEvent(position, "doubleTap"));
                return true;
            }
        });
        // Whenever the detector reports a touch as handled, the pager's own touch handling is
        // skipped for that touch.
        imagePager.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return view;
    }
}
