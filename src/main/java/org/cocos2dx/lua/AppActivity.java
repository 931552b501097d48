package org.cocos2dx.lua;

import android.os.Bundle;

import com.belrovan.hzters.GooglePay;
import com.belrovan.hzters.RewardVideoAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It creates the shop and rewarded video bridges before Lua calls
 * any of their lua* methods.
 */
public class AppActivity extends Cocos2dxActivity {
    static public AppActivity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        GooglePay.instance().init();
        RewardVideoAd.instance();
    }
}
