/*
 * Runs on its own thread to fetch a cohort URL and a latest version from a remote API, then stores
 * both in native code through SibblingZ.nativeSetString. It builds a URL-encoded form body from
 * device identifiers, the package name, the version name and the marketplace. It then appends a
 * 10-character prefix of an MD5 hex digest computed over the scheme-less URL, the body and a salt,
 * and POSTs the result. Only a response with a SUCCESS status changes native state. Any exception,
 * including network or JSON errors, is logged and ends the thread.
 */
package com.gartenia.topgirl.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gartenia.topgirl.sibblingz.SibblingZ;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONObject;

////AMAZON COHORT HOOKS
public class QueryCohort extends Thread {

    @Override
    public void run() {
        try {

            PackageInfo pInfo = TopGirlActivity.INSTANCE.getPackageManager().getPackageInfo(TopGirlActivity.INSTANCE.getPackageName(),
                    PackageManager.GET_META_DATA);

            String verifyUrl = "http://api.example/comm/api.php";
            // OR-ing FLAG_DEBUGGABLE leaves the flags unchanged only when that bit is already set,
            // so debuggable builds use the staging endpoint.
            if ((pInfo.applicationInfo.flags | ApplicationInfo.FLAG_DEBUGGABLE) == pInfo.applicationInfo.flags) {   
                verifyUrl = "http://api-staging.example/comm/api.php";
            }
            Logger.e("DEV in QueryCohort");
            String version = pInfo.versionName;
            String urlParameters;
            Logger.e("DEV got version " + version);
            
            // The auth digest covers this exact string, so reordering or adding parameters before
            // the auth step changes the auth value.
            urlParameters = URLEncoder.encode("target", "UTF-8") + "=" + URLEncoder.encode("cohort", "UTF-8");
            urlParameters += "&" + URLEncoder.encode("method", "UTF-8") + "=" + URLEncoder.encode("get_url", "UTF-8");
            
            String fullUDID;
            // Three identifiers are joined by commas; through string concatenation, a null
            // component becomes the text "null".
            fullUDID = SibblingZ.getDeviceID() + "," + SibblingZ.getAndroidID() + "," + TopGirlActivity.AmazonId;
            urlParameters += "&" + URLEncoder.encode("udid", "UTF-8") + "=" + URLEncoder.encode(fullUDID, "UTF-8");
            
            urlParameters += "&" + URLEncoder.encode("game", "UTF-8") + "=" + URLEncoder.encode(TopGirlActivity.INSTANCE.getPackageName(), "UTF-8");
            
            urlParameters += "&" + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode(version, "UTF-8");
            
            String marketplace = "ANDROID";
            // The marketplace switches to the alternate value when TopGirlActivity.bUsingAmazonIAP
            // is set.
            if (TopGirlActivity.bUsingAmazonIAP)
                marketplace = "AMAZON";
            urlParameters += "&" + URLEncoder.encode("marketplace", "UTF-8") + "=" + URLEncoder.encode(marketplace, "UTF-8");
            
            String salt = "SALT_PLACEHOLDER";
            String auth = verifyUrl.split("://")[1] + urlParameters + salt;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes() here uses the platform default charset.
            md.update(auth.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Each byte is masked to 0..255 and written as two hex digits, with a leading zero
                // added to single-digit values. For example, 0x0a becomes 0a, and the result is 32
                // characters long.
                if (Integer.toHexString(0xFF & digest[i]).length() == 1)
                    hexString.append("0");
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
            auth = hexString.toString();
            // Only the first 10 of the 32 hex characters are sent; auth is appended after hashing,
            // so it is not part of its own input.
            urlParameters += "&" + URLEncoder.encode("auth", "UTF-8") + "=" + auth.substring(0, 10);

            Logger.e("DEV params: " + urlParameters + " URL: " + verifyUrl);
    
            URL url = new URL(verifyUrl);
            URLConnection con = url.openConnection();
            // Enabling output makes the HTTP connection send the body, which turns the request
            // into a POST.
            con.setDoOutput(true);
    
            OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
            wr.write(urlParameters);
            wr.flush();
            wr.close();

            BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line;
            String responseContent = "";
            // Response lines are concatenated without their line breaks before being parsed as
            // JSON.
            while ((line = rd.readLine()) != null) {
                responseContent += line;
            }
            rd.close();

            Logger.e("DEV: responseContent: " + responseContent);

            JSONObject jObject = new JSONObject(responseContent);
            // getString throws if status or ts is missing; that lands in the catch block and
            // leaves native state untouched.
            String status = jObject.getString("status");
            String ts = jObject.getString("ts");

            // The status comparison ignores case.
            if (status.equalsIgnoreCase("SUCCESS")) {
                JSONObject res = jObject.getJSONObject("result");
                String cohortURL = res.getString("cohort");
                String latestVer = res.getString("latest_ver");
                Logger.e("grabbed url " + cohortURL + " and latest version " + latestVer);
                // Both values are handed to native code under SibblingZ key constants; nothing is
                // kept on the Java side.
                SibblingZ.nativeSetString(SibblingZ.NS_UPDATE_URL, cohortURL);
                SibblingZ.nativeSetString(SibblingZ.NS_LATEST_VERSION, latestVer);
            }
            
            return;
    
        } catch (Exception e) {
            Logger.e("DEV Exception: " + e);
            e.printStackTrace();
        }
    }
}
