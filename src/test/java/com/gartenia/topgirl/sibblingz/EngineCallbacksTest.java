/*
 * Exercises SibblingZ's static callbacks against a freshly launched TopGirlActivity: resume
 * completion from a background thread, integer preferences, the event URL from
 * reportMdotMAppEvent, network and phone facts, and media scanning. Each test starts from
 * StartExample.launch, which resets the static load flags first.
 */
package com.gartenia.topgirl.sibblingz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.gartenia.topgirl.R;
import com.gartenia.topgirl.StartExample;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class EngineCallbacksTest {
    private TopGirlActivity activity;

    @Before
    public void launch() {
        activity = StartExample.launch().get();
    }

    @Test
    public void resumeCompleteFromAnotherThreadRemovesTheDialogAndTheSplash() throws Exception {
        // The dialog's own timeout is 10 seconds, so if it is gone below, NativeResumeComplete
        // removed it.
        activity.showProgressDialog(10000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The call runs off the main thread, as a call from the engine would. The activity's hide
        // and remove methods post through runOnUiThread, so nothing changes until the main looper
        // is idled.
        Thread engine = new Thread(SibblingZ::NativeResumeComplete);
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.findViewById(R.id.imageView1));
    }

    @Test
    public void preferencesKeepIntsInTheNamedFile() {
        SibblingZ.preferenceSetInt("gems", 5);
        assertEquals(5, SibblingZ.preferenceGetInt("gems"));
        // The value lands in the shared preferences file com.gartenia.topgirl.preferences, not in
        // the activity's own preferences.
        assertEquals(5, activity.getSharedPreferences("com.gartenia.topgirl.preferences", Context.MODE_PRIVATE).getInt("gems", -1));
        // A key that was never written reads as 0.
        assertEquals(0, SibblingZ.preferenceGetInt("coins"));
    }

    @Test
    public void mdotmEventLoadsTheEncodedUrlInAnEmptyWebView() {
        // Each argument is form-encoded into the query: a space becomes +, & becomes %26 and /
        // becomes %2F.
        WebView view = SibblingZ.reportMdotMAppEvent("a b&c", "ev 1", "tx/2");
        // The WebView is laid out at 0 by 0, so it loads the URL without taking screen space.
        assertEquals(0, view.getLayoutParams().width);
        assertEquals(0, view.getLayoutParams().height);
        assertEquals("http://ads.mdotm.com/ads/event.php?appid=a+b%26c&eventid=ev+1&transactionid=tx%2F2&deviceid=0&imei=0",
                shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void deviceAndNetworkFacts() {
        // A stats index the code does not know, such as 99, gives 0.
        assertEquals(0, SibblingZ.getNetworkStats(99));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, isOnline reports false.
        assertFalse(SibblingZ.isOnline());

        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperatorName("Carrier");
        assertEquals("Carrier", SibblingZ.getNetworkOperator());
        // On a CDMA phone, the operator name is replaced by cdma.
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("cdma", SibblingZ.getNetworkOperator());
    }

    @Test
    public void mediaScanGetsThePath() {
        SibblingZ.mediaScanFile("/sdcard/Pictures/shot.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/Pictures/shot.png"));
    }
}
