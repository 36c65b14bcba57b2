// Stand-in for the Facebook SDK's Facebook class (a sign-in service, not rebuilt): only the listener type
// that the app implements.
package com.facebook.android;

import android.os.Bundle;

public class Facebook {
    public interface DialogListener {
        void onComplete(Bundle values);
        void onFacebookError(FacebookError e);
        void onError(DialogError e);
        void onCancel();
    }
}
