/*
 * Static bridge between the game's Java layer and its native engine. LoadNative starts the engine
 * and gives it storage paths and network reachability. It also passes a set of device, build,
 * store and user strings tagged with the NS_ ids, then posts command 800 to the activity's
 * handler. LoadNativePreloadEvent follows with command 801, and LoadNativeFinish unpacks resources
 * on a background thread before flagging unpacking as done. The other helpers cover preferences,
 * purchases, device queries and traffic counters, and most of them reach the running activity
 * through TopGirlActivity.INSTANCE, so that instance must exist before they are called.
 */
package com.gartenia.topgirl.sibblingz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;
import com.gartenia.topgirl.util.Constants;
import com.gartenia.topgirl.util.Logger;
import com.gartenia.topgirl.util.TopGirlApp;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

public class SibblingZ
{
    private static final String TAG = "SibblingZ";

	/**
	 * Selectors for getNetworkStats; each one picks a single TrafficStats counter, and any other
	 * value yields 0.
	 */
	public static final int NL_NW_TOTAL_RXBYTES = 0;
	public static final int NL_NW_TOTAL_TXBYTES = 1;
	public static final int NL_NW_USER_RXBYTES = 2;
	public static final int NL_NW_USER_TXBYTES = 3;

	/**
	 * Set to true in LoadNativeFinish as soon as the unpack thread is started, not when it ends;
	 * TopGirlActivity.doneUnpacking marks the end.
	 */
	public static boolean bNativeLoaded = false;

	/**
	 * Public pictures directory as text, or empty unless external storage is mounted and writable;
	 * LoadNative sets it and passes it to nativeAppSetPaths.
	 */
	public static String strPhotoPath = "";
	/**
	 * Last reachability value handed to native code; since it starts false, an offline first load
	 * sends nothing, while an online one sends true once.
	 */
	public static boolean isNetworkAvailable = false;

	/**
	 * Keys that tag each string passed to nativeSetString; LoadNative fills most of them in the
	 * order listed below.
	 */
	public static final int NS_APP_VERSION			= 0;
	public static final int NS_DEVICE_ID			= 1;
	public static final int NS_MODEL_NAME			= 2; //Wierd naming, the DeviceName and Model
	public static final int NS_OPERATOR_NAME		= 3;
	public static final int NS_ANDROID_ID			= 4;
	public static final int NS_WIFI_ON				= 5;
	public static final int NS_WIFI_WATCHDOG_ON		= 6;
	public static final int NS_PARENTALCONTROL_ENABLED	= 7;
	public static final int NS_BLUETOOTH_ON				= 8;

    public static final int NS_BRAND				= 9;
    public static final int NS_OS_DEVICE			= 10;
    public static final int NS_FINGERPRINT			= 11;
    public static final int NS_HARDWARE				= 12;
    public static final int NS_MANUFACTURER			= 13;
    public static final int NS_PRODUCT				= 14;
    public static final int NS_MODEL				= 15;
    public static final int NS_BUILD_TYPE			= 16;
    public static final int NS_BUILD_USER			= 17;
    public static final int NS_OS_VERSION			= 18;

	public static final int NS_AMAZON_ID			= 19;
	public static final int NS_MARKETPLACE			= 20;//IAP Market 'Android' or 'Amazon'
	public static final int NS_USER_ID				= 21;

	public static final int NS_BILLING_SUPPORTED	= 22;
	public static final int NS_LATEST_VERSION		= 23;
    public static final int NS_UPDATE_URL			= 24;
    public static final int NS_DISTRIBUTOR			= 25;
	public static final int NS_GAMENAME				= 26;
	public static final int NS_LOCALE				= 27; // Display language of the default locale

	public static void LoadNative()
	{
		Logger.d( "LoadNative" );

		SibblingZ.nativeAppInitJNI();
		SibblingZ.nativeAppCreate();

		String state = Environment.getExternalStorageState();

		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;

		// Mounted storage counts as readable and writable, read-only mounted storage as readable
		// only, and every other state (removed, shared, unmounted) as neither.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		}
		else
		{
			// Storage is missing or otherwise unusable
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		// Only a writable volume yields a photo path, so a read-only card still leaves
		// strPhotoPath empty.
		if( mExternalStorageWriteable && mExternalStorageAvailable )
		{
			strPhotoPath = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		else
		{
			strPhotoPath = "";
		}

		final String strBundlePath = TopGirlActivity.GetApkFilepath();
		// Resources is a subfolder of the app's private files directory, documents are the files
		// directory itself, and the cache directory serves as temporary storage.
		final String strResourcesPath = TopGirlActivity.INSTANCE.getFilesDir().getAbsolutePath() + "/Resources";
		final String strDocumentsPath = TopGirlActivity.INSTANCE.getFilesDir().getAbsolutePath();
		final String strTempCachePath = TopGirlActivity.INSTANCE.getCacheDir().getAbsolutePath();

		// Paths are handed over only after nativeAppInitJNI, nativeAppCreate and nativeAppInit
		// have run, in that order.
		SibblingZ.nativeAppInit();
		SibblingZ.nativeAppSetPaths( strBundlePath, strResourcesPath, strDocumentsPath, strTempCachePath, strPhotoPath );

		boolean network = isOnline();
		// The native side is told only on a change; for example, an online first load flips the
		// stored value from false to true and sends true.
		if( network != isNetworkAvailable )
		{
			SibblingZ.nativeSetPixlogReachability( network );
			isNetworkAvailable = network;
		}

		// Every value below shares one try block; if a package lookup throws
		// NameNotFoundException, the remaining strings are skipped silently, but command 800 is
		// still posted afterwards.
		try
		{
			String app_version, device_id, model_name, operator_name, android_id, wifi_on, wifi_watchdog_on, parentalcontrol_enabled, bluetooth_on;
			String brand, os_device, fingerprint, hardware, manufacturer, product, model, build_type, build_user, os_version;
			String user_id;

			// The manifest's versionName becomes NS_APP_VERSION.
			PackageInfo pInfo = TopGirlActivity.INSTANCE.getPackageManager().getPackageInfo( TopGirlActivity.INSTANCE.getPackageName(), PackageManager.GET_META_DATA);
			app_version = pInfo.versionName;
			SibblingZ.nativeSetString( NS_APP_VERSION, app_version );

			device_id = getDeviceID();
			SibblingZ.nativeSetString( NS_DEVICE_ID, device_id );

			model_name = getDeviceModel();
			SibblingZ.nativeSetString( NS_MODEL_NAME, model_name );

			operator_name = getNetworkOperator();
			SibblingZ.nativeSetString( NS_OPERATOR_NAME, operator_name );

			android_id = getAndroidID();
			SibblingZ.nativeSetString( NS_ANDROID_ID, android_id );

			wifi_on = getWifiOn();
			SibblingZ.nativeSetString( NS_WIFI_ON, wifi_on );

			wifi_watchdog_on = getWifiWatchDogOn();
			SibblingZ.nativeSetString( NS_WIFI_WATCHDOG_ON, wifi_watchdog_on );

			parentalcontrol_enabled = getParentalControlEnabled();
			SibblingZ.nativeSetString( NS_PARENTALCONTROL_ENABLED, parentalcontrol_enabled );

			bluetooth_on = getBlueToothOn();
			SibblingZ.nativeSetString( NS_BLUETOOTH_ON, bluetooth_on );

			brand = getBrand();
			SibblingZ.nativeSetString( NS_BRAND, brand );

			os_device = getDevice();
			SibblingZ.nativeSetString( NS_OS_DEVICE, os_device );

			fingerprint = getFingerPrint();
			SibblingZ.nativeSetString( NS_FINGERPRINT, fingerprint );

			hardware = getHardware();
			SibblingZ.nativeSetString( NS_HARDWARE, hardware );

			manufacturer = getManufacturer();
			SibblingZ.nativeSetString( NS_MANUFACTURER, manufacturer );

			product = getProduct();
			SibblingZ.nativeSetString( NS_PRODUCT, product );

			model = getModel();
			SibblingZ.nativeSetString( NS_MODEL, model );

			build_type = getType();
			SibblingZ.nativeSetString( NS_BUILD_TYPE, build_type );

			build_user = getUser();
			SibblingZ.nativeSetString( NS_BUILD_USER, build_user );

			os_version = getOsVersion();
			SibblingZ.nativeSetString( NS_OS_VERSION, os_version );

			// On Amazon, only the marketplace name is set and a user-id request is started;
			// NS_AMAZON_ID is not filled here. The other branch sets it to empty.
			if( TopGirlActivity.bUsingAmazonIAP )
			{
				SibblingZ.nativeSetString( NS_MARKETPLACE, "Amazon" );
				PurchasingManager.initiateGetUserIdRequest();
			}
			else
			{
				SibblingZ.nativeSetString( NS_MARKETPLACE, "Android" );
				SibblingZ.nativeSetString( NS_AMAZON_ID, "" );
			}

			// These are the activity's own private preferences, separate from the
			// Constants.PREFERENCE_KEY file used by preferenceGetInt and preferenceSetInt;
			// SetUserIDInJava writes to this same store.
			SharedPreferences sp = TopGirlActivity.INSTANCE.getPreferences(Context.MODE_PRIVATE);
			String tempUser_id = sp.getString( "user_id", "null" );

			if( tempUser_id == "null" )
			{
				// A random UUID becomes the user id and is stored through SetUserIDInJava, so
				// later launches read the same id back.
				UUID uuid = UUID.randomUUID();
				tempUser_id = uuid.toString();

				//store the uuid in a shared preference
				SetUserIDInJava( tempUser_id );
			}

			user_id = tempUser_id;
			SibblingZ.nativeSetString( NS_USER_ID, user_id );

			ApplicationInfo aiInfo = TopGirlActivity.INSTANCE.getPackageManager().getApplicationInfo( TopGirlActivity.INSTANCE.getPackageName(), PackageManager.GET_META_DATA);
			// Reads the "distributor" entry from the application's manifest meta-data.
			String distributor = aiInfo.metaData.getString("distributor");
			SibblingZ.nativeSetString( NS_DISTRIBUTOR, distributor );

			SibblingZ.nativeSetString( NS_GAMENAME, TopGirlActivity.INSTANCE.getPackageName() );
			
			// Language name of the default locale, shown in that locale; for example, "English"
			// for en_US.
			SibblingZ.nativeSetString(NS_LOCALE, Locale.getDefault().getDisplayLanguage());
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}


		// Command ids are read from Message.arg1 by the activity's mHandler; see sendCommand.
		sendCommand( 800 );
	}


	/**
	 * Runs the native preload step first, then posts command 801, so the handler sees 801 only
	 * after preloading has returned.
	 */
	public static void LoadNativePreloadEvent()
	{
		nativePreloadEvent();

		sendCommand( 801 );
	}


	public static void LoadNativeFinish()
	{
		Logger.d( "LoadNativeFinish" );

		TopGirlActivity.INSTANCE.showProgressDialog( 10000 );

		bNativeLoaded = true;

		// The handler is created on the calling thread, so handleMessage runs there rather than on
		// the unpack thread; a Handler built with no arguments needs a Looper on that thread.
		final Handler handler = new Handler()
		{
            @Override
            public void handleMessage( Message msg )
            {

            	TopGirlActivity.INSTANCE.hideProgressDialog();
            	TopGirlActivity.doneUnpacking = true;
            }
		};

		// Java resources are unpacked before native ones, and only then does the empty message
		// tell the handler to hide the dialog and set doneUnpacking.
		final Thread unpackThread = new Thread()
		{
                 public void run ()
                 {
                	 TopGirlActivity.UnpackResources();
                	 SibblingZ.nativeUnpackResources();
                	 handler.sendEmptyMessage(0);
                 }
		};
		unpackThread.start();
	}

	/**
	 * Clears both the progress dialog and the splash screen once the native resume has finished.
	 */
	public static void NativeResumeComplete()
	{
		TopGirlActivity.INSTANCE.hideProgressDialog();
		TopGirlActivity.INSTANCE.removeSplashScreen();
	}

	/**
	 * Returns the stored int, or 0 when the key is missing, so a missing key cannot be told apart
	 * from a stored 0.
	 */
	public static int preferenceGetInt( String preferenceName )
	{
		int result = 0;

		Logger.d( "SibblingZ.preferenceGetInt(" + preferenceName + ") return value: " + result );

		SharedPreferences preferences = TopGirlApp.INSTANCE.getApplicationContext().getSharedPreferences(Constants.PREFERENCE_KEY, Context.MODE_PRIVATE);
		return preferences.getInt( preferenceName, 0 );
	}

	/**
	 * commit writes synchronously on the calling thread before returning.
	 */
	public static void preferenceSetInt( String preferenceName, int value )
	{
		Logger.d( "SibblingZ.preferenceSetInt(" + preferenceName + ") value: " + value );

		SharedPreferences.Editor editor = TopGirlApp.INSTANCE.getApplicationContext().getSharedPreferences(Constants.PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		editor.putInt(preferenceName, value);
		editor.commit();
	}

	/**
	 * Only logs the flag; no music state is changed here.
	 */
	public static void enableMusic( boolean enable )
	{
		Logger.d( "SibblingZ.enableMusic(" + enable + ")" );
	}

	/**
	 * Only logs the call; none of the ids or coordinates are used.
	 */
	public static void storeCheckoutStartTransaction( int store_possession_id, int room_possession_id, int x100, int y100, int z100 )
	{
		Logger.d( "SibblingZ.storeCheckoutStartTransaction()" );
	}

	public static void startFacebookLogin()
	{
		Logger.d( "SibblingZ.startFacebookLogin()" );
	}

	public static void startSibblingzUserLogin()
	{
		Logger.d( "SibblingZ.startSibblingzUserLogin()" );
	}

	public static void openSuperRewards()
	{
		Logger.d( "SibblingZ.openSuperRewards()" );
	}

	/**
	 * Asks the media scanner to index one file; null MIME types let the scanner infer the type
	 * from the file extension, and no completion callback is registered.
	 */
	public static void mediaScanFile( String filePath )
	{
		Logger.d( "SibblingZ.mediaScanFile(" + filePath + " )" );
		MediaScannerConnection.scanFile(TopGirlActivity.INSTANCE, new String[] { filePath }, null, null);
	}

	/**
	 * The body is empty, so nothing is scheduled and every argument is ignored.
	 */
	public static void sendNotification( String titleText, String bodyText, int secondsToFire, int notificationID )
	{

	}


	/**
	 * Implemented in native code; calling any of these before the native library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public native static void nativeAppCreate();
	public native static void nativeAppInitJNI();
	public native static void nativeAppInit();
	public native static void nativeAppSetPaths(String strBundlePath, String strResourcesPath, String strDocumentsPath, String strTempCachePath, String strPhotoPath);
	public native static void nativeAppStartGame();
	public native static void nativeAppStartGameWithUser(String user_id, String user_name);
	public native static void nativeAppStop();
	public native static void nativeAppSetLoadingState(int state);
	public native static void nativeAppSetSocialNetwork(String network, String token);
	public native static void nativeAppSetDebugMode(int mode);

	public native static void nativePreloadEvent();

	public native static void nativeUpdateRenderFrame();
	public native static void nativeResize(int x, int y);

	// Multi-touch interface.
	public native static void nativeBeginMultiTouch(float[] x, int count);
	public native static void nativeMoveMultiTouch(float[] x, int count);
	public native static void nativeCancelTouch();

	// Single-touch interface.
	public native static void nativeBeginSingleTouch(float x, float y);
	public native static void nativeMoveSingleTouch(float x, float y);
	public native static void nativeEndTouch();

	public native static void nativeSetString(int id, String value);

	public native static void nativeSetLong(int id, long value);

	public native static void nativeSetPixlogReachability( boolean bState );

	public native static void nativeUnpackResources();

	public native static void nativeIslandLoadFbFile( String strData, String fbId, String fbToken );

	public native static void nativePixlogVerify( String code, String transactionId, long purchaseDate, String purchaseData, boolean sandBox );
	public native static void nativePixlogLoad();

	public native static void AppStoreCallback(boolean is_amazon);
	public native static void AndroidPurchaseCallback(int responseCode, String purchaseData);
	public native static void AmazonPurchaseCallback(int requestId);
	public native static void AmazonReceiptPixlog( String Market,  String prodId, String requestId, String price, String userId, String receiptId, String transactionDate );

	public native static void nativeStoreCheckoutTransactionCancelled();
	public native static void nativeStoreCheckoutTransactionCompleted( String transactionIdentifier );

	public native static void nativePostLoadInit();

	public native static void androidFBRequestComplete();
	public native static void androidFBDidLogin();
	public native static void androidFBRecievedFriendList(String response);
	public native static void androidFBRequestError();

	/**
	 * Posts a Message whose arg1 carries the command id to the activity's mHandler, so the command
	 * is handled on that handler's thread, not the caller's.
	 */
	public static void sendCommand( int cmdId )
	{
		Logger.d( "SibblingZ.sendCommand(" + Integer.toString( cmdId ) + ")" );
		Message m = new Message();
		m.arg1 = cmdId;
		TopGirlActivity.INSTANCE.mHandler.sendMessage( m );
	}


	public static void StartAmazonPurchase(String SKU)
	{
		PurchasingManager.initiatePurchaseRequest(SKU);
	}

    /**
     * Lowercases the SKU with Locale.US, so "Gems_100" becomes "gems_100", and passes a null
     * developer payload.
     */
    public static void StartAndroidPurchase(String SKU)
    {
    	String lowerCaseSKU = SKU.toLowerCase(Locale.US);
    	TopGirlActivity.INSTANCE.mBillingService.requestPurchase(lowerCaseSKU, null);
    }

    /**
     * Amazon receives the SKU unchanged; the other store receives it lowercased, together with a
     * fresh payload.
     */
    public static void StartPurchase(String SKU)
	{
    	if( TopGirlActivity.bUsingAmazonIAP )
    	{
    		PurchasingManager.initiatePurchaseRequest(SKU);
    	}
    	else
    	{
    		// New developer payload for each purchase
    		UUID uuid = UUID.randomUUID();
    		String devPaylod = uuid.toString();

    		String lowerCaseSKU = SKU.toLowerCase(Locale.US);

    		// In debug builds the real SKU is replaced by the static test product id, so no real
    		// item is bought.
    		if( Constants.DEBUG )
    		{
    			TopGirlActivity.INSTANCE.mBillingService.requestPurchase("android.test.purchased", devPaylod);
    		}
    		else
    		{
    			TopGirlActivity.INSTANCE.mBillingService.requestPurchase(lowerCaseSKU, devPaylod);
    		}
    	}
	}

	public static void PingStoreIntent()
	{
		TopGirlActivity.INSTANCE.StartStoreIntent();
	}

    public static void LoadInterstitial()
    {

    }

	/**
	 * Reports back to native code whether the Amazon store is in use.
	 */
	public static void GetAppStore()
	{
		AppStoreCallback(TopGirlActivity.bUsingAmazonIAP);
	}

	/**
	 * Reads the telephony device id; this can be null on devices without telephony.
	 */
	public static String getDeviceID()
	{
		Context context = TopGirlActivity.INSTANCE.getApplicationContext();
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(TopGirlActivity.TELEPHONY_SERVICE);
		return tManager.getDeviceId();
	}

	public static String getNetworkOperator()
	{
		Context context = TopGirlActivity.INSTANCE.getApplicationContext();
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(TopGirlActivity.TELEPHONY_SERVICE);
		String operatorString = "";

		int phoneType = tManager.getPhoneType();

		// CDMA phones report the fixed text "cdma" instead of an operator name.
		if( phoneType == TelephonyManager.PHONE_TYPE_CDMA )
		{
			operatorString = "cdma";
		}
		else
		{
			operatorString = tManager.getNetworkOperatorName();
		}

		return operatorString;
	}

	/**
	 * Builds an invisible 0x0 WebView and loads an event URL carrying the app, event and
	 * transaction ids plus the Android ID and telephony device id. It returns the view, or null if
	 * loadUrl throws.
	 */
	public static WebView reportMdotMAppEvent(String appid, String eventid, String transactionid)
	{
		Context context = TopGirlActivity.INSTANCE.getApplicationContext();
		WebView mdotmwebview = new WebView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0,0);
		mdotmwebview.setLayoutParams(params);
		// useDeviceid is fixed to true, so both identifiers are always collected.
		Boolean useDeviceid = true;
		String deviceid = "";
		String imei = "";
		if(useDeviceid == true) {
			imei = "0"; 
			// If any lookup throws, deviceid becomes "0" and imei keeps its initial "0"; null
			// results from either lookup are also turned into "0".
			try { 
				deviceid = Settings.Secure.getString(context.getContentResolver(), 
				Settings.Secure.ANDROID_ID);
		
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					imei = telephonyManager.getDeviceId(); 
			} 
			catch (Exception e) 
			{ 
				deviceid = "0"; 
			} 
			if(imei  == null)
				imei = "0";
			if(deviceid == null)
				deviceid = "0";
		} 
		// Every query value is form-encoded, so ids containing spaces or symbols survive; for
		// example, a space becomes "+".
		String url = "http://ads.mdotm.com/ads/event.php?"+
		"appid="+URLEncoder.encode(appid)+
		"&eventid="+URLEncoder.encode(eventid)+
		"&transactionid="+URLEncoder.encode(transactionid)+
		"&deviceid="+URLEncoder.encode(deviceid)+
		"&imei="+URLEncoder.encode(imei); 
		
		mdotmwebview.getSettings().setJavaScriptEnabled(true);
		try {
			mdotmwebview.loadUrl(url);
		} catch (Exception e) {
			Logger.d("MdotM Tracking Exception");
			return null;
		}
		return mdotmwebview;
	}

	/**
	 * Integer division truncates; for example, 1234999 ms gives 1234 s.
	 */
	public static long getCurrentTimeStampSeconds()
	{
		return System.currentTimeMillis() / 1000;
	}

	public static String getDeviceModel()
	{
		return Build.MODEL;
	}

	/**
	 * Returns true for a connecting network as well as a connected one, and false when there is no
	 * connectivity service or no active network.
	 */
	public static boolean isOnline()
	{

		Context context = TopGirlActivity.INSTANCE.getApplicationContext();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(TopGirlActivity.CONNECTIVITY_SERVICE);

		boolean retVal = false;
		NetworkInfo nInfo = null;
		
		if (cm != null)
		{
			nInfo = cm.getActiveNetworkInfo();
			
			if( nInfo != null )
			{
				retVal = nInfo.isConnectedOrConnecting();
			}
		}
		return retVal;
	}

	public static String getAndroidID()
	{
		Context context = TopGirlActivity.INSTANCE.getApplicationContext();
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Settings.Secure.getString returns null when the setting is absent, and that null is passed
	 * on as-is.
	 */
	public static String getWifiOn()
	{
		return Settings.Secure.getString(TopGirlActivity.INSTANCE.getContentResolver(), Settings.Secure.WIFI_ON);
	}

	public static String getWifiWatchDogOn()
	{
		return Settings.Secure.getString(TopGirlActivity.INSTANCE.getContentResolver(), Settings.Secure.WIFI_WATCHDOG_ON);
	}

	public static String getParentalControlEnabled()
	{
		return Settings.Secure.getString(TopGirlActivity.INSTANCE.getContentResolver(), Settings.Secure.PARENTAL_CONTROL_ENABLED);
	}

	public static String getBlueToothOn()
	{
		return Settings.Secure.getString(TopGirlActivity.INSTANCE.getContentResolver(), Settings.Secure.BLUETOOTH_ON);
	}

	public static String getBrand()
	{
		return Build.BRAND;
	}

	public static String getDevice()
	{
		return Build.DEVICE;
	}

	public static String getDisplay()
	{
		return Build.DISPLAY;
	}

	public static String getFingerPrint()
	{
		return Build.FINGERPRINT;
	}

	public static String getHardware()
	{
		return Build.HARDWARE;
	}

	public static String getManufacturer()
	{
		return Build.MANUFACTURER;
	}

	public static String getProduct()
	{
		return Build.PRODUCT;
	}

	public static String getModel()
	{
		return Build.MODEL;
	}

	public static String getType()
	{
		return Build.TYPE;
	}

	public static String getUser()
	{
		return Build.USER;
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	/**
	 * TrafficStats returns UNSUPPORTED (-1) on devices that do not track these counters.
	 */
	public static long getTotalBytesReceived()
	{
		return TrafficStats.getTotalRxBytes();
	}

	public static long getTotalBytesTransmitted()
	{
		return TrafficStats.getTotalTxBytes();
	}

	public static long getAppBytesTransmitted()
	{
		// Counts only this app's traffic, keyed by its Linux uid.
		int uid = android.os.Process.myUid();
		return TrafficStats.getUidTxBytes(uid);
	}

	public static long getAppBytesReceived()
	{
		int uid = android.os.Process.myUid();
		return TrafficStats.getUidRxBytes(uid);
	}


	/**
	 * Stores the id under "user_id" in the activity's private preferences, which is where
	 * LoadNative reads it back.
	 */
	public static void SetUserIDInJava( String userid )
	{
		SharedPreferences sp = TopGirlActivity.INSTANCE.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("user_id", userid);
		boolean b = editor.commit();
		assert( b );
	}

	/**
	 * Maps an NL_NW_ selector to its counter; an unknown selector, such as 4, falls through the
	 * switch and returns 0.
	 */
	public static long getNetworkStats( int iType )
	{
		long retVal = 0;

		switch (iType)
		{
		case NL_NW_TOTAL_RXBYTES :
			retVal = getTotalBytesReceived();
			break;

		case NL_NW_TOTAL_TXBYTES:
			retVal = getTotalBytesTransmitted();
			break;

		case NL_NW_USER_RXBYTES :
			retVal = getAppBytesReceived();
			break;

		case NL_NW_USER_TXBYTES:
			retVal = getAppBytesTransmitted();
			break;

		}

		return retVal;
	}
}
