/*
 * Keeps each value set in the single config object that build returns as it is; toString writes
 * every field as name=value.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;

/** Stand-in for the CSJ ad SDK's init config: it keeps what the app sets. */
public final class TTAdConfig {
    private String appId;
    private String appName;
    private boolean paid;
    private boolean useTextureView;
    private boolean allowShowNotify;
    private boolean debug;
    private int[] directDownloadNetworkTypes = new int[0];
    private boolean supportMultiProcess;
    private boolean clearTaskReset;

    private TTAdConfig() {
    }

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " paid=" + paid + " useTextureView=" + useTextureView
                + " allowShowNotify=" + allowShowNotify + " debug=" + debug
                + " directDownloadNetworkTypes=" + Arrays.toString(directDownloadNetworkTypes)
                + " supportMultiProcess=" + supportMultiProcess + " clearTaskReset=" + clearTaskReset;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder paid(boolean paid) {
            config.paid = paid;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            config.directDownloadNetworkTypes = networkTypes.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder needClearTaskReset() {
            config.clearTaskReset = true;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
