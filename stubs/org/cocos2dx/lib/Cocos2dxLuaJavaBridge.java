// Stand-in for the Cocos2d-x Lua bridge: there is no Lua VM here. Each call that would reach a Lua
// function is written as one log line, "<function id>: <value>", under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + ": " + value);
    }
}
