/*
 * Handles the install-referrer broadcast. It opens a Google Analytics session and forwards the
 * same intent to MdotmReceiver. It then records the intent's referrer extra on the tracker, sends
 * the queued hits and closes the session. Broadcasts with any other action are logged and
 * otherwise ignored.
 */
package com.gartenia.topgirl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartenia.topgirl.util.Logger;
import com.google.android.apps.analytics.AnalyticsReceiver;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class TopgirlReceiver extends BroadcastReceiver {
    GoogleAnalyticsTracker tracker;
    AnalyticsReceiver Google = new AnalyticsReceiver();
    MdotmReceiver MdotM = new MdotmReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.e("TopGirlReceiver: Install intent Receieved!");

        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

            tracker = GoogleAnalyticsTracker.getInstance();
            tracker.startNewSession("UA-00000000-0", context);

            // Invoke Mdotm
            MdotM.onReceive(context, intent);

            // setReferrer's boolean result is only logged; a rejected referrer still goes on to
            // dispatch and stopSession.
            if (tracker.setReferrer(intent.getStringExtra("referrer"))) {
                Logger.e("TopGirlReceiver: referrer Correct");

            } else {
                Logger.e("TopGirlReceiver: referrer False!");
            }

            // Sends the hits queued during this session, the referrer included, before the session
            // is closed.
            tracker.dispatch();
            tracker.stopSession();
        }
    }
}
