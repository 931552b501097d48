/*
 * Connects Google Play Billing to a Lua script in a Cocos2d-x game: Lua registers a callback
 * handle, sends a JSON array of product ids and asks to buy, and every result returns as a JSON
 * event run on the GL thread. The expected order is instance(), init(), luaSetCallFunc, then
 * luaSetSkuList. luaSetSkuList parses the ids and starts the connection. A successful setup
 * queries the in-app product details, stores them and reports them to Lua. A purchase can only be
 * launched for a product found in that stored list. Successful purchases are sent to Lua with
 * their order fields. Consumption happens later through luaQueryPurchases, which reports back as
 * the consume event.
 */
package com.belrovan.hzters;

import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class GooglePay implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, ConsumeResponseListener {
    /**
     * The shared instance read directly by every static lua* method, so instance() must run before
     * any of them.
     */
    static public GooglePay s_pay = null;
    static public GooglePay instance() 
    {
        if (s_pay == null) {
            s_pay = new GooglePay();
        }
        return s_pay;
    }
    static public void luaSetSkuList(String skuListJson) {
        s_pay.setSkuList(skuListJson);
    }
    /**
     * Lua function handle passed to the bridge with every event; it stays 0 until luaSetCallFunc
     * is called.
     */
    static public int callBackFunc = 0;
    static public void luaSetCallFunc(int func) {
        callBackFunc = func;
    }
    /**
     * Returns silently, with no event, when skuId is not among the queried product details.
     */
    static public void luaBuy(String skuId, String userId, String userName) {
        s_pay.launchBillingFlow(skuId, userId, userName);
    }
    
    private static final String TAG = "GooglePay";

    /**
     * These values are sent as "eventType" so Lua can tell events apart, while "code" carries the
     * billing response code or 0.
     */
    private final int EventCode_Connection = 1;
    private final int EventCode_Disconnected = 2;
    private final int EventCode_QuerySkuDetails = 3;
    private final int EventCode_PurchasesUpdated = 4;
    private final int EventCode_ConsumeMyServer = 5;
    private final int EventCode_GoogleConsume = 6;
    
    public GooglePay() {
    }

    /**
     * Holds the purchase last reported to Lua for verification. Any consume response clears it,
     * whatever token that response was for.
     */
    public Purchase _vPurchase = null;
    public BillingClient _billingClient = null;
    /**
     * Stays null until a details query succeeds, and both getSku and createSkuListJson iterate it,
     * so buying must wait for event 3 with an OK code.
     */
    private List<SkuDetails> _skuDetailsList = null;
    private List<String> _skuList = null;

    /**
     * The payload is inserted raw, so it must already be JSON. For example, type 3, code 0 and
     * "[...]" give {"eventType":3, "code":0, "json":[...]}, while an empty payload becomes
     * "json":"".
     */
    private void callBackLuaEvent(int eventType, int code, String jsonString) {
        String resultString = String.format("{\"eventType\":%d, \"code\":%d, \"json\":\"\"}", eventType, code);
        if (!jsonString.equals("")) {
            resultString = String.format("{\"eventType\":%d, \"code\":%d, \"json\":%s}", eventType, code, jsonString);
        }
        final String finalEventJson = resultString;
        // The Lua call is handed to runOnGLThread so it runs on the engine's GL thread rather than
        // on the thread that delivered the billing callback.
        Runnable t = new Runnable(){
            public void run(){
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackFunc, finalEventJson);
            }
        };
        AppActivity.activity.runOnGLThread(t);
    }

    /**
     * Registering this object as the listener routes purchase results to onPurchasesUpdated.
     * setSkuList needs this client to exist.
     */
    public void init() {
        _billingClient = BillingClient.newBuilder(AppActivity.activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    // lua调到这里设置商品说明列表
    public void setSkuList(String setSkusJsonString) {
        Gson gson = new Gson();
        // Expects a JSON array of product id strings, such as ["a","b"].
        _skuList = gson.fromJson(setSkusJsonString, new TypeToken<List<String>>() {}.getType());

        // 连接谷歌
        _billingClient.startConnection(this);
    }

    // 通过标示符返回商品信息指针
    private SkuDetails getSku(String skuId) {
        // Linear match on product id that returns the first hit, or null.
        for (SkuDetails sku : _skuDetailsList)
        {
            if (skuId.equals(sku.getSku())) {
                return sku;
            }
        }
        return null;
    }
    // 向谷歌服务器发起购买请求
    public void launchBillingFlow(String skuId, String userId, String userName)
    {
        SkuDetails sku = getSku(skuId);
        if (sku == null) {
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        BillingFlowParams billingFlowParams = builder.setSkuDetails(sku)
                .setObfuscatedAccountId(userId)
                .setObfuscatedProfileId(userName)
                .build();
        // The response code is discarded, and the outcome arrives through onPurchasesUpdated.
        _billingClient.launchBillingFlow(AppActivity.activity, billingFlowParams).getResponseCode();
    }

    // 连接成功回调
    @Override 
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // 请求商品信息
            querySkuDetailsAsync();
        } else {
            Log.i(TAG, "onBillingSetupFinished error code: " + responseCode);
        }
        // Lua gets the connection event in both cases. On success, the details query has already
        // been started.
        callBackLuaEvent(EventCode_Connection, responseCode, "");
    }
    // 断开连接回调
    @Override 
    public void onBillingServiceDisconnected() {
        // Reconnects at once with the same listener, so a successful reconnect queries the product
        // details again.
        callBackLuaEvent(EventCode_Disconnected, 0, "");

        // 重新连接
        _billingClient.startConnection(this);
    }

    // 请求商品信息
    private void querySkuDetailsAsync() {
        Log.i(TAG, "query purchases: ");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Queries one-time in-app products only.
        params.setSkusList(_skuList).setType(BillingClient.SkuType.INAPP);
        _billingClient.querySkuDetailsAsync(params.build(), this);
    }

    // 商品回调
    @Override 
    public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Replaces any earlier list, so getSku always searches the latest query.
            _skuDetailsList = list;
            callBackLuaEvent(EventCode_QuerySkuDetails, responseCode, createSkuListJson());
        } else {
            callBackLuaEvent(EventCode_QuerySkuDetails, responseCode, "");
        }
    }

    /**
     * Builds one map per product with the keys id, originalPrice, title, price, desc and intPrice,
     * then serialises the list as a JSON array. Key order inside each object is not fixed because
     * HashMap is used.
     */
    private String createSkuListJson() {
        List<Map<String, String>> skuListMapList = new ArrayList<>();
        for (SkuDetails sku : _skuDetailsList) {
            Map<String, String> skuMap = new HashMap<String, String>();
            skuMap.put("id", sku.getSku());
            skuMap.put("originalPrice", sku.getOriginalPrice());
            skuMap.put("title", sku.getTitle());
            skuMap.put("price", sku.getPrice());
            skuMap.put("desc", sku.getDescription());
            skuMap.put("intPrice", sku.getIntroductoryPrice());
            skuListMapList.add(skuMap);
        }
        return (new Gson()).toJson(skuListMapList);
    }

    // 购买回调
    @Override 
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        Log.i(TAG, "onPurchasesUpdated");
        int responseCode = billingResult.getResponseCode();
        // Lua receives the raw response code for every update before any per-purchase event.
        callBackLuaEvent(EventCode_PurchasesUpdated, responseCode, "");
        // Each purchase is sent to Lua as event 5 and is not consumed here.
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {

            Log.i(TAG, "购买成功");
            for (Purchase purchase : list)
            {
                verifyPurchaseToLua(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "用户取消购买");
        } else {
            Log.i(TAG, "其它: " + responseCode);

            // For any other code, purchases in the list are consumed without being reported to
            // Lua, and each consume produces event 6.
            if (list != null) {
                for (Purchase purchase : list) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    _billingClient.consumeAsync(consumeParams, this);
                }
            }
        }
    }

    private void verifyPurchaseToLua(Purchase purchase) {

        // Only one purchase is held, so when one update carries several purchases, each one
        // overwrites the previous one.
        _vPurchase = purchase;

        // 验证个人服务器
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("orderId", purchase.getOrderId());
        jsonMap.put("packageName", purchase.getPackageName());
        // These identifiers carry the userId and userName set in launchBillingFlow.
        AccountIdentifiers ai = purchase.getAccountIdentifiers();
        jsonMap.put("userName", ai.getObfuscatedProfileId());
        jsonMap.put("userId", ai.getObfuscatedAccountId());
        jsonMap.put("productId", purchase.getSku());
        jsonMap.put("purchaseTime", String.valueOf(purchase.getPurchaseTime()));
        jsonMap.put("purchaseState", String.valueOf(purchase.getPurchaseState()));
        jsonMap.put("purchaseToken", purchase.getPurchaseToken());
        // The signature travels with the token so the receiving server can check the purchase
        // data.
        jsonMap.put("sign", purchase.getSignature());

        Gson gson = new Gson();
        // The code is always 0 for this event, and the details are in the json field.
        callBackLuaEvent(EventCode_ConsumeMyServer, 0, gson.toJson(jsonMap));
    }

    private void verifyPurchaseToGoogle() {
        // Does nothing when no purchase is held.
        if (_vPurchase == null) {
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(_vPurchase.getPurchaseToken())
                .build();
        _billingClient.consumeAsync(consumeParams, this);
    }

    // 消耗结果回调
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Clears the held purchase whether or not the consume succeeded.
        _vPurchase = null;
        callBackLuaEvent(EventCode_GoogleConsume, billingResult.getResponseCode(), "");
    }

    /**
     * Consumes each owned in-app purchase whose order id matches. Pending purchases and
     * non-matching ids are skipped, and no event is sent when nothing matches. A match leads to
     * event 6 through onConsumeResponse.
     */
    static public void luaQueryPurchases(String orderId)
    {
        for (Purchase purchase : s_pay._billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                
                if (orderId.equals(purchase.getOrderId())) {

                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    s_pay._billingClient.consumeAsync(consumeParams, s_pay);
                }
            }
        }
    }
}
