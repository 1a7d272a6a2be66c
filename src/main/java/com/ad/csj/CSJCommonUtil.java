/*
 * Tracks whether the ad SDK has been started and caches the TTAdNative used to request ads. The
 * Application must first be stored by initApplication, which ADUtil.init calls. init then parses a
 * JSON config, marks the SDK as started and posts TTAdSdk.init to the UI thread. getADNative
 * lazily creates the native object from the manager and reuses it until clearn drops it.
 */
package com.ad.csj;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJCommonUtil {
    private static Application m_context;
    private static boolean sInit = false;
    private static TTAdNative m_adNative;

    /**
     * Drops the cached native so the next getADNative builds one from the current SDK state.
     */
    public static void clearn(){
        m_adNative = null;
    }

    /**
     * Throws until init has parsed its config; sInit becomes true before the posted TTAdSdk.init
     * runs.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static TTAdNative getADNative(){
        if (m_adNative == null) {
          // m_context is still null if initApplication has not run.
          m_adNative = get().createAdNative(m_context);
        }
        return m_adNative;
    }

    public static void init(String cmdMsg) {
        try {
            String msgtemp = cmdMsg.replace("\"", "\\'");
            Log.d(AppUtil.TAG, "CSJCommonUtil:init: " + msgtemp);
            JSONObject jsonObject = new JSONObject(cmdMsg);
            final String appId = jsonObject.getString("appId");
            final Boolean isPaid = jsonObject.getBoolean("isPaid");
            final Boolean useTextureView = jsonObject.getBoolean("useTextureView");
            final String appName = jsonObject.getString("appName");
            final Boolean allowShowNotify = jsonObject.getBoolean("allowShowNotify");
            // These keys are read only so that their absence fails parsing; their values are not
            // passed on.
            jsonObject.getBoolean("allowShowPage");
            jsonObject.getBoolean("debug");
            jsonObject.getBoolean("mutilProcess");
            final Boolean forceInit = jsonObject.getBoolean("forceInit");

            Log.d(AppUtil.TAG, "CSJCommonUtil:appId: " + appId + isPaid);
            // A repeat call is ignored unless forceInit is true, which re-runs SDK init and drops
            // the cached native.
            if (sInit && !forceInit) {
                return;
            }
            clearn();
            sInit = true;
            AppUtil.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    TTAdSdk.init(m_context, new TTAdConfig.Builder()
                            .appId(appId)
                            .appName(appName)
                            .paid(isPaid)
                            .useTextureView(useTextureView) //使用TextureView控件播放视频
                            .allowShowNotify(allowShowNotify) //是否允许sdk展示通知栏提示
                            .debug(true) //打开调试日志
                            .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G, TTAdConstant.NETWORK_STATE_4G) //允许直接下载的网络状态集合
                            .supportMultiProcess(true) //支持多进程
                            .needClearTaskReset()
                            .build());

                    Log.d(AppUtil.TAG, "Ad_Android_Version" + get().getSDKVersion());


                }
            });


        } catch (JSONException e) {
            // Parsing errors occur before sInit is set, so a bad first config leaves get()
            // throwing.
            Log.d(AppUtil.TAG, "json解析出错");
        }


    }

    public static void initApplication(Application m_context) {
        CSJCommonUtil.m_context = m_context;
    }

    public static void requestPermission() {
        get().requestPermissionIfNecessary(m_context);
    }
}
