/*
 * Loads one template interstitial ad through the ad SDK and forwards its lifecycle to the game
 * side as named events via AppUtil.NotifyCocos. createInterstitialAd parses a JSON request, then
 * on the UI thread drops any earlier ad, resets the shared state and requests a load. When the
 * load returns, the first ad is kept in mTTAd, gets its listeners from bindAdListener and is
 * rendered; the ad is displayed only from its onRenderSuccess callback. The three static fields
 * are shared by every request, so each new request replaces the previous ad and its state. Each
 * callback sends either a JSONObject built from its arguments or null.
 */
package com.ad.csj;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.utils.AppUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJInterstitialUtil {
    /**
     * The single ad held at a time: set when a load returns ads, and destroyed and nulled by
     * clearAd, which every new request runs first.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Limits onDownloadActive to one forwarded event per request; the flag goes back to false when
     * createInterstitialAd starts a new load.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * Holds the System.currentTimeMillis() value taken just before render is called, or 0 after a
     * new request resets it.
     */
    private static long startTime = 0;
    /**
     * Destroys the held ad and nulls the field, so a second call in a row finds null and does
     * nothing.
     */
    public static void clearAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }


    /**
     * Attaches the interaction listener to the given ad, and a download listener only for
     * download-type ads. Each callback logs and forwards an event named after itself; a
     * JSONException while building or sending the payload is printed and that event is dropped.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil bindAdListener onAdDismiss");
                try {
                    AppUtil.NotifyCocos("onAdDismiss", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil bindAdListener onAdDismiss");
                try {
                    AppUtil.NotifyCocos("onAdClicked", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAdShow(View view, int type) {
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil bindAdListener onAdDismiss");
                try {
                    AppUtil.NotifyCocos("onAdShow", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil bindAdListener onAdDismiss");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("message", msg);
                    AppUtil.NotifyCocos("onRenderFail", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The ad is shown only once rendering succeeds, and it is the ad that rendered.
                ad.showInteractionExpressAd(AppUtil.getActivity());
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil bindAdListener onAdDismiss");
                try {

                    // The rendered size is forwarded as floats, for example
                    // {"width":300.0,"height":450.0}.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("width", width);
                    jsonObject.put("height", height);

                    AppUtil.NotifyCocos("onRenderSuccess", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // only download-type ads get a download listener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Each download state is relayed under its own event name, with the byte counts and names
        // that the SDK supplies.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil onIdle");
                try {
                    AppUtil.NotifyCocos("onIdle", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback after a request is forwarded. With ten progress
                // ticks, the game side gets one onDownloadActive event; the rest are ignored until
                // createInterstitialAd resets the flag.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("Ad_Android_Demo", "CSJInterstitialUtil onDownloadActive"
                            + "totalBytes:" + totalBytes + ", currBytes:" + currBytes + ", fileName:" + fileName + ", appName:" + appName);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("totalBytes", totalBytes);
                        jsonObject.put("currBytes", currBytes);
                        jsonObject.put("fileName", fileName);
                        jsonObject.put("appName", appName);

                        AppUtil.NotifyCocos("onDownloadActive", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                // Paused, failed and finished events are forwarded every time they arrive, unlike
                // active progress.
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil onDownloadPaused"
                        + "totalBytes:" + totalBytes + ", currBytes:" + currBytes + ", fileName:" + fileName + ", appName:" + appName);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("totalBytes", totalBytes);
                    jsonObject.put("currBytes", currBytes);
                    jsonObject.put("fileName", fileName);
                    jsonObject.put("appName", appName);

                    AppUtil.NotifyCocos("onDownloadPaused", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                Log.d("Ad_Android_Demo", "CSJInterstitialUtil onDownloadFailed"
                        + "totalBytes:" + totalBytes + ", currBytes:" + currBytes + ", fileName:" + fileName + ", appName:" + appName);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("totalBytes", totalBytes);
                    jsonObject.put("currBytes", currBytes);
                    jsonObject.put("fileName", fileName);
                    jsonObject.put("appName", appName);

                    AppUtil.NotifyCocos("onDownloadFailed", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                Log.d("Ad_Android_Demo", "CSJInterstitialUtil onDownloadFinished"
                        + "totalBytes:" + totalBytes + ", fileName:" + fileName + ", appName:" + appName);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("totalBytes", totalBytes);
                    jsonObject.put("fileName", fileName);
                    jsonObject.put("appName", appName);

                    AppUtil.NotifyCocos("onDownloadFinished", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("Ad_Android_Demo", "CSJInterstitialUtil onInstalled"
                        + ", fileName:" + fileName + ", appName:" + appName);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fileName", fileName);
                    jsonObject.put("appName", appName);

                    AppUtil.NotifyCocos("onInstalled", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Expects a JSON string with adId, deepLink, adCount, viewWidth, viewHeight, imgWidth and
     * imgHeight. A missing key or a wrong type throws JSONException before any UI work, so a bad
     * request is only logged, and the current ad is neither cleared nor replaced. Every value is
     * read into a final local first so the runnable can use it.
     */
    public static void createInterstitialAd(final String data) {
        try {
            Log.d(AppUtil.TAG, "createSplashAd: "+data);
            JSONObject jsonObject = new JSONObject(data);
            final String adId = jsonObject.getString("adId");
            final boolean deepLink = jsonObject.getBoolean("deepLink");
            final int adCount = jsonObject.getInt("adCount");
            final int viewWidth = jsonObject.getInt("viewWidth");
            final int viewHeight = jsonObject.getInt("viewHeight");
            final int imgWidth = jsonObject.getInt("imgWidth");
            final int imgHeight = jsonObject.getInt("imgHeight");

            // Clearing, resetting and the load request all run inside one UI-thread runnable, so
            // the previous ad is destroyed before the new request is sent.
            AppUtil.getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Together with the two resets below, this starts each request with no ad, a
                    // start time of 0 and a fresh download-progress flag.
                    clearAd();
                    startTime = 0;
                    mHasShowDownloadActive = false;
                    //获取TTAdNative对象,用于调用广告请求接口
                    TTAdNative mTTAdNative = CSJCommonUtil.getADNative();
                    //创建广告请求参数AdSlot
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adId)
                            .setSupportDeepLink(deepLink)
                            .setAdCount(adCount)
                            .setExpressViewAcceptedSize(viewWidth, viewHeight) //期望模板广告view的size,单位dp
                            .setImageAcceptedSize(imgWidth, imgHeight)
                            .build();
                    //请求插屏模板广告
                    mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(final int code, final String message) {
                            // A failed load reaches the game side as onError with the SDK's code
                            // and message; mTTAd stays null because clearAd already ran for this
                            // request.
                            Log.d("Ad_Android_Demo", "CSJInterstitialUtil onError code:"+code+" ,message:"+message);
                            try {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", code);
                                jsonObject.put("message", message);

                                AppUtil.NotifyCocos("onError", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // A null or empty result returns silently: no event is sent and mTTAd
                            // stays null. When adCount asks for more than one ad, only the first
                            // element is used.
                            if (ads == null || ads.size() == 0){
                                return;
                            }
                            mTTAd = ads.get(0);
                            // The listeners are attached before render is called, so the render
                            // result reaches the callback that displays the ad.
                            bindAdListener(mTTAd);
                            startTime = System.currentTimeMillis();
                            mTTAd.render();
                            Log.d("Ad_Android_Demo", "CSJInterstitialUtil onNativeExpressAdLoad");
                        }
                    });
                }
            });

        } catch (JSONException e) {
            // A parse failure is only logged; the game side receives no event for it.
            Log.d(AppUtil.TAG, "json解析出错");
        }
    }



}
