// Stand-in for the Play Billing library (version 3 API): billing services are not rebuilt here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
