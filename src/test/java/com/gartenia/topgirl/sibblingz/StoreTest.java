/*
 * Checks how SibblingZ starts purchases and store queries. On the default path, the SKU reaches
 * BillingService lowercased with a new developer payload for each purchase. With bUsingAmazonIAP
 * set, the SKU goes unchanged to the PurchasingManager log. The store page URI follows the same
 * flag.
 */
package com.gartenia.topgirl.sibblingz;

import static com.gartenia.topgirl.StartExample.engineLog;
import static com.gartenia.topgirl.StartExample.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartenia.topgirl.StartExample;
import com.gartenia.topgirl.billing.BillingService;
import com.gartenia.topgirl.ui.activities.TopGirlActivity;
import com.gartenia.topgirl.util.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Locale locale = Locale.getDefault();
    private TopGirlActivity activity;
    private BillingService billing;

    @Before
    public void launch() {
        activity = StartExample.launch().get();
        billing = activity.mBillingService;
    }

    @After
    public void restore() {
        // Constants.DEBUG, bUsingAmazonIAP and the default locale are all static, so without this
        // a test would pass its settings on to the next one.
        Constants.DEBUG = true;
        TopGirlActivity.bUsingAmazonIAP = false;
        Locale.setDefault(locale);
    }

    @Test
    public void googlePlayPurchasesGetTheSkuLowercasedAndAFreshPayload() {
        SibblingZ.StartPurchase("Gems_Pack");
        // With DEBUG on, the requested product is android.test.purchased whatever SKU is passed.
        assertEquals("android.test.purchased", billing.requestedProductId);
        assertNotNull(billing.requestedDeveloperPayload);

        Constants.DEBUG = false;
        Locale.setDefault(new Locale("tr"));
        SibblingZ.StartPurchase("Gems_Pack_II");
        String payload = billing.requestedDeveloperPayload;
        assertEquals("gems_pack_ii", billing.requestedProductId);
        SibblingZ.StartPurchase("Gems_Pack_II");
        // Buying the same SKU twice gives two different payloads.
        assertNotEquals(payload, billing.requestedDeveloperPayload);

        SibblingZ.StartAndroidPurchase("Gems_Pack");
        assertEquals("gems_pack", billing.requestedProductId);
        // StartAndroidPurchase lowercases the SKU as well but sends no payload at all.
        assertNull(billing.requestedDeveloperPayload);
    }

    @Test
    public void amazonPurchasesGetTheSkuAsIs() {
        TopGirlActivity.bUsingAmazonIAP = true;
        SibblingZ.StartPurchase("Gems_Pack");
        SibblingZ.StartAmazonPurchase("Gems_Pack");
        List<String> requests = logged("PurchasingManager", "");
        for (String request : requests) {
            // Each PurchasingManager line names the SKU in its original case and reports it as not
            // paid; both purchase calls produce exactly one line each.
            assertTrue(request, request.contains(" sku Gems_Pack: not paid"));
        }
        assertEquals(2, requests.size());
        // Neither call reaches BillingService.
        assertNull(billing.requestedProductId);
    }

    @Test
    public void appStoreQueriesReachTheEngineAndTheStorePage() {
        SibblingZ.GetAppStore();
        // GetAppStore answers through the engine call AppStoreCallback, with false while
        // bUsingAmazonIAP is off.
        assertEquals(Arrays.asList("AppStoreCallback(false)"), engineLog());

        SibblingZ.PingStoreIntent();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW of the market details URI for the app's package; with the
        // flag set, the other store's scheme is used instead.
        assertEquals("market://details?id=com.gartenia.topgirl", store.getDataString());

        TopGirlActivity.bUsingAmazonIAP = true;
        SibblingZ.PingStoreIntent();
        assertEquals("amzn://apps/android?p=com.gartenia.topgirl", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
