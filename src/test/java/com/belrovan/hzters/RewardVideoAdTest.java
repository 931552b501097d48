/*
 * Tests the rewarded video bridge against the ad stub, whose load takes LOAD_MILLIS. Messages
 * reach Lua as "3: {slot, eventType}" strings. received(LOADED) lets a pending load finish, while
 * received(0) runs only what is already due. The slot is the one named by the latest show, and it
 * is empty before any show.
 */
package com.belrovan.hzters;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import org.cocos2dx.lua.LuaSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    private static final int LUA_FUNC = 3;
    private static final long LOADED = ATRewardVideoAd.LOAD_MILLIS;

    @Before
    public void start() throws Exception {
        LuaSide.launch();
    }

    private static String event(String slot, int eventType) {
        return LUA_FUNC + ": {\"slot\":\"" + slot + "\",\"eventType\":" + eventType + "}";
    }

    @Test
    public void initLoadsAnAdThatIsThenReady() {
        RewardVideoAd.luaInit("reward_main", LUA_FUNC);
        // The stub's load is still waiting, so no ad is ready yet.
        assertFalse(RewardVideoAd.isAdReady());

        assertEquals(asList(event("", 9)), LuaSide.received(LOADED));
        assertTrue(RewardVideoAd.isAdReady());
    }

    @Test
    public void showPlaysTheAdThenLoadsTheNextUnderItsSlot() {
        RewardVideoAd.luaInit("reward_main", LUA_FUNC);
        LuaSide.received(LOADED);

        RewardVideoAd.luaShowRewardVideo("shop_bonus");

        // A ready ad plays through start, end, reward and close at once, sent as 1, 2, 8 and 6;
        // the next load then reports 9 under the same slot.
        assertEquals(asList(event("shop_bonus", 1), event("shop_bonus", 2), event("shop_bonus", 8),
                event("shop_bonus", 6)), LuaSide.received(0));
        assertFalse(RewardVideoAd.isAdReady());
        assertEquals(asList(event("shop_bonus", 9)), LuaSide.received(LOADED));
    }

    @Test
    public void aShowWhileLoadingIsSentAsLoading() {
        RewardVideoAd.luaInit("reward_main", LUA_FUNC);
        RewardVideoAd.luaShowRewardVideo("shop_bonus");

        // The first load has not finished, so the show is reported as 4.
        assertEquals(asList(event("shop_bonus", 4)), LuaSide.received(0));
    }

    @Test
    public void failuresAfterLoadingAreSentAsFailed() {
        RewardVideoAd.luaInit("", LUA_FUNC);
        // An empty placement id makes the stub's load fail, which is sent as 3.
        assertEquals(asList(event("", 3)), LuaSide.received(LOADED));

        RewardVideoAd.luaShowRewardVideo("shop_bonus");
        assertEquals(asList(event("shop_bonus", 5)), LuaSide.received(0));
    }

    @Test
    public void aClickLoadsAnotherAdAndALoadFailingWhileItRunsIsSentAsLoading() {
        RewardVideoAd.luaInit("reward_main", LUA_FUNC);
        LuaSide.received(LOADED);

        RewardVideoAd.s_rewardVideoAd.onRewardedVideoAdPlayClicked(new ATAdInfo());
        RewardVideoAd.s_rewardVideoAd.onRewardedVideoAdClosed(new ATAdInfo());

        // The click (7) starts a load, and the close (6) starts another while it runs. The stub
        // fails that second load, which arrives as 4, and the first load reports 9 after LOADED.
        assertEquals(asList(event("", 7), event("", 6), event("", 4)), LuaSide.received(0));
        assertEquals(asList(event("", 9)), LuaSide.received(LOADED));
    }
}
