/*
 * Finishes the product detail screen's add-to-cart animation. When the animator stops, it hides
 * the animation view and collapses the bottom sheet, reaching both through the activity's public
 * fields.
 */
package app.shop.theme.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** When the add-to-cart animation ends: hides it and collapses the sheet. */
public class AddToCartAnimationListener extends AnimatorListenerAdapter {

    public final Theme2ProductDetailActivity activity;

    public AddToCartAnimationListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This also runs after a cancel, since Animator calls onAnimationEnd after onAnimationCancel.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.addToCartAnimation.setVisibility(View.GONE);
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
