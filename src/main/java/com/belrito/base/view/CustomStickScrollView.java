/*
 * A ScrollView subclass with only the layout-inflation constructor and no behaviour of its own.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomStickScrollView extends ScrollView {

    public CustomStickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
