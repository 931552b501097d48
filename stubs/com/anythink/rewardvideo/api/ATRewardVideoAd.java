// Stand-in for the rewarded video ad SDK: ad services are not rebuilt here.
// A load takes LOAD_MILLIS and answers through the main looper; a show of a ready ad plays a pretend
// ad at once: start, end, reward, closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    public static final long LOAD_MILLIS = 2000;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean loading = false;
    private boolean ready = false;

    /**
     * The context is ignored and nothing is fetched over the network: after LOAD_MILLIS, a load
     * fails only for an empty placement id.
     */
    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) {
            mainThread.post(() -> listener.onRewardedVideoAdFailed(new AdError("2001", "a load is under way")));
            return;
        }
        loading = true;
        mainThread.postDelayed(() -> {
            loading = false;
            if (placementId.isEmpty()) {
                listener.onRewardedVideoAdFailed(new AdError("3001", "no placement id"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        }, LOAD_MILLIS);
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    /**
     * The activity and scenario are ignored.
     */
    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo();
        if (!ready) {
            mainThread.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad is ready"), info));
            return;
        }
        ready = false;
        mainThread.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
