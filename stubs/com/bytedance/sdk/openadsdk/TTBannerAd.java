package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's classic banner ad: the stand-in only loads express banners. */
public interface TTBannerAd {
}
