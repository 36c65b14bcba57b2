/*
 * Drives the dialog and request listeners directly and checks what they leave in TopGirlActivity's
 * fb fields, which engine calls they make and which SibblingZ commands they log. fbRequestType
 * picks how a request response is handled: a success resets it to 0, while a failure keeps it.
 */
package com.gartenia.topgirl.ui.activities;

import static com.gartenia.topgirl.StartExample.engineLog;
import static com.gartenia.topgirl.StartExample.logged;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.gartenia.topgirl.StartExample;
import com.gartenia.topgirl.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private TopGirlActivity activity;

    @Before
    public void launch() {
        activity = StartExample.launch().get();
    }

    @Test
    public void dialogResultGivesTheRequestAndItsRecipients() {
        // The dialog listener's values end up as fbRequestId, and the to[n] entries as
        // fbRequestRecipients.
        FBDialogListener listener = new FBDialogListener();
        Bundle values = new Bundle();
        values.putString("request", "123");
        values.putString("to[0]", "456");
        values.putString("to[1]", "789");
        listener.onComplete(values);
        assertEquals("123", activity.fbRequestId);
        List<String> to = new ArrayList<String>(activity.fbRequestRecipients);
        // Bundle keys have no fixed order, so the recipients are sorted before they are compared.
        to.sort(null);
        assertEquals(Arrays.asList("456", "789"), to);

        // An empty result has no request key, so parseAppRequestReponse returns early and the
        // earlier id stays.
        listener.onComplete(new Bundle());
        assertEquals("123", activity.fbRequestId);
    }

    @Test
    public void requestResultsReachTheEngineAndTheActivityByType() {
        FBRequestListener listener = new FBRequestListener();
        activity.fbRequestType = 1;
        listener.onComplete("true", null);
        assertEquals(0, activity.fbRequestType);
        activity.fbRequestType = 2;
        listener.onComplete("{\"id\":\"42\",\"name\":\"Ann\"}", null);
        activity.fbRequestType = 3;
        listener.onComplete("{\"data\":[{\"id\":\"7\"},{\"id\":\"8\"}]}", null);
        activity.fbRequestType = 4;
        listener.onComplete("{\"id\":\"7\",\"name\":\"Bo\"}", null);
        activity.fbRequestType = 5;
        // The last engine call below carries this exact JSON, so type 5 passes the raw response
        // through unchanged.
        listener.onComplete("{\"data\":[]}", null);

        // Across the five types, the engine gets these three calls in this order and command 1005
        // is logged once, while types 2 to 4 fill the user, friends and friend-name fields.
        assertEquals(Arrays.asList("androidFBRequestComplete()", "androidFBDidLogin()",
                "androidFBRecievedFriendList({\"data\":[]})"), engineLog());
        assertEquals(Arrays.asList("SibblingZ.sendCommand(1005)"), logged(Logger.TAG, "SibblingZ.sendCommand("));
        assertEquals(Arrays.asList("42", "Ann", "Bo"), Arrays.asList(activity.fbUserId, activity.fbUserName, activity.fbFriendName));
        // The friends' ids come from the data array in array order.
        assertEquals(Arrays.asList("7", "8"), activity.fbFriendsUsing);
        assertEquals(0, activity.fbRequestType);
    }

    @Test
    public void failuresReachTheEngineAndKeepTheRequest() {
        FBRequestListener listener = new FBRequestListener();
        activity.fbRequestType = 2;
        // An IO failure sends androidFBRequestError and logs command 1006, but fbRequestType stays
        // at 2.
        listener.onIOException(new IOException("offline"), null);
        assertEquals(Arrays.asList("androidFBRequestError()"), engineLog());
        assertEquals(Arrays.asList("SibblingZ.sendCommand(1006)"), logged(Logger.TAG, "SibblingZ.sendCommand("));
        assertEquals(2, activity.fbRequestType);

        activity.fbUserId = "41";
        activity.fbUserName = "Al";
        // A user JSON without a name makes parseUserInfoResponse throw before it assigns anything,
        // so neither field changes.
        listener.onComplete("{\"id\":\"42\"}", null);
        assertEquals(Arrays.asList("41", "Al"), Arrays.asList(activity.fbUserId, activity.fbUserName));
    }
}
