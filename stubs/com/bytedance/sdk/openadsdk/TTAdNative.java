package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the CSJ ad SDK's loader. Each load answers later on the main thread, as a network
 * answer would: a slot with no code id gets onError, every other load succeeds with one ad built
 * from the slot. Each ad kind shows in its own colour.
 */
public final class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40004;
    static final int BANNER_COLOR = Color.rgb(0xF5, 0x9E, 0x0B);
    static final int INTERSTITIAL_COLOR = Color.rgb(0x16, 0xA3, 0x4A);
    static final int SPLASH_COLOR = Color.rgb(0x25, 0x63, 0xEB);
    static final int REWARD_VIDEO_COLOR = Color.rgb(0x93, 0x33, 0xEA);

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot, BANNER_COLOR))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot, INTERSTITIAL_COLOR))));
    }

    /** The answer comes within any timeout, so onTimeout is never called here. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context, SPLASH_COLOR)));
    }

    /** The stand-in's video needs no download: it is cached as soon as it is loaded. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot, REWARD_VIDEO_COLOR));
            listener.onRewardVideoCached();
        });
    }

    private void answer(AdSlot slot, CommonListener listener, Runnable success) {
        main.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(ERROR_NO_CODE_ID, "the ad slot has no code id");
            } else {
                success.run();
            }
        });
    }
}
