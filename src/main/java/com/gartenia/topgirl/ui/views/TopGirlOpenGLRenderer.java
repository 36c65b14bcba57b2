/*
 * Drives the native game loop from the GL thread. The first drawn frame loads the native code.
 * Every frame pushes network changes and renders. Once unpacking is done, a one-time post-load
 * step starts the game, resizes to the view and removes the splash screen. The two static flags
 * outlive renderer instances, so a renderer created later skips loading and removes the splash
 * screen right away in its constructor.
 */
package com.gartenia.topgirl.ui.views;

import android.opengl.GLSurfaceView;

import com.gartenia.topgirl.sibblingz.SibblingZ;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;
import com.gartenia.topgirl.util.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TopGirlOpenGLRenderer implements GLSurfaceView.Renderer {

    /**
     * Static, so the flags persist across renderer instances for the life of the process; each is
     * cleared once and never set back to true here.
     */
    public static boolean firsttimeinit = true; // only once
    public static boolean firsttimerender = true; // only once
    
    public TopGirlOpenGLRenderer () {
        super();
        Logger.i( "TopGirlOpenGLRenderer firsttimeinit:"+firsttimeinit );
        Logger.i( "TopGirlOpenGLRenderer firsttimerender:"+firsttimerender );
        if( firsttimerender == false ) TopGirlActivity.INSTANCE.removeSplashScreen();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.i( "OpenGLRenderer.finalize()" );
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.i( "OpenGLRenderer.onSurfaceCreated()" );
    }
    
    public void onShutdown(GL10 gl) {
        Logger.i( "OpenGLRenderer.onShutdown()" );
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.i( "OpenGLRenderer.onSurfaceChanged() "+width+"x"+height);
        // Passes the new surface size in pixels to native code on every surface change.
        SibblingZ.nativeResize( width, height );
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (firsttimeinit) {
            // Native loading runs on the first drawn frame, and so on the GL thread.
            SibblingZ.LoadNative();
            firsttimeinit = false;
        }
        // A fresh online check is compared with the cached flag on every frame, and native code is
        // notified only when the value changes.
        boolean network = SibblingZ.isOnline();
        // Reachability Check
        if(network != SibblingZ.isNetworkAvailable){
            SibblingZ.nativeSetPixlogReachability(network);
            SibblingZ.isNetworkAvailable = network;
        }
        
        // Render the frame
        try {
            // An exception from the native frame update is printed, and the frame goes on to the
            // post-load check.
            SibblingZ.nativeUpdateRenderFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Post-Rendering initialization, once
        if (firsttimerender==true && TopGirlActivity.doneUnpacking) {
            Logger.i( "        ");  Logger.i( "        ");  Logger.i( "  ---------------   OpenGLRenderer  N O W   F I N I S H I N G   I N I T I A L I Z A T I O N  ----------   ");  Logger.i( "        ");
            // Reached on the first frame after TopGirlActivity.doneUnpacking is set; frames before
            // that render without this step. Post-load init runs before the game starts, and then
            // native code is resized to the view's current size.
            SibblingZ.nativePostLoadInit();
            Logger.i( "OpenGLRenderer calling SibblingZ.nativeAppStartGame" );
            SibblingZ.nativeAppStartGame();
            int width = TopGirlActivity.INSTANCE.getSurfaceView().getWidth();
            int height = TopGirlActivity.INSTANCE.getSurfaceView().getHeight();
            SibblingZ.nativeResize( width, height );
            // Cleared before the splash screen is removed, so later frames and new renderer
            // instances skip this block.
            firsttimerender = false;
            TopGirlActivity.INSTANCE.removeSplashScreen();
        }
    }
}
