// Stand-in for the Google Play billing service (a billing service, not rebuilt): it keeps the last request
// it was given and buys nothing, so every purchase stays unpaid.
package com.gartenia.topgirl.billing;

public class BillingService {
    public String requestedProductId;
    public String requestedDeveloperPayload;

    public boolean requestPurchase(String productId, String developerPayload) {
        requestedProductId = productId;
        requestedDeveloperPayload = developerPayload;
        return false;
    }
}
