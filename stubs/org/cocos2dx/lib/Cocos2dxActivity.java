// Stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here. Only the member that
// the game calls is kept, and its GL thread is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    /** Runs the runnables one after another, in the order given, as the GL thread would. */
    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
