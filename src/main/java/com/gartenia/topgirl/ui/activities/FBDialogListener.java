/*
 * Handles the outcome of a Facebook dialog by logging it. Only a successful completion is
 * forwarded: the returned bundle, turned into text, goes to
 * TopGirlActivity.INSTANCE.parseAppRequestReponse. Errors and cancellation are only logged.
 */
package com.gartenia.topgirl.ui.activities;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

class FBDialogListener implements Facebook.DialogListener {

	@Override
	public void onComplete(Bundle values) {
		Log.d("Facebook", "FBDialogListener - onComplete");
		// The parser receives the whole Bundle.toString() text, not separate keys.
		String bundleValues = values.toString();
		Log.d("Facebook", bundleValues);
		TopGirlActivity.INSTANCE.parseAppRequestReponse(bundleValues);
	}

	@Override
	public void onFacebookError(FacebookError fbError) {
		Log.d("Facebook", "FBDialogListener - onFacebookError: "
				+ fbError.getMessage());
	}

	@Override
	public void onError(DialogError de) {
		Log.d("Facebook", "FBDialogListener - onError: " + de.getMessage());
	}

	@Override
	public void onCancel() {
		Log.d("Facebook", "FBDialogListener - onCancel");
	}
}
