/*
 * Stand-in for the Facebook SDK's AppEventsLogger, for this project (cl.lfi.cmo).
 * The real logger sends analytics events to Facebook. This stand-in only writes each event name
 * to the Android log; it sends nothing over the network.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    /** Returns a new logger; the context is not kept. */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** Logs the event name locally (stand-in: no network). */
    public void logEvent(String eventName) {
        // The Facebook SDK instead queues events and uploads them in batches.
        Log.d(TAG, "logEvent (stand-in, not sent): " + eventName);
    }
}
