/*
 * Loads the native library once per process, when the class is initialised, and publishes the
 * application object through the static INSTANCE in onCreate. It also copies a raw resource to a
 * file. A missing library is logged rather than thrown, so startup continues.
 */
package com.gartenia.topgirl.util;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TopGirlApp extends Application {

    public static TopGirlApp INSTANCE = null;

    static {
        try {
            // Runs when the class is first loaded, before onCreate. The failure log goes through
            // Logger, so it prints only while Constants.DEBUG is true.
            System.loadLibrary("itgirl");
        } catch (UnsatisfiedLinkError ule) {
            Logger.e(ule.toString());
        }
    }

    @Override
    public void onCreate() {
        Logger.e("TopGirlApp.onCreate()");
        // INSTANCE stays null until the system calls onCreate.
        INSTANCE = this;
    }

    @Override
    public void onTerminate() {
        Logger.e("TopGirlApp.onTerminate()");
    }

    /**
     * Copies the raw resource in 8 KB chunks, overwriting destinationFile, and stops when a read
     * returns 0 or -1. A null file is ignored, and any IOException is swallowed, so the caller
     * gets no signal that the copy failed.
     */
    public void unpackResource(File destinationFile, int resourceId) {
        if (destinationFile == null)
            return;

        try {
            InputStream is = getResources().openRawResource(resourceId);
            OutputStream os = new FileOutputStream(destinationFile);

            byte[] data = new byte[8192];
            int count;
            while ((count = is.read(data)) > 0)
                os.write(data, 0, count);

            is.close();
            os.close();
        } catch (IOException e) {
            // Do nothing
        }
    }
}
