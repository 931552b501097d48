/*
 * Tests the shop bridge against the local billing stub, reading what reaches Lua through LuaSide.
 * Each test relaunches the game and registers Lua function 7 and three product ids, which connects
 * and queries products. Most tests then drain those messages with received(0), so their assertions
 * see only their own events. Messages are compared as "7: {json}" strings whose eventType marks
 * the step: 1 setup, 2 disconnect, 3 product query, 4 purchase update, 5 purchase sent for
 * checking, 6 consume. Store callbacks are also called directly through GooglePay.s_pay to play
 * errors that the stub never gives.
 */
package com.belrovan.hzters;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.cocos2dx.lua.LuaSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /**
     * Any id serves; the bridge stub writes it before each value, so every expected string starts
     * with it.
     */
    private static final int LUA_FUNC = 7;

    @Before
    public void startAndConnect() throws Exception {
        LuaSide.launch();
        GooglePay.luaSetCallFunc(LUA_FUNC);
        // no_such_gem is absent from the catalog, so the product list sent to Lua holds only two
        // entries.
        GooglePay.luaSetSkuList("[\"gem_small\",\"gem_big\",\"no_such_gem\"]");
    }

    private static String event(int eventType, int code) {
        // Matching is textual, so the spacing must equal the bridge's: event(4, 0) gives 7:
        // {"eventType":4, "code":0, "json":""}.
        return LUA_FUNC + ": {\"eventType\":" + eventType + ", \"code\":" + code + ", \"json\":\"\"}";
    }

    private static JsonObject json(String received) {
        // Cuts at the first space to drop the "7:" prefix, then parses the rest as a JSON object.
        return new Gson().fromJson(received.substring(received.indexOf(' ') + 1), JsonObject.class);
    }

    private static List<Purchase> storePurchases() {
        // Reads the stub store directly. The list is a copy, but it holds the store's own Purchase
        // objects, so markPurchased on them marks the stored ones.
        return GooglePay.s_pay._billingClient.queryPurchases(SkuType.INAPP).getPurchasesList();
    }

    /** Buys a product; returns the purchase's JSON that reached Lua with event 5. */
    private static JsonObject buy(String skuId) {
        GooglePay.luaBuy(skuId, "player42", "Ann");
        // received(0) is enough because the stub posts purchase answers with no delay; exactly an
        // OK update and then one checking event must arrive.
        List<String> received = LuaSide.received(0);
        assertEquals(event(4, BillingResponseCode.OK), received.get(0));
        assertEquals(2, received.size());
        JsonObject checking = json(received.get(1));
        assertEquals(5, checking.get("eventType").getAsInt());
        return checking.getAsJsonObject("json");
    }

    @Test
    public void setSkuListConnectsAndSendsTheKnownProducts() {
        List<String> received = LuaSide.received(0);

        assertEquals(event(1, BillingResponseCode.OK), received.get(0));
        JsonObject query = json(received.get(1));
        assertEquals(3, query.get("eventType").getAsInt());
        JsonArray products = query.getAsJsonArray("json");
        assertEquals(2, products.size());
        JsonObject big = products.get(1).getAsJsonObject();
        assertEquals("gem_big", big.get("id").getAsString());
        assertEquals("Big gem pack", big.get("title").getAsString());
        assertEquals("$9.99", big.get("price").getAsString());
        assertEquals("$12.99", big.get("originalPrice").getAsString());
        assertEquals("700 gems", big.get("desc").getAsString());
        assertEquals("$4.99", big.get("intPrice").getAsString());
    }

    @Test
    public void setupThatFailsIsSentWithoutAQuery() {
        LuaSide.received(0);
        GooglePay.s_pay.onBillingSetupFinished(new BillingResult(BillingResponseCode.ERROR));

        // A failed setup sends only its event 1, with code 6, and starts no product query.
        assertEquals(asList(event(1, BillingResponseCode.ERROR)), LuaSide.received(0));
    }

    @Test
    public void disconnectIsSentAndConnectsAgain() {
        LuaSide.received(0);
        GooglePay.s_pay.onBillingServiceDisconnected();

        List<String> received = LuaSide.received(0);
        // The disconnect (code 0) is followed by a new setup and then a fresh product query.
        assertEquals(asList(event(2, 0), event(1, BillingResponseCode.OK)), received.subList(0, 2));
        assertEquals(3, json(received.get(2)).get("eventType").getAsInt());
    }

    @Test
    public void buySendsThePurchaseForCheckingAndKeepsItUnpaid() {
        LuaSide.received(0);
        GooglePay.luaBuy("no_such_gem", "player42", "Ann");
        // An id outside the known products sends nothing to Lua.
        assertEquals(emptyList(), LuaSide.received(0));

        JsonObject purchase = buy("gem_big");

        assertEquals("gem_big", purchase.get("productId").getAsString());
        assertEquals("player42", purchase.get("userId").getAsString());
        assertEquals("Ann", purchase.get("userName").getAsString());
        assertEquals("com.belrovan.hzters", purchase.get("packageName").getAsString());
        // The stub answers unpaid, so the state is PENDING, sent as the string "2".
        assertEquals(String.valueOf(Purchase.PurchaseState.PENDING), purchase.get("purchaseState").getAsString());
        // Nothing is consumed while the purchase is unpaid.
        assertEquals(1, storePurchases().size());
        Purchase stored = storePurchases().get(0);
        assertEquals(stored.getOrderId(), purchase.get("orderId").getAsString());
        assertEquals(stored.getPurchaseToken(), purchase.get("purchaseToken").getAsString());
        assertEquals(stored.getSignature(), purchase.get("sign").getAsString());
        assertEquals(String.valueOf(stored.getPurchaseTime()), purchase.get("purchaseTime").getAsString());
    }

    @Test
    public void aFailedQueryKeepsTheEarlierProducts() {
        LuaSide.received(0);
        GooglePay.s_pay.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ERROR), null);

        assertEquals(asList(event(3, BillingResponseCode.ERROR)), LuaSide.received(0));
        // gem_small can still be bought, so the failed query kept the products from the launch
        // query.
        assertEquals("gem_small", buy("gem_small").get("productId").getAsString());
    }

    @Test
    public void aCancelledPurchaseSendsOnlyItsCode() {
        LuaSide.received(0);
        GooglePay.s_pay.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);

        assertEquals(asList(event(4, BillingResponseCode.USER_CANCELED)), LuaSide.received(0));
    }

    @Test
    public void anotherErrorConsumesEachReturnedPurchase() {
        LuaSide.received(0);
        buy("gem_small");
        buy("gem_big");

        // An error code with purchases attached: after the update event, each purchase is
        // consumed, giving one event 6 apiece.
        GooglePay.s_pay.onPurchasesUpdated(new BillingResult(BillingResponseCode.ERROR), storePurchases());

        assertEquals(asList(event(4, BillingResponseCode.ERROR), event(6, BillingResponseCode.OK),
                event(6, BillingResponseCode.OK)), LuaSide.received(0));
        assertTrue(storePurchases().isEmpty());
    }

    @Test
    public void queryPurchasesConsumesOnlyAPaidPurchaseWithThatOrderId() {
        LuaSide.received(0);
        String orderId = buy("gem_small").get("orderId").getAsString();
        String otherId = buy("gem_big").get("orderId").getAsString();

        GooglePay.luaQueryPurchases(orderId);
        // Both purchases are still PENDING, so nothing is consumed.
        assertEquals(emptyList(), LuaSide.received(0));

        for (Purchase purchase : storePurchases()) {
            purchase.markPurchased();
        }
        // Now both are paid, yet only the one with the given order id is consumed.
        GooglePay.luaQueryPurchases(orderId);

        assertEquals(asList(event(6, BillingResponseCode.OK)), LuaSide.received(0));
        List<Purchase> left = storePurchases();
        assertEquals(1, left.size());
        assertEquals(otherId, left.get(0).getOrderId());
    }
}
