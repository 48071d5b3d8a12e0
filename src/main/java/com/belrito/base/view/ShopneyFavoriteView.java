package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The favourite heart: activated means favourite. The animation plays forward into the favourite
 * state and backward out of it.
 */
public class ShopneyFavoriteView extends LottieAnimationView {

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the state without animating: the animation's end when favourite, its start when not. */
    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        setProgress(favorite ? 1f : 0f);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        setSpeed(activated ? 1f : -1f);
    }
}
