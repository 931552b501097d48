// Stand-in for the Play Billing library (version 3 API): billing services are not rebuilt here.
// Its values come from the store's catalog.json.
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String title;
    private String description;
    private String price;
    private String originalPrice;
    private String introductoryPrice;

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }
}
