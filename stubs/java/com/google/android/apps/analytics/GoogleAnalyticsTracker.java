// Stand-in for the analytics library's tracker (not served by any registry): it keeps a session and the hits
// set in it; dispatch sends nothing anywhere and drops them.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private String accountId;
    private final List<String> hits = new ArrayList<String>();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(String accountId, Context context) {
        this.accountId = accountId;
    }

    /** True only while a session runs and the referrer is a non-empty query of key=value pairs. */
    public boolean setReferrer(String referrer) {
        if (accountId == null || referrer == null || !referrer.matches("[^&=]+=[^&=]*(&[^&=]+=[^&=]*)*")) {
            return false;
        }
        hits.add(referrer);
        return true;
    }

    public void dispatch() {
        hits.clear();
    }

    public void stopSession() {
        accountId = null;
    }
}
