/*
 * Forwards the lifecycle of one rewarded video ad to a Lua callback as JSON events run on the GL
 * thread. instance() must run before the static methods. luaInit stores the callback, creates the
 * ad and starts loading if no ad is ready. luaShowRewardVideo records a slot string and shows the
 * ad. Each listener callback maps to one event code sent as {"slot":...,"eventType":...}. After a
 * close or a click, a new load starts so that a later show has an ad.
 */
package com.belrovan.hzters;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class RewardVideoAd implements ATRewardVideoListener
{
    static public RewardVideoAd s_rewardVideoAd = null;
    static public RewardVideoAd instance() {
        if (s_rewardVideoAd == null) {
            s_rewardVideoAd = new RewardVideoAd();
        }
        return s_rewardVideoAd;
    }
    /**
     * The string passed here goes to the ad constructor, while showRewardVideo's slot goes to show
     * and is echoed in events.
     */
    static public void luaInit(String slot, int func) {
        s_rewardVideoAd.init(slot, func);
    }
    static public void luaShowRewardVideo(String slot) {
        s_rewardVideoAd.showRewardVideo(slot);
    }

    private static String TAG = "RewardVideoAd";

    public ATRewardVideoAd mRewardVideoAd;

    private final int EventCode_Start = 1;
    private final int EventCode_End = 2;
    private final int EventCode_LoadFailed = 3;
    private final int EventCode_Loading = 4;
    private final int EventCode_PlayFailed = 5;
    private final int EventCode_Closed = 6;
    private final int EventCode_Click = 7;
    private final int EventCode_Reward = 8;
    private final int EventCode_LoadSucceed = 9;
    /**
     * Holds the last slot passed to showRewardVideo. Events before any show, such as the first
     * load result, carry "".
     */
    private String slot = "";

    private int callBackFunc = 0;

    public RewardVideoAd() {
    }

    public void init(String slotId, int func) {
        callBackFunc = func;
        mRewardVideoAd = new ATRewardVideoAd(AppActivity.activity.getApplicationContext(), slotId);
        mRewardVideoAd.setAdListener(this);
        // Skips loading when an ad is already cached.
        if (!mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.load();
        }
    }

    public void showRewardVideo(String slot) {
        this.slot = slot;
        mRewardVideoAd.show(AppActivity.activity, slot);
    }

    /**
     * Needs luaInit to have run, because mRewardVideoAd is only created there.
     */
    static public boolean isAdReady() {
        return s_rewardVideoAd.mRewardVideoAd.isAdReady();
    }

    private void callBackLuaEvent(final int type) {
        Runnable t = new Runnable() {
            @Override
            public void run() {
                // The slot is read when the runnable runs, not when the event fires, and it is
                // inserted unescaped. For example, slot "shop" with type 8 gives
                // {"slot":"shop","eventType":8}.
                String json = String.format("{\"slot\":\"%s\",\"eventType\":%d}", slot, type);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackFunc, json);
            }
        };
        AppActivity.activity.runOnGLThread(t);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "激励广告加载成功回调");
        callBackLuaEvent(EventCode_LoadSucceed);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.i(TAG, "激励广告加载失败回调");
        // A failure while a load is still in progress is reported as loading (4) instead of failed
        // (3).
        if (mRewardVideoAd.checkAdStatus().isLoading()) {
            callBackLuaEvent(EventCode_Loading);
        } else {
            callBackLuaEvent(EventCode_LoadFailed);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        Log.i(TAG, "广告开始播放回调");
        callBackLuaEvent(EventCode_Start);
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        Log.i(TAG, "广告播放结束回调");
        
        callBackLuaEvent(EventCode_End);
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        Log.i(TAG, "广告播放失败回调: " + adError.getFullErrorInfo());
        // Same check as the load-failure path: if a load is in progress, Lua sees 4 rather than 5.
        if (mRewardVideoAd.checkAdStatus().isLoading()) {
            callBackLuaEvent(EventCode_Loading);
        } else {
            callBackLuaEvent(EventCode_PlayFailed);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        Log.i(TAG, "广告关闭回调");
        callBackLuaEvent(EventCode_Closed);
        // Starts the next load right after the close event.
        s_rewardVideoAd.mRewardVideoAd.load();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        Log.i(TAG, "点击广告");
        callBackLuaEvent(EventCode_Click);
        // A click also starts a new load.
        s_rewardVideoAd.mRewardVideoAd.load();
    }

    @Override
    public void onReward(ATAdInfo entity) {
        Log.i(TAG, "下发激励");
        // The reward arrives as its own event (8), separate from play end (2) and close (6).
        callBackLuaEvent(EventCode_Reward);
    }
}
