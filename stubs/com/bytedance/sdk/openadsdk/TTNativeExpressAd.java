package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * Stand-in for the CSJ ad SDK's express ad (banner and interstitial): a solid view in its kind's
 * colour. Its events come from what happens to the view: onAdShow once it is on screen, onAdClicked
 * on a click, the dislike on a long click, onAdDismiss when the interstitial's dialog closes.
 */
public final class TTNativeExpressAd {
    static final int ERROR_RENDER_NO_SIZE = 107;

    private final AdSlot slot;
    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DislikeInfo dislikeInfo = new DislikeInfo(
            Collections.singletonList(new FilterWord("Not interested")),
            new PersonalizationPrompt("Why this ad"));
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dislikeDialog;
    private Dialog shownDialog;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.slot = slot;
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
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, getInteractionType());
            }
        });
        view.setOnLongClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            } else if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName());
            } else {
                return false;
            }
            return true;
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** No stand-in ad downloads an app, so no progress is ever reported. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored. The real SDK uses it to show its own dislike list, while this
        // stub reports the first filter word at once on a long click.
        dislikeCallback = callback;
    }

    /** The stand-in has one ad to show, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /** A template needs the accepted size (dp) from the slot; the result comes later. */
    public void render() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
                listener.onRenderFail(view, "the express view size is not set", ERROR_RENDER_NO_SIZE);
            } else {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    /** Shows the interstitial in a dialog of the accepted size over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        shownDialog = new Dialog(activity);
        shownDialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (slot.expressWidth * density + 0.5f), (int) (slot.expressHeight * density + 0.5f)));
        shownDialog.setOnDismissListener(dialog -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        shownDialog.show();
    }

    public void destroy() {
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog = null;
        }
    }
}
