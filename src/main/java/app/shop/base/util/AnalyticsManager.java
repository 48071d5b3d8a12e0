/*
 * getInstance creates the single instance on its first call. The track and send methods each write
 * one line to AnalyticsLog under the analytics tag.
 */
package app.shop.base.util;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

import app.shop.base.model.AppConfig;
import app.shop.base.model.TrackingEvent;
import stubs.AnalyticsLog;

/** Sends screens, clicks and events to the analytics service, and holds the Facebook logger. */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    /**
     * Shared by every caller, so fill it and send it before the next caller fills it.
     */
    public final TrackingEvent event = new TrackingEvent();
    /**
     * Read once, when the instance is created; a config loaded afterwards is not seen, and the
     * flag stays false.
     */
    public final boolean facebookEnabled = AppConfig.config.optBoolean("facebookEnabled");
    public final AppEventsLogger facebookLogger = new AppEventsLogger();

    public enum Screen {
        PRODUCT_DETAIL
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void trackProductClick(String listName, String title) {
        AnalyticsLog.log("analytics", "click " + listName + "/" + title);
    }

    public void trackScreen(Activity activity, String screen) {
        AnalyticsLog.log("analytics", "screen " + screen);
    }

    public void send(TrackingEvent event) {
        // Example: after setViewedProduct("Shirt") the line reads "VIEW PRODUCT Shirt".
        AnalyticsLog.log("analytics", event.action + " " + event.target + " " + event.value);
    }
}
