/*
 * Runs a full cold launch and plays frames until the game starts. It checks that the engine log
 * holds the start-up calls in the expected order, that the splash view is gone once the game has
 * started, and that each raw resource was copied unchanged into files/Resources.
 */
package com.gartenia.topgirl;

import static com.gartenia.topgirl.StartExample.engineLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.gartenia.topgirl.ui.activities.TopGirlActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheEngineUnpacksAndStartsTheGame() throws Exception {
        TopGirlActivity activity = StartExample.launch().get();
        // The splash that onCreate inflates over the GL view is still attached before any frame
        // has run.
        assertNotNull(activity.findViewById(R.id.imageView1));
        // Both secure settings are written before the first frame, so anything the load reads from
        // them during playUntilStarted sees these values.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.WIFI_ON, 1);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.PARENTAL_CONTROL_ENABLED, 0);

        StartExample.playUntilStarted(activity);

        List<String> log = engineLog();
        String files = activity.getFilesDir().getAbsolutePath();
        // The user id is read back from the activity's own preferences because one expected log
        // line carries it; it must exist after the launch.
        String userId = activity.getPreferences(0).getString("user_id", null);
        assertNotNull(userId);
        String[] inOrder = {
                "nativeAppInit()",
                "nativeAppSetPaths(" + activity.getPackageCodePath() + ", " + files + "/Resources, " + files + ", "
                        + activity.getCacheDir().getAbsolutePath() + ", )",
                "nativeSetString(5, 1)",
                "nativeSetString(7, 0)",
                "nativeSetString(20, Android)",
                "nativeSetString(21, " + userId + ")",
                "nativeSetString(25, google)",
                "nativePreloadEvent()",
                "nativeUnpackResources()",
                "nativePostLoadInit()",
                "nativeAppStartGame()" };
        // Each expected call must appear later in the log than the one before it, and other calls
        // may sit in between. A missing call gives indexOf -1, which can never exceed at, because
        // at starts at -1 and only grows.
        int at = -1;
        for (String call : inOrder) {
            int next = log.indexOf(call);
            assertTrue(call + " after the calls before it in " + log, next > at);
            at = next;
        }
        // Once the game has started, the splash must be detached from the view tree.
        assertNull(activity.findViewById(R.id.imageView1));

        int[] raws = { R.raw.small_catalog, R.raw.top_girl_content, R.raw.top_girl_content_version, R.raw.vbos_catalog };
        for (int raw : raws) {
            // Each file is named after its resource entry name, as UnpackResources names it, and
            // is compared with the raw resource as a string.
            File unpacked = new File(files + "/Resources", activity.getResources().getResourceEntryName(raw));
            try (InputStream in = activity.getResources().openRawResource(raw)) {
                assertEquals(new String(in.readAllBytes()), new String(Files.readAllBytes(unpacked.toPath())));
            }
        }
    }
}
