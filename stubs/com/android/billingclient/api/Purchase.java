// Stand-in for the Play Billing library (version 3 API): billing services are not rebuilt here.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String orderId;
    private final String packageName;
    private final String sku;
    private final long purchaseTime;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    private final String signature;
    /**
     * Starts PENDING and changes only through markPurchased, a method that the library's Purchase
     * lacks.
     */
    private int purchaseState = PurchaseState.PENDING;

    Purchase(String orderId, String packageName, String sku, long purchaseTime, String purchaseToken,
            AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
        // The signature is a Base64 SHA-256 digest of these fields, not a Google Play RSA
        // signature, so it will not verify against a Play public key.
        String data = String.join("|", orderId, packageName, sku, String.valueOf(purchaseTime), purchaseToken,
                accountIdentifiers.getObfuscatedAccountId(), accountIdentifiers.getObfuscatedProfileId());
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store answers unpaid: only a test's own call marks a purchase paid. */
    public void markPurchased() {
        purchaseState = PurchaseState.PURCHASED;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getSignature() {
        return signature;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
