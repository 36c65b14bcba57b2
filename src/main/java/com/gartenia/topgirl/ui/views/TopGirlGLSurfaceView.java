/*
 * Forwards the activity's pause and resume and the user's touches to native code through static
 * JNI methods. Each native call is guarded by SibblingZ.bNativeLoaded, so nothing is sent before
 * the native side reports it is loaded. Touches are split by pointer count. With two or more
 * pointers, the first two pointers' screen positions are packed into a shared float array and
 * reported as multi-touch. With one pointer, its view-relative position is reported as single
 * touch. mPreviousNumPointerCount carries the count from one event to the next, so a switch
 * between single and multi-touch first cancels the native gesture in progress.
 */
package com.gartenia.topgirl.ui.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.gartenia.topgirl.sibblingz.SibblingZ;

public class TopGirlGLSurfaceView extends GLSurfaceView {
    
    public TopGirlGLSurfaceView(Context c) {
        super(c);
        // Making the view focusable lets it take focus and receive key events.
        setFocusable(true);
    }
    
    @Override 
    public void onPause() {
        super.onPause();
        //Activity go to pause state,
        if(SibblingZ.bNativeLoaded){
            // Native pause is skipped until the library is loaded, and an exception from it is
            // logged and swallowed so the lifecycle call still completes.
            try {
                nativePause();
            } catch (Exception e) {
                Log.e("SurfaceViewOnPause","Pause Failed. ");
            }
        }
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Network state is read fresh and compared with the cached SibblingZ.isNetworkAvailable,
        // and native code is told only on a change. For example, if the cache is true and the
        // device is now offline, false is sent once and the cache is updated.
        boolean network = SibblingZ.isOnline();
        //Activity go back to running state,
        if(SibblingZ.bNativeLoaded){
            if(network != SibblingZ.isNetworkAvailable){
                SibblingZ.nativeSetPixlogReachability(network);
                SibblingZ.isNetworkAvailable = network;
            }
            // Resume is sent after the reachability update, so the native side resumes knowing the
            // current network state.
            nativeResume();
        }   
    }
    
    /************************************************************************************
     * Methods for touch events handle
     ************************************************************************************/
    private static final int INVALID_POINTER_ID = -1;
 
    //Single touch Position,
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Last single-touch position in view coordinates; each move is measured against it, and it is
     * updated only when the pointer actually moved.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;
    /**
     * Pointer count of the previous event, used to detect a switch between single and multi-touch.
     * It starts at 0, so the very first event never triggers a cancel.
     */
    private int mPreviousNumPointerCount = 0;
    /**
     * Shared multi-touch buffer laid out as x0, y0, x1, y1; only the first four slots are filled,
     * and the count passed to native code is 2.
     */
    private float []mFloatArrayMultiTouch = new float[8];
    
    /**
     * Converts one pointer's view-relative X to screen space by adding the primary pointer's
     * raw-minus-local offset. For example, raw 300 and local 100 give an offset of 200, so a
     * pointer-1 local X of 250 becomes 450.
     */
    private static float getRawX(MotionEvent e, int pointerIndex) {
        float offset = e.getRawX() - e.getX();
        return e.getX(pointerIndex) + offset;
    }
   
    /**
     * Same conversion for Y, applying the primary pointer's raw-minus-local offset to the chosen
     * pointer.
     */
    private static float getRawY(MotionEvent e, int pointerIndex) {
        float offset = e.getRawY() - e.getY();
        return e.getY(pointerIndex) + offset;
    }
    
    /**
     * Returns true unless reading or forwarding multi-touch data throws; in that case the native
     * gesture is cancelled and false is returned. Exceptions in the single-touch path are printed,
     * and the event still counts as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        try {
            // The raw action value is compared without masking, so the pointer-down and pointer-up
            // branches match only events whose pointer index is 0 or 1.
            final int action = ev.getAction();
            
            final int numPointerCount = ev.getPointerCount();
            if (numPointerCount >= 2) {
                // Going from one pointer to two cancels the native single-touch gesture before
                // multi-touch data is sent.
                if (mPreviousNumPointerCount == 1) {
                    if( SibblingZ.bNativeLoaded )
                        nativeCancelTouch();
                }
                try {
                    // Only the first two pointers are read and sent, even when three or more are
                    // down.
                    final float multiPointerX0 = getRawX(ev, 0);
                    final float multiPointerY0 = getRawY(ev, 0);
                    final float multiPointerX1 = getRawX(ev, 1);
                    final float multiPointerY1 = getRawY(ev, 1);
                    
                    mFloatArrayMultiTouch[0] = multiPointerX0;
                    mFloatArrayMultiTouch[1] = multiPointerY0;
                    mFloatArrayMultiTouch[2] = multiPointerX1;
                    mFloatArrayMultiTouch[3] = multiPointerY1;
                    
                    
                    if ( action == MotionEvent.ACTION_POINTER_DOWN ||  action == MotionEvent.ACTION_POINTER_2_DOWN) {
                        if( SibblingZ.bNativeLoaded ){
                            try {
                                nativeBeginMultiTouch(mFloatArrayMultiTouch, 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    // Every move while two or more pointers are down resends both positions.
                    if ( action == MotionEvent.ACTION_MOVE ) {
                        if( SibblingZ.bNativeLoaded ){
                            try {
                                nativeMoveMultiTouch(mFloatArrayMultiTouch, 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    // Lifting one pointer ends the whole native touch. The next single-pointer
                    // event then also sends a cancel, because the previous count was above 1.
                    if ( action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP ) {
                        if( SibblingZ.bNativeLoaded ){
                            try {
                                nativeEndTouch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    if ( action == MotionEvent.ACTION_CANCEL ) {
                        if( SibblingZ.bNativeLoaded ){
                            try {
                                nativeCancelTouch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    // A failure while reading or forwarding pointers cancels the native gesture,
                    // and the event is reported as unhandled.
                    if( SibblingZ.bNativeLoaded )
                        try {
                            nativeCancelTouch();
                        } catch (Exception ee) {
                           ee.printStackTrace();
                        }
                                    
                    mPreviousNumPointerCount = 0;
                    handled = false;
                }
                finally {
                    // The count is recorded here whether the block succeeded or failed, so the
                    // next event compares against it.
                    mPreviousNumPointerCount = numPointerCount;
                } // end multi-touch
            } else { // single touch                
                // Dropping from several pointers to one cancels the native multi-touch gesture
                // before the single-touch switch runs.
                if (mPreviousNumPointerCount > 1) {
                    if( SibblingZ.bNativeLoaded )
                        try {
                            nativeCancelTouch();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                }
                
                /**
                 * Single Touch Event
                 * Only pass first pointer
                 */
                switch (action) {
                // ACTION_DOWN stores the first pointer's view-relative position and starts a
                // native single touch there; single touch uses local coordinates, not raw ones.
                case MotionEvent.ACTION_DOWN: {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    
                    mLastTouchX = x;
                    mLastTouchY = y;
                    
                    if( SibblingZ.bNativeLoaded )
                        
                        try {
                            nativeBeginSingleTouch(mLastTouchX, mLastTouchY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    
                    // Calculate the distance moved
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;
                    
                    mPosX += dx;
                    mPosY += dy;
                    
                    // A move to the same point is dropped before native code sees it. For example,
                    // last (10,20) and now (10,20) give dx = dy = 0. mPosX and mPosY are still
                    // updated before this check.
                    if (dx == 0 && dy == 0){
                        break;
                    }
                    
                    // Remember this touch position for the next move event
                    mLastTouchX = x;
                    mLastTouchY = y;
                    if( SibblingZ.bNativeLoaded )
                        
                        try {
                            nativeMoveSingleTouch(mLastTouchX, mLastTouchY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                }
                
                // Lifting the last pointer ends the native touch.
                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    if( SibblingZ.bNativeLoaded )
                        
                        try {
                            nativeEndTouch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                } 
                // A system cancel abandons the native gesture instead of ending it.
                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    if( SibblingZ.bNativeLoaded )
                        
                        try {
                            nativeCancelTouch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                }
                }
            }
            // Recorded after either branch; for multi-touch this repeats the assignment made in
            // the finally block.
            mPreviousNumPointerCount = numPointerCount;
        }
        catch( Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    
    /**
     ************************************************************************************
     ************************************************************************************
     * JAVA <--> JNI
     ************************************************************************************
     ************************************************************************************
     */
    
    /**
     * Pause and Resume
     */
    private static native void nativePause();
    /**
     * Implemented in native code; this class calls it only after SibblingZ.bNativeLoaded is true.
     */
    private static native void nativeResume();
    
    /**
     ************************************************************************************
     * Touch Events <--> 2 finger gesture 
     ************************************************************************************
     */
    private static native void nativeBeginMultiTouch(float []x, int count);
    /**
     * Receives the packed x0, y0, x1, y1 array together with a pointer count of 2.
     */
    private static native void nativeMoveMultiTouch(float []x, int count);
    private static native void nativeEndTouch();
    private static native void nativeCancelTouch();
    
    /**
     ************************************************************************************
     * Touch Events <--> 1 finger gesture
     ************************************************************************************
     */
    public static native void nativeBeginSingleTouch(float x, float y);
    /**
     * Takes the single pointer's view-relative coordinates.
     */
    private static native void nativeMoveSingleTouch(float x, float y);
}
