// Stand-in for the Facebook app-events logger (ad/analytics service): logs events to stubs.AnalyticsLog.
package com.facebook.appevents;

import android.os.Bundle;
import stubs.AnalyticsLog;

public class AppEventsLogger {

    public void logEvent(String event, double value, Bundle params) {
        AnalyticsLog.log("facebook", event + " " + value + " " + params);
    }
}
