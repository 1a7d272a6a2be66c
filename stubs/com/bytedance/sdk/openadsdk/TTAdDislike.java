package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's dislike types. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
