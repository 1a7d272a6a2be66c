package com.utils;

import android.app.Activity;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the running game activity for the ad module and sends every ad event back to the game.
 */
public class AppUtil {
    public static final String TAG = "AppUtil";
    private static Activity m_activity;

    public static void setActivity(Activity activity) {
        m_activity = activity;
    }

    public static Activity getActivity() {
        return m_activity;
    }

    /**
     * Calls the game's JS function NotifyCocos with the event name and the JSON, or null, on the
     * game thread.
     */
    public static void NotifyCocos(String event, JSONObject json) throws JSONException {
        // quote turns the event name into a JS string literal, and the JSON goes in as an object
        // literal. For example, ("onAdShow", {"type":3}) gives NotifyCocos("onAdShow",{"type":3});
        final String script = "NotifyCocos(" + JSONObject.quote(event) + ","
                + (json == null ? "null" : json.toString()) + ");";
        // The script is built before it is posted, so changes to json after this call do not reach
        // the game.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
