package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the CSJ ad SDK's manager. */
public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * The real SDK returns its version string here, not a fixed value.
     */
    public String getSDKVersion() {
        return "stand-in";
    }

    /** The stand-in shows no permission dialog: the call only logs. */
    public void requestPermissionIfNecessary(Context context) {
        Log.d(TTAdSdk.TAG, "requestPermissionIfNecessary: no permission dialog in the stand-in");
    }
}
