/*
 * Runs QueryCohort and VerifyReceipt against a local CommApiServer and checks the engine calls
 * they make. A successful cohort answer sets strings 24 and 23 and a failed one sets none, while
 * the receipt check's answer goes to AmazonReceiptPixlog. Each test points the proxy at a new
 * server, and the After method stops it.
 */
package com.gartenia.topgirl.util;

import static com.gartenia.topgirl.StartExample.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartenia.topgirl.StartExample;

import example.comm.CommApiServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommApiTest {
    private CommApiServer server;

    /**
     * Launches the activity first, then points the proxy at the given server and keeps that server
     * for stop.
     */
    private void serve(CommApiServer commApi) {
        StartExample.launch();
        server = commApi;
        server.pointProxyHere();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * join waits for the query thread, so its engine calls are logged before the assertions read
     * them.
     */
    private static void queryCohort() throws InterruptedException {
        QueryCohort query = new QueryCohort();
        query.start();
        query.join();
    }

    @Test
    public void cohortSuccessSendsTheUpdateUrlAndTheLatestVersion() throws Exception {
        serve(new CommApiServer());
        server.cohortUrl = "http://cohort.example/b";
        server.latestVersion = "2.5";
        // The prefix nativeSetString(2 keeps calls whose id starts with 2; the query sends 24 with
        // the cohort URL, then 23 with the version.
        queryCohort();
        assertEquals(Arrays.asList("nativeSetString(24, http://cohort.example/b)", "nativeSetString(23, 2.5)"),
                logged("itgirl", "nativeSetString(2"));
    }

    @Test
    public void cohortFailureSendsNothing() throws Exception {
        serve(new CommApiServer());
        // With the server's salt changed, the query fails: the FAILURE response is logged, and no
        // string goes to the engine.
        server.salt = "another salt";
        queryCohort();
        assertEquals(Arrays.asList(), logged("itgirl", "nativeSetString(2"));
        assertTrue(logged(Logger.TAG, "DEV: responseContent: ").toString().contains("\"FAILURE\""));
    }

    @Test
    public void receiptCheckHandsTheUnpaidAnswerToTheEngine() throws Exception {
        serve(new CommApiServer());
        VerifyReceipt.verifyReceipt("user 1", "token&1");
        List<String> calls = logged("itgirl", "AmazonReceiptPixlog");
        assertEquals(1, calls.size());
        // The default server answers FAILURE with code 402 and "receipt not paid"; \d+ matches a
        // number that varies, and the last three fields are null.
        assertTrue(calls.get(0), calls.get(0).matches(
                "AmazonReceiptPixlog\\(FAILURE, \\d+, 402, receipt not paid, null, null, null\\)"));
    }

    @Test
    public void paidReceiptPassesTokenSkuAndStatusOn() throws Exception {
        serve(new CommApiServer() {
            // This server answers SUCCESS with a PAID result whose sku carries the form's user
            // field, which shows the user id reached the server.
            @Override
            protected JSONObject verifyReceipt(Map<String, String> form) throws JSONException {
                return new JSONObject().put("status", "SUCCESS")
                        .put("result", new JSONObject().put("sku", "gems_" + form.get("user")).put("status", "PAID"));
            }
        });
        VerifyReceipt.verifyReceipt("user 1", "token&1");
        List<String> calls = logged("itgirl", "AmazonReceiptPixlog");
        assertEquals(1, calls.size());
        // The token is passed through as given, the sku and status come from the result, and the
        // code and message are -1 and "message".
        assertTrue(calls.get(0), calls.get(0).matches(
                "AmazonReceiptPixlog\\(SUCCESS, \\d+, -1, message, token&1, gems_user 1, PAID\\)"));
    }
}
