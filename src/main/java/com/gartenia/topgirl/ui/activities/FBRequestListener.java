/*
 * Receives asynchronous Facebook request results and routes each one by
 * TopGirlActivity.INSTANCE.fbRequestType, a shared field that must be set before the request is
 * issued. Successful responses go to TopGirlActivity parsers or to SibblingZ callbacks. Every
 * failure callback reports androidFBRequestError and then sends command 1006.
 */
package com.gartenia.topgirl.ui.activities;

import android.util.Log;

import com.gartenia.topgirl.sibblingz.SibblingZ;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class FBRequestListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onComplete(String response, Object state) {
		Log.d("Facebook", "RequestListener - onComplete");
		Log.d("Facebook Response", response);
		// Only types 1 to 5 are handled; for any other value, including 0, the response is only
		// logged.
		switch (TopGirlActivity.INSTANCE.fbRequestType) {
		// Type 1 ignores the response body; it signals completion and then sends command 1005.
		case 1:
			SibblingZ.androidFBRequestComplete();
			SibblingZ.sendCommand(1005);
			break;
		case 2:
			// Type 2 parses the user info first, then signals the login to SibblingZ.
			TopGirlActivity.INSTANCE.parseUserInfoResponse(response);
			SibblingZ.androidFBDidLogin();
			break;
		case 3:
			TopGirlActivity.INSTANCE.parseFriendsUsingResponse(response);
			break;
		case 4:
			TopGirlActivity.INSTANCE.parseUserFriendNameResponse(response);
			break;
		case 5:
			// Type 5 passes the raw response text to SibblingZ without parsing it here.
			SibblingZ.androidFBRecievedFriendList(response);
			break;
		}

		// Reset request type after getting a response
		TopGirlActivity.INSTANCE.fbRequestType = 0;
	}

	@Override
	public void onIOException(IOException e, Object state) {
		Log.d("Facebook", "RequestListener - onIOException");
		
		// The failure callbacks leave fbRequestType unchanged, unlike onComplete.
		SibblingZ.androidFBRequestError();
		SibblingZ.sendCommand(1006);
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		Log.d("Facebook",
				"RequestListener - onFileNotFoundException: " + e.getMessage());
		
		SibblingZ.androidFBRequestError();
		SibblingZ.sendCommand(1006);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		Log.d("Facebook",
				"RequestListener - onMalformedURLException: " + e.getMessage());
		
		SibblingZ.androidFBRequestError();
		SibblingZ.sendCommand(1006);
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		Log.d("Facebook",
				"RequestListener - onFacebookError: " + e.getErrorType());
		
		SibblingZ.androidFBRequestError();
		SibblingZ.sendCommand(1006);
	}
}
