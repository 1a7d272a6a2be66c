package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK's ad request: it carries what the stand-in loads build their ads
 * from.
 */
public final class AdSlot {
    String codeId;
    float expressWidth;
    float expressHeight;
    String rewardName;
    int rewardAmount;

    private AdSlot() {
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Deep links open nothing here. */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /** A stand-in load always answers with one ad. */
        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        /** The stand-in's ads are solid shapes with no image to size. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        /** No server here verifies the reward for a user. */
        public Builder setUserID(String userId) {
            return this;
        }

        /** The video dialog fills the window in either orientation. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** No server here receives the media's extra data. */
        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
