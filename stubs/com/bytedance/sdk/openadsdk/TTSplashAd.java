package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the CSJ ad SDK's splash ad: a solid view in the splash colour. Once on screen it
 * reports onAdShow and starts its own count-down, which ends in onAdTimeOver unless the view is
 * taken off the screen first; a click on it is the user's skip.
 */
public final class TTSplashAd {
    static final long COUNT_DOWN_MS = 5000;

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, int color) {
        view = new View(context);
        view.setBackgroundColor(color);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(view, getInteractionType());
                    }
                });
                main.postDelayed(timeOver, COUNT_DOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacks(timeOver);
            }
        });
        // The real SDK reports a tap as onAdClicked and a skip only from its skip button, so here
        // onAdClicked never fires.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdSkip();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** No stand-in ad downloads an app, so no progress is ever reported. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}
