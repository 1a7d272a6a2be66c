package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the CSJ ad SDK's entry point: init keeps the config (and logs it under the tag
 * "TTAdSdk"); no ad service is reached.
 */
public final class TTAdSdk {
    static final String TAG = "TTAdSdk";
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        Log.d(TAG, "init " + sConfig);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
