/*
 * Wraps android.util.Log with one fixed tag and drops every message unless Constants.DEBUG is
 * true. Turning DEBUG off silences the e, d and i methods alike.
 */
package com.gartenia.topgirl.util;

import android.util.Log;

public class Logger {
    public static String TAG = "TopGirlForAndroid";

    public static void e(final String msg) {
        if (Constants.DEBUG)
            Log.e(TAG, msg);
    }

    public static void d(final String msg) {
        if (Constants.DEBUG)
            Log.d(TAG, msg);
    }

    public static void i(final String msg) {
        if (Constants.DEBUG)
            Log.i(TAG, msg);
    }
}
