/*
 * Checks that launching the manifest's launcher activity records that activity in
 * AppActivity.activity and creates both bridges: the shop bridge's billing client and the rewarded
 * video instance.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.belrovan.hzters.GooglePay;
import com.belrovan.hzters.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launcherStartsTheGameWithBothBridges() throws Exception {
        AppActivity started = LuaSide.launch();

        assertSame(started, AppActivity.activity);
        assertNotNull(GooglePay.s_pay._billingClient);
        assertNotNull(RewardVideoAd.s_rewardVideoAd);
    }
}
