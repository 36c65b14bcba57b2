// Stand-in for Amazon in-app purchasing's PurchasingManager (a billing service, not rebuilt): each request
// is logged and gets a fresh request id; nothing is ever bought, so no purchase answer follows.
package com.amazon.inapp.purchasing;

import android.util.Log;

import java.util.UUID;

public final class PurchasingManager {
    private static final String TAG = "PurchasingManager";

    public static String initiatePurchaseRequest(String sku) {
        String requestId = UUID.randomUUID().toString();
        Log.i(TAG, "purchase request " + requestId + " sku " + sku + ": not paid");
        return requestId;
    }

    public static String initiateGetUserIdRequest() {
        String requestId = UUID.randomUUID().toString();
        Log.i(TAG, "user id request " + requestId);
        return requestId;
    }
}
