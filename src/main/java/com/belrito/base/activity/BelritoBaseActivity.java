/*
 * Base for the app's screens. It offers a main-looper Handler and a helper that swaps fragments in
 * a container. It registers with EventBus in onStart and unregisters in onStop. The empty
 * NotificationEvent subscriber gives every subclass at least one @Subscribe method, which EventBus
 * requires of any object it registers.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.shop.base.model.event.NotificationEvent;

/** Base of the app's screens: fragments, a main-thread handler and the event bus while started. */
public class BelritoBaseActivity extends FragmentActivity {

    /** The unread notification count the app holds. */
    public static int unreadCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static int getUnreadCount() {
        return unreadCount;
    }

    public Handler getHandler() {
        return handler;
    }

    public Context getActivityContext() {
        return this;
    }

    public void replaceFragment(int containerId, Activity activity, Fragment fragment, int animation, String tag,
                                boolean addToBackStack) {
        // The fragment manager comes from the activity passed in, not from this one, so that
        // activity must be a FragmentActivity or the cast fails.
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        // Zero means no enter animation; the exit animation is always none.
        if (animation != 0) {
            transaction.setCustomAnimations(animation, 0);
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The tag is also used as the name of the back-stack entry.
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events reaching the screen once it is no longer
        // visible.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
    }
}
