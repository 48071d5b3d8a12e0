package app.shop.theme.listener;

import android.text.Layout;
import android.view.ViewTreeObserver;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import app.shop.theme.R;

/**
 * On the summary's first layout: when the product name needs more than two lines, a tap on it opens
 * it to four lines and closes it to two again. Removes itself.
 */
public class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Theme2ProductDetailActivity activity;

    public SummaryLayoutListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Layout layout = activity.productNameView.getLayout();
        if (layout == null) {
            return;
        }
        activity.findViewById(R.id.summaryLy).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lines = layout.getLineCount();
        if (lines > 2 || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0)) {
            activity.productNameView.setOnClickListener(v -> Theme2ProductDetailActivity.toggleMaxLines(activity,
                    activity.productNameView, activity.productNameView.getMaxLines() == 4 ? 4 : 3));
        }
    }
}
