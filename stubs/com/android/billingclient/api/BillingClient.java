// Stand-in for the Play Billing library (version 3 API): billing services are not rebuilt here.
// A small local store that sells the products of catalog.json and answers unpaid: a new purchase
// is PENDING. Its answers come later through the main looper, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build checks nothing; the library's build throws unless pending
         * purchases are enabled and a listener is set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final List<SkuDetails> catalog;
    private final List<Purchase> purchases = new ArrayList<>();
    private int orders = 0;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        catalog = new Gson().fromJson(
                new InputStreamReader(BillingClient.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8),
                new TypeToken<List<SkuDetails>>() {}.getType());
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always answers OK; there is no Play service here to reach or to lose.
        mainThread.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    /** Answers with the catalog's products among the requested ids; other ids are left out. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : catalog) {
            if (params.skusList.contains(sku.getSku())) {
                found.add(sku);
            }
        }
        mainThread.post(() -> detailsListener.onSkuDetailsResponse(OK, found));
    }

    /**
     * No purchase screen is shown: a PENDING purchase is stored and reported at once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = new Purchase(String.format("GPA.%04d", ++orders), context.getPackageName(),
                params.skuDetails.getSku(), System.currentTimeMillis(), UUID.randomUUID().toString(),
                new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
        purchases.add(purchase);
        mainThread.post(() -> listener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
        return OK;
    }

    /**
     * skuType is ignored; every stored purchase is returned.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean owned = purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        BillingResult result = owned ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
        mainThread.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }
}
