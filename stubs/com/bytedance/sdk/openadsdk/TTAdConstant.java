package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's constants. */
public final class TTAdConstant {
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_4G = 5;
    /** The ad opens a landing page: every stand-in ad is of this type. */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    /** The ad downloads an app; download progress is reported for this type only. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
