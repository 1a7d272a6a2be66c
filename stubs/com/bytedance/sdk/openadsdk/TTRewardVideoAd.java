/*
 * Runs the rewarded ad on the main thread: showing it opens a full-screen dialog, and after
 * VIDEO_MS the listener hears completion and then the reward, before the dialog's dismissal brings
 * onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the CSJ ad SDK's rewarded video: playing it shows a solid window-filling view in the
 * video colour for VIDEO_MS, then grants the slot's reward and closes.
 */
public final class TTRewardVideoAd {
    static final long VIDEO_MS = 1000;

    private final AdSlot slot;
    private final int color;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot, int color) {
        this.slot = slot;
        this.color = color;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** No stand-in ad downloads an app, so no progress is ever reported. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        View video = new View(activity);
        video.setBackgroundColor(color);
        Dialog player = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        player.setContentView(video, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        player.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        player.show();
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            }
            player.dismiss();
        }, VIDEO_MS);
    }
}
