package com.gartenia.topgirl;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.gartenia.topgirl.sibblingz.SibblingZ;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;
import com.gartenia.topgirl.ui.views.TopGirlOpenGLRenderer;

import example.comm.CommApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric plays Android, launching TopGirlActivity, and this class plays the GL thread
 * until the game has started, then prints what reached the engine stand-in (libitgirl). The comm API
 * stand-in answers the cohort query that the load starts.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        CommApiServer commApi = new CommApiServer();
        commApi.pointProxyHere();
        try {
            TopGirlActivity activity = launch().get();
            playUntilStarted(activity);
        } finally {
            commApi.stop();
        }
        for (String line : engineLog()) {
            System.out.println(line);
        }
    }

    /** A fresh launch of the launcher activity, as after a cold start. */
    public static ActivityController<TopGirlActivity> launch() {
        TopGirlOpenGLRenderer.firsttimeinit = true;
        TopGirlOpenGLRenderer.firsttimerender = true;
        SibblingZ.bNativeLoaded = false;
        SibblingZ.isNetworkAvailable = false;
        TopGirlActivity.doneUnpacking = false;
        ShadowLog.clear();
        return Robolectric.buildActivity(TopGirlActivity.class).setup();
    }

    /** The GL thread's part: surface, then frames while the main looper runs, until the game has started. */
    public static void playUntilStarted(TopGirlActivity activity) throws InterruptedException {
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity.getSurfaceView(), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        for (int frame = 0; frame < 200 && TopGirlOpenGLRenderer.firsttimerender; frame++) {
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What reached the engine stand-in, a call a line. */
    public static List<String> engineLog() {
        return logged("itgirl", "");
    }

    /** The lines logged under the tag that start with the prefix. */
    public static List<String> logged(String tag, String prefix) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
