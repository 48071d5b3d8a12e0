/*
 * A Scroller that ignores the duration each scroll asks for and always uses the one fixed at
 * construction.
 */
package app.shop.base.widget;

import android.content.Context;
import android.widget.Scroller;

/** A Scroller whose scrolls all take the given duration. */
public class ViewPagerScroller extends Scroller {

    private final int duration;

    public ViewPagerScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The caller's duration, passed in as ignored, is replaced by the fixed duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
