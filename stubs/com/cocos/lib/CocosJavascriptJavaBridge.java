package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge: there is no JS engine here, so the script that would
 * run in the game is logged under the tag "CocosJS".
 */
public final class CocosJavascriptJavaBridge {
    private static final String TAG = "CocosJS";

    private CocosJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
