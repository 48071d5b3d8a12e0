/*
 * Base for theme 2 product screens that keeps two header badges current: unread notifications and
 * cart items. The unread badge refreshes on resume and whenever a NotificationEvent with action
 * "update" arrives on the main thread. The cart badge refreshes only on resume. Layouts without a
 * badge view skip that badge, since each lookup is null-checked.
 */
package com.belrito.theme2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import app.shop.base.model.event.NotificationEvent;
import app.shop.theme.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class Theme2BaseActivity extends BaseProductDetailActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    private void refreshUnreadCount() {
        TextView unreadCount = findViewById(R.id.unread_count);
        if (unreadCount != null) {
            // A count of zero or less hides the badge instead of showing "0".
            if (BelritoBaseActivity.getUnreadCount() > 0) {
                unreadCount.setVisibility(View.VISIBLE);
                unreadCount.setText(String.valueOf(BelritoBaseActivity.getUnreadCount()));
            } else {
                unreadCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationEvent event) {
        // Other actions are ignored. A null action would throw here.
        if (event.action.equals("update")) {
            refreshUnreadCount();
        }
    }

    @Override
    public void onResume() {
        TextView cartCount = findViewById(R.id.unread_basket_count);
        if (cartCount != null) {
            // The count comes from the application-wide cart list. For example, three entries show
            // "3", and an empty list hides the badge.
            int cartSize = BelritoApplication.instance.cartItems.size();
            if (cartSize > 0) {
                cartCount.setVisibility(View.VISIBLE);
                cartCount.setText(String.valueOf(cartSize));
            } else {
                cartCount.setVisibility(View.GONE);
            }
        }
        refreshUnreadCount();
        // Both badges are updated before the superclass resume runs.
        super.onResume();
    }
}
