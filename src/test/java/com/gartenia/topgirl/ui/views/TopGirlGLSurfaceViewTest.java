/*
 * Feeds touch events and pause/resume to a launched GL view and checks the engine log. Nothing
 * reaches the engine while SibblingZ.bNativeLoaded is false; once it is set, single-finger and
 * two-finger gestures and lifecycle changes become the native calls listed. The After method
 * clears the flag because it is static.
 */
package com.gartenia.topgirl.ui.views;

import static com.gartenia.topgirl.StartExample.engineLog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.gartenia.topgirl.StartExample;
import com.gartenia.topgirl.sibblingz.SibblingZ;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopGirlGLSurfaceViewTest {

    @After
    public void unload() {
        SibblingZ.bNativeLoaded = false;
    }

    /**
     * Builds a MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on;
     * touch(ACTION_MOVE, 11, 21, 31, 41) gives two pointers at (11,21) and (31,41).
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, the x and y precision are 1, and meta state, buttons,
        // device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachTheEngineOnlyOnceLoaded() {
        TopGirlGLSurfaceView view = StartExample.launch().get().getSurfaceView();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 2));
        // While the load flag is false, the touch is dropped without any engine call.
        assertEquals(Arrays.asList(), engineLog());

        SibblingZ.bNativeLoaded = true;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 25));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 15, 25));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 10, 20));
        // a second finger comes and goes
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        // As the expected log shows, the second finger first cancels the single touch, then begins
        // a multi-touch with both points and a count of 2.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_DOWN, 10, 20, 30, 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
        // the engine gets screen coordinates, here of a view 50 px below the screen's top
        MotionEvent below = touch(MotionEvent.ACTION_MOVE, 12, 72, 32, 92);
        // offsetLocation moves the view-relative y of 72 and 92 to 22 and 42, but the engine still
        // receives 72 and 92, the raw screen points.
        below.offsetLocation(0, -50);
        view.dispatchTouchEvent(below);
        // Lifting the second finger ends the multi-touch; the remaining finger's UP then logs a
        // cancel followed by an end.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_UP, 11, 21, 31, 41));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 11, 21));

        assertEquals(Arrays.asList(
                "nativeBeginSingleTouch(10, 20)", "nativeMoveSingleTouch(15, 25)", "nativeEndTouch()",
                "nativeBeginSingleTouch(10, 20)", "nativeCancelTouch()",
                "nativeBeginSingleTouch(10, 20)",
                "nativeCancelTouch()", "nativeBeginMultiTouch(10,20 30,40, 2)",
                "nativeMoveMultiTouch(11,21 31,41, 2)",
                "nativeMoveMultiTouch(12,72 32,92, 2)",
                "nativeEndTouch()",
                "nativeCancelTouch()", "nativeEndTouch()"), engineLog());
    }

    @Test
    public void pauseAndResumeReachTheEngineOnlyOnceLoaded() {
        ActivityController<TopGirlActivity> controller = StartExample.launch();
        controller.pause().resume();
        assertEquals(Arrays.asList(), engineLog());

        SibblingZ.bNativeLoaded = true;
        SibblingZ.isNetworkAvailable = true;
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With isNetworkAvailable set but no active network, the resume reports reachability as
        // false between nativePause and nativeResume.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(Arrays.asList("nativePause()", "nativeSetPixlogReachability(false)", "nativeResume()"), engineLog());
    }
}
