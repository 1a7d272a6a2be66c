/*
 * Loads one express banner ad through the ad SDK from a JSON command and places the rendered view
 * in the overlay from ADUtil. Each ad, dislike and download event is reported to the Cocos layer
 * through AppUtil.NotifyCocos. createBannerAd parses the request and, on the UI thread, removes
 * the old banner and asks the SDK for ads. The load callback keeps the first ad, binds listeners
 * through bindAdListener and renders it; onRenderSuccess then inserts the view. All state is
 * static and shared by these callbacks: m_isCleared works as a cancel flag that clearBanner sets
 * and createBannerAd resets, so loads and renders arriving after a clear are dropped.
 */
package com.ad.csj;

import android.util.Log;
import android.view.View;

import com.ad.ADUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.utils.AppUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJBannerUtil {
    /**
     * Obtained again from CSJCommonUtil on each createBannerAd, so a re-initialised SDK is picked
     * up.
     */
    private static TTAdNative mTTAdNative;
    /**
     * The ad currently bound to listeners; it is destroyed when a newer load replaces it.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * The view now attached to the overlay, or null when no banner is shown.
     */
    private static View m_bannerView;
    /**
     * Limits the onDownloadActive log line to the first callback per request; reset in
     * createBannerAd.
     */
    private static boolean mHasShowDownloadActive = false;
    private static long startTime = 0;
    /**
     * True after clearBanner; while set, load and render callbacks return without showing
     * anything.
     */
    private static boolean m_isCleared = false;

    /**
     * Captures the placement index and pixel size so the render callback can lay out the view.
     * Each event handler sends its values as a JSON object under the event's name.
     */
    private static void bindAdListener(TTNativeExpressAd ad, final int index, final int viewWidth, final int viewheight) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("Ad_Android_Demo", "onAdClicked" + type);
                try {
                    JSONObject json = new JSONObject();
                    // Each payload carries the SDK's interaction type code under type.
                    json.put("type", type);
                    AppUtil.NotifyCocos("onAdClicked", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("Ad_Android_Demo", "onAdShow" + type);
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", type);
                    AppUtil.NotifyCocos("onAdShow", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("Ad_Android_Demo", "onAdShow msg:" + msg + " code:" + code);
                try {
                    JSONObject json = new JSONObject();
                    json.put("errorCode", code);
                    json.put("errorMsg", msg);
                    // Render failures report the SDK error code and message; no view is added.
                    AppUtil.NotifyCocos("onRenderFail", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("Ad_Android_Demo", "onAdShow width:" + width + " height:" + height + " ,viewWidth:" + viewWidth + ", viewheight:" + viewheight);
                // A clear after the request was made means this render is no longer wanted.
                if (m_isCleared) {
                    return;
                }
                // Called before m_bannerView is reassigned, because its runnable removes whatever
                // view that field holds when it runs.
                CSJBannerUtil.clearBanner();
                m_bannerView = view;
                // index picks the corner or edge and the size is the dp2px result; for example,
                // index 2 with 640×100 places a 640×100 pixel view centred at the top.
                ADUtil.getAdLayoutView().addView(m_bannerView, ADUtil.getUnifiedBannerLayoutParams(index, viewWidth, viewheight));
                try {
                    JSONObject json = new JSONObject();
                    json.put("width", width);
                    json.put("height", height);
                    AppUtil.NotifyCocos("onRenderSuccess", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // false selects the SDK's own dislike dialog rather than DislikeDialog.
        bindDislike(ad, false);
        // Only ads whose interaction type is download get a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Every progress call is still forwarded to Cocos; only the log line is limited.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("Ad_Android_Demo", "onDownloadActive totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName" + appName);
                }
                try {
                    JSONObject json = new JSONObject();
                    // Each download event sends the byte counts, file name and app name as given
                    // by the SDK.
                    json.put("totalBytes", totalBytes);
                    json.put("currBytes", currBytes);
                    json.put("fileName", fileName);
                    json.put("appName", appName);
                    AppUtil.NotifyCocos("onDownloadActive", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("Ad_Android_Demo", "onDownloadPaused totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName" + appName);
                try {
                    JSONObject json = new JSONObject();
                    json.put("totalBytes", totalBytes);
                    json.put("currBytes", currBytes);
                    json.put("fileName", fileName);
                    json.put("appName", appName);
                    AppUtil.NotifyCocos("onDownloadPaused", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("Ad_Android_Demo", "onDownloadFailed totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName" + appName);
                try {
                    JSONObject json = new JSONObject();
                    json.put("totalBytes", totalBytes);
                    json.put("currBytes", currBytes);
                    json.put("fileName", fileName);
                    json.put("appName", appName);
                    AppUtil.NotifyCocos("onDownloadFailed", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("Ad_Android_Demo", "onDownloadFailed totalBytes:" + totalBytes + " fileName:" + fileName + " appName" + appName);
                try {
                    JSONObject json = new JSONObject();
                    json.put("totalBytes", totalBytes);
                    json.put("fileName", fileName);
                    json.put("appName", appName);
                    AppUtil.NotifyCocos("onDownloadFinished", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("Ad_Android_Demo", "onInstalled  fileName:" + fileName + " appName" + appName);
                try {
                    JSONObject json = new JSONObject();
                    json.put("fileName", fileName);
                    json.put("appName", appName);
                    AppUtil.NotifyCocos("onInstalled", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIdle() {
                Log.d("Ad_Android_Demo", "onIdle");
                try {
                    // NotifyCocos declares JSONException, so the catch is required even with a
                    // null payload.
                    AppUtil.NotifyCocos("onIdle", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * With customStyle true, builds a DislikeDialog from the ad's filter words and gives up
     * silently when there are none. With false, registers the SDK's dislike callback on the
     * current activity. Both paths remove the banner when the user picks a reason.
     */
    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(AppUtil.getActivity(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.d("Ad_Android_Demo", "setOnDislikeItemClick onItemClick " + filterWord.getName());
                    // Choosing a filter word removes the banner before notifying Cocos.
                    clearBanner();
                    try {
                        AppUtil.NotifyCocos("onItemClick", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(AppUtil.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.d("Ad_Android_Demo", "setDislikeCallback onSelected position:" + position + " value:" + value);
                // Picking a reason removes the banner and reports the chosen position and text.
                clearBanner();
                try {
                    JSONObject json = new JSONObject();
                    json.put("position", position);
                    json.put("value", value);
                    AppUtil.NotifyCocos("onSelected", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.d("Ad_Android_Demo", "onCancel");
                try {
                    // Dismissing the dialog keeps the banner.
                    AppUtil.NotifyCocos("onCancel", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Posts to the UI thread, or runs immediately when already on it, and does nothing harmful
     * when no banner is shown. It requires ADUtil.init to have created the overlay.
     */
    public static void clearBanner() {
        Log.d(AppUtil.TAG, "CSJBannerUtil:clearBanner");
        AppUtil.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the removal so that pending load and render callbacks of the old
                // request are ignored.
                CSJBannerUtil.m_isCleared = true;
                if (m_bannerView != null) {
                    ADUtil.getAdLayoutView().removeView(m_bannerView);
                    m_bannerView = null;
                }
            }
        });
    }

    /**
     * Expects a JSON string with index, adId, refreshTime, deepLink, adCount, viewWidth,
     * viewHeight, imgWidth and imgHeight. Any missing or mistyped key throws JSONException, which
     * is logged, and nothing is requested.
     */
    public static void createBannerAd(final String cmdMsg) {

        try {
            Log.d(AppUtil.TAG, "createBannerAd: " + cmdMsg);
            JSONObject jsonObject = new JSONObject(cmdMsg);
            final int index = jsonObject.getInt("index");
            final String adId = jsonObject.getString("adId");
            final int refreshTime = jsonObject.getInt("refreshTime"); // 轮播时间
            final boolean deepLink = jsonObject.getBoolean("deepLink");// 是否支持deeplink跳转
            final int adCount = jsonObject.getInt("adCount"); // 请求广告数量
            final int viewWidth = jsonObject.getInt("viewWidth"); // 广告view宽度，单位dp
            final int viewHeight = jsonObject.getInt("viewHeight"); // 广告view高度，单位dp
            final int imgWidth = jsonObject.getInt("imgWidth"); // 返回图片大小宽度
            final int imgHeight = jsonObject.getInt("imgHeight"); // 返回图片大小高度

            // Pixels are used for the overlay layout, while the SDK receives the dp values; for
            // example, 320 dp at density 2.0 gives 640 px.
            final int viewWidthTemp = dp2px(viewWidth);
            final int viewHeightTemp = dp2px(viewHeight);
            AppUtil.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On the UI thread, clearBanner's runnable runs at once, so the flag reset
                    // below follows the removal. If the two were reversed, the flag would stay
                    // true and this request would be ignored.
                    clearBanner();
                    m_isCleared = false;
                    startTime = 0;
                    // A new request logs its first download progress again.
                    mHasShowDownloadActive = false;
                    // Throws RuntimeException if CSJCommonUtil.init has not been called.
                    mTTAdNative = CSJCommonUtil.getADNative();
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adId)
                            .setSupportDeepLink(deepLink) // 是否支持deeplink跳转
                            .setAdCount(adCount) // 请求广告数量
                            .setExpressViewAcceptedSize(viewWidth, viewHeight) // 期望模板广告view的size,单位dp
                            .setImageAcceptedSize(imgWidth, imgHeight)
                            .build();
                    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // A failed load also clears any shown banner and sets m_isCleared.
                            clearBanner();
                            Log.d("Ad_Android_Demo", "CSJBannerUtil loadBannerAd onError code:" + code + ", message:" + message);
                            try {
                                JSONObject json = new JSONObject();
                                json.put("errorCode", code);
                                json.put("errorMsg", message);
                                // The payload holds errorCode and errorMsg from the SDK.
                                AppUtil.NotifyCocos("loadBannerExpressAdonError", json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // An empty result ends the request without notifying Cocos.
                            if (ads == null || ads.size() == 0) {
                                return;
                            }
                            if (m_isCleared) {
                                return;
                            }
                            // Releases the previous ad before the reference is overwritten.
                            if (mTTAd != null) {
                                mTTAd.destroy();
                            }
                            // Only the first ad is used, even when adCount asks for more.
                            mTTAd = ads.get(0);
                            // refreshTime is passed to the SDK as the slide interval for rotating
                            // banners.
                            mTTAd.setSlideIntervalTime(refreshTime);
                            bindAdListener(mTTAd, index, viewWidthTemp, viewHeightTemp);
                            // The view is attached later, in onRenderSuccess, not here.
                            mTTAd.render();
                            try {
                                AppUtil.NotifyCocos("loadBannerExpressAdonNativeExpressAdLoad", null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Only reports to Cocos; the passed ad is not kept.
                        public void onBannerAdLoad(TTBannerAd ad) {
                            Log.d("Ad_Android_Demo", "CSJBannerUtil loadBannerAd onBannerAdLoad ");

                            try {
                                AppUtil.NotifyCocos("loadBannerExpressAdonBannerAdLoad", null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            // A malformed command is only logged; Cocos receives no event.
            Log.d(AppUtil.TAG, "json解析出错");
        }

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 2.75 gives 137.5
     * + 0.5, truncated to 138.
     */
    public static int dp2px(float dpValue) {
        final float scale = AppUtil.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the same rounding in reverse: 138 px at density 2.75 gives 50.18 + 0.5, truncated to
     * 50.
     */
    public static int px2dp(float pxValue) {
        final float scale = AppUtil.getActivity().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


}
