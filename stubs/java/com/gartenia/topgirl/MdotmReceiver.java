// Stand-in for the MdotM ad network's install receiver (an ad service, not rebuilt), in the package its
// caller names: it logs the referrer it was handed and reports nothing.
package com.gartenia.topgirl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MdotmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MdotM", "referrer " + intent.getStringExtra("referrer"));
    }
}
