package org.cocos2dx.lua;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrovan.hzters.GooglePay;
import com.belrovan.hzters.RewardVideoAd;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android does, from its manifest, and reads what the bridges hand to Lua. */
public final class LuaSide {
    private static int read = 0;

    private LuaSide() {
    }

    /** Drops the bridges' instances, then launches the manifest's launcher activity, which makes them anew. */
    public static AppActivity launch() throws ClassNotFoundException {
        GooglePay.s_pay = null;
        RewardVideoAd.s_rewardVideoAd = null;
        read = 0;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (AppActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Lets the main looper, which is also the GL thread, run for the given time, and returns each
     * "function id: value" that reached Lua since the last look.
     */
    public static List<String> received(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        List<String> values = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
        for (; read < logs.size(); read++) {
            values.add(logs.get(read).msg);
        }
        return values;
    }
}
