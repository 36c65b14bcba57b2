/*
 * Sends broadcasts through the application and checks what the receiver logs. An install-referrer
 * intent with a non-empty referrer is reported as correct and an empty one as false, while an
 * intent with another action logs only its receipt.
 */
package com.gartenia.topgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gartenia.topgirl.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopgirlReceiverTest {

    /** Broadcasts the intent, then gives what the receiver and the MdotM receiver logged. */
    private static List<String> receive(Intent intent) {
        // The log is cleared first, so each call returns only what this one broadcast produced.
        ShadowLog.clear();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(intent);
        // sendBroadcast only queues the delivery; idling the main looper runs the receiver before
        // the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the app's Logger tag and the receiver's second tag are kept, in the order they
            // were logged.
            if (item.tag.equals(Logger.TAG) || item.tag.equals("MdotM")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void installReferrerIsTrackedAndHandedToMdotM() {
        String received = "TopGirlReceiver: Install intent Receieved!";
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
        assertEquals(Arrays.asList(received, "referrer utm_source=a&utm_medium=b", "TopGirlReceiver: referrer Correct"),
                receive(install.putExtra("referrer", "utm_source=a&utm_medium=b")));
        // The same intent is reused: putExtra replaces the referrer with an empty string, which
        // gives the empty referrer line and the false verdict.
        assertEquals(Arrays.asList(received, "referrer ", "TopGirlReceiver: referrer False!"),
                receive(install.putExtra("referrer", "")));
        // An explicit intent with another action still reaches TopgirlReceiver by class, but it
        // logs only the receipt line.
        assertEquals(Arrays.asList(received),
                receive(new Intent("com.example.OTHER").setClass(RuntimeEnvironment.getApplication(), TopgirlReceiver.class)));
    }
}
