/*
 * Static helper that sets the chat icon drawable on a given ImageView.
 */
package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

import app.shop.base.R;

/** The chat (feedback) button's image. */
public class ShopneyChatButton {

    public static void setImageDrawableByType(Context context, ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_chat);
    }
}
