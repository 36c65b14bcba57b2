package com.gartenia.topgirl.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.gartenia.topgirl.R;
import com.gartenia.topgirl.billing.BillingService;
import com.gartenia.topgirl.sibblingz.SibblingZ;
import com.gartenia.topgirl.ui.views.TopGirlGLSurfaceView;
import com.gartenia.topgirl.ui.views.TopGirlOpenGLRenderer;
import com.gartenia.topgirl.util.Logger;
import com.gartenia.topgirl.util.QueryCohort;
import com.gartenia.topgirl.util.TopGirlApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher activity: the GL view that drives the native game, the splash over it while loading,
 * and the handler that takes SibblingZ's commands on the main thread.
 */
public class TopGirlActivity extends Activity {

    public static TopGirlActivity INSTANCE = null;
    public static String AmazonId = "";
    public static boolean bUsingAmazonIAP = false; // a Google Play build
    public static boolean doneUnpacking = false;

    public BillingService mBillingService;
    public int fbRequestType = 0;
    // What the Facebook responses carried, for the engine to read after the listener's callback.
    public String fbRequestId;
    public List<String> fbRequestRecipients;
    public String fbUserId;
    public String fbUserName;
    public List<String> fbFriendsUsing;
    public String fbFriendName;

    private TopGirlGLSurfaceView mGLView;
    private View mSplash;
    private ProgressDialog mProgressDialog;

    /**
     * Commands from SibblingZ.sendCommand, by msg.arg1: 800 preloads on the GL thread and queries the
     * cohort; 801 finishes the load here, on the main looper.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case 800:
                mGLView.queueEvent(new Runnable() {
                    public void run() {
                        SibblingZ.LoadNativePreloadEvent();
                    }
                });
                new QueryCohort().start();
                break;
            case 801:
                SibblingZ.LoadNativeFinish();
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCE = this;
        mBillingService = new BillingService();

        mGLView = new TopGirlGLSurfaceView(this);
        setContentView(mGLView);
        mSplash = getLayoutInflater().inflate(R.layout.splash, null);
        addContentView(mSplash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The renderer removes the splash at once when the game has already started.
        mGLView.setRenderer(new TopGirlOpenGLRenderer());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }

    public TopGirlGLSurfaceView getSurfaceView() {
        return mGLView;
    }

    /** Shows a spinner that hides itself after timeoutMillis at the latest. */
    public void showProgressDialog(int timeoutMillis) {
        mProgressDialog = ProgressDialog.show(this, null, null, true);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                hideProgressDialog();
            }
        }, timeoutMillis);
    }

    /** Safe from any thread. */
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /** Safe from any thread; the renderer calls it from the GL thread. */
    public void removeSplashScreen() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mSplash != null) {
                    ((ViewGroup) mSplash.getParent()).removeView(mSplash);
                    mSplash = null;
                }
            }
        });
    }

    /** Opens this app's page in the store in use. */
    public void StartStoreIntent() {
        String page = bUsingAmazonIAP ? "amzn://apps/android?p=" : "market://details?id=";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page + getPackageName())));
    }

    /**
     * The app-request dialog's result as Bundle text, such as "Bundle[{request=123, to[0]=456, to[1]=789}]":
     * the request id and the recipients' ids.
     */
    public void parseAppRequestReponse(String response) {
        String request = null;
        List<String> to = new ArrayList<String>();
        int open = response.indexOf("[{");
        int close = response.lastIndexOf("}]");
        if (open >= 0 && close > open) {
            for (String pair : response.substring(open + 2, close).split(", ")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length < 2) {
                    continue;
                }
                if (keyValue[0].equals("request")) {
                    request = keyValue[1];
                } else if (keyValue[0].startsWith("to[")) {
                    to.add(keyValue[1]);
                }
            }
        }
        if (request == null) {
            Logger.e("parseAppRequestReponse: no app request in " + response);
            return;
        }
        fbRequestId = request;
        fbRequestRecipients = to;
    }

    /** The user's Graph JSON: id and name. */
    public void parseUserInfoResponse(String response) {
        try {
            JSONObject user = new JSONObject(response);
            String id = user.getString("id");
            String name = user.getString("name");
            fbUserId = id;
            fbUserName = name;
        } catch (JSONException e) {
            Logger.e("parseUserInfoResponse: " + e);
        }
    }

    /** The friends who use the app, as Graph JSON {"data":[{"id":...}, ...]}: their ids. */
    public void parseFriendsUsingResponse(String response) {
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            List<String> ids = new ArrayList<String>();
            for (int i = 0; i < data.length(); i++) {
                ids.add(data.getJSONObject(i).getString("id"));
            }
            fbFriendsUsing = ids;
        } catch (JSONException e) {
            Logger.e("parseFriendsUsingResponse: " + e);
        }
    }

    /** A friend's Graph JSON: the name. */
    public void parseUserFriendNameResponse(String response) {
        try {
            fbFriendName = new JSONObject(response).getString("name");
        } catch (JSONException e) {
            Logger.e("parseUserFriendNameResponse: " + e);
        }
    }

    public static String GetApkFilepath() {
        return INSTANCE.getPackageCodePath();
    }

    /** Copies the raw resources into files/Resources, each under its resource name. */
    public static void UnpackResources() {
        File dir = new File(INSTANCE.getFilesDir(), "Resources");
        dir.mkdirs();
        int[] ids = { R.raw.small_catalog, R.raw.top_girl_content, R.raw.top_girl_content_version, R.raw.vbos_catalog };
        for (int id : ids) {
            TopGirlApp.INSTANCE.unpackResource(new File(dir, INSTANCE.getResources().getResourceEntryName(id)), id);
        }
    }
}
