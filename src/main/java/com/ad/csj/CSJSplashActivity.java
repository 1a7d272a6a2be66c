/*
 * A full-screen activity that shows a splash ad, with a placeholder ImageView until the ad
 * arrives, and finishes itself when the ad ends, fails or runs out of time. onCreate builds a
 * FrameLayout, adds the placeholder, queues a MSG_GO_MAIN fallback after AD_TIME_OUT and starts
 * loadSplashAd with values from the launching Intent. The load callbacks set mHasLoaded, swap the
 * placeholder for the ad view and queue TIME_OUT_AD after the requested display timeout.
 * handleMsg, the ad's skip and time-over callbacks and onResume after a stop all end in closeView.
 * Outcomes are also sent to AppUtil.NotifyCocos as named events with a JSON payload or null.
 */
package com.ad.csj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJSplashActivity extends Activity implements WeakHandler.IHandler {

    /**
     * Milliseconds used twice: as the load timeout passed to the SDK and as the delay of the
     * MSG_GO_MAIN fallback queued in onCreate.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int AD_LOAD_OUT = 2000;
    /**
     * Message codes read by handleMsg: MSG_GO_MAIN closes the screen only while no load callback
     * has fired, and TIME_OUT_AD always closes it.
     */
    private static final int MSG_GO_MAIN = 1;
    private static final int TIME_OUT_AD = 2;
    private static final int TIME_OUT_LOAD = 3;

    /**
     * Built with this activity as its WeakHandler.IHandler. Its queued messages are cleared by
     * closeView, and also by onSplashAdLoad before that callback queues TIME_OUT_AD.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative = null;
    /**
     * Set by each of the three load callbacks. handleMsg checks it so the MSG_GO_MAIN fallback
     * does not close a screen whose load has already finished.
     */
    private boolean mHasLoaded = false;
    /**
     * Set in onStop and checked in onResume, so when this activity comes back to the foreground
     * after being stopped, it finishes instead of staying on screen.
     */
    private boolean mForceGoMain = false;
    private FrameLayout m_layout;
    private ImageView splashImage = null;


    /**
     * The common exit for every path. It drops all pending handler messages so no queued timeout
     * fires later, removes the placeholder or ad view, and finishes the activity.
     */
    private void closeView() {
        mHandler.removeCallbacksAndMessages(null);
        m_layout.removeAllViews();
        finish();
    }

    /**
     * Adds a full-size ImageView that covers the layout while the ad loads; removeSplashImage
     * takes it out once onSplashAdLoad fires.
     */
    private void initSplashImage() {
        splashImage = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        m_layout.addView(splashImage, params);
    }

    /**
     * Builds the request from the Intent values and starts the splash load inside a runnable
     * posted to AppUtil.getActivity()'s UI thread. The timeout parameter is not the load timeout:
     * it is the delay after which TIME_OUT_AD closes a loaded ad. The load itself is limited by
     * AD_TIME_OUT.
     */
    private void loadSplashAd(final String adId, final boolean deeplink, final int imgWidth, final int imgHeight,final int timeout) {
        Log.d("Ad_Android_Demo", "loadSplashAd "+"adId:"+adId+" ,deeplink:"+deeplink+" ,imgWidth:"+imgWidth+" ,imgHeight:"+imgHeight);
        AppUtil.getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // 1、创建广告请求参数AdSlot
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(deeplink)
                        .setImageAcceptedSize(imgWidth, imgHeight)
                        .build();

                // 2、真正加载广告
                mTTAdNative = CSJCommonUtil.getADNative();
                // Load outcomes arrive through onError, onTimeout or onSplashAdLoad; each of them
                // sets mHasLoaded, so the MSG_GO_MAIN fallback no longer closes the screen.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The screen is closed first, then the error is reported as {"code",
                        // "message"}.
                        mHasLoaded = true;
                        closeView();
                        Log.d("Ad_Android_Demo", "CSJSplashActivity onError code:"+code+", message:"+message);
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
                    public void onTimeout() {
                        // Same order as onError: close first, then send onTimeout with no payload.
                        mHasLoaded = true;
                        closeView();
                        Log.d("Ad_Android_Demo", "CSJSplashActivity onTimeout");
                        try {
                            AppUtil.NotifyCocos("onTimeout", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // Marking the load done, dropping the placeholder and replacing all queued
                        // messages with one TIME_OUT_AD all happen before the null check, so even
                        // a null ad ends with the screen closed after timeout ms. With the default
                        // timeout of 5000, the screen closes 5000 ms after this callback unless a
                        // skip or time-over closes it first.
                        mHasLoaded = true;
                        removeSplashImage();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(TIME_OUT_AD, timeout);
                        if (ad == null) {
                            Log.d("Ad_Android_Demo", "CSJSplashActivity ad == null");
                            return;
                        }


                        //获取SplashView
                        View view = ad.getSplashView();
                        // A null splash view closes the screen at once; the listeners below are
                        // still attached to the ad.
                        if (view != null) {
                            // Clears whatever is left in the layout so the ad view becomes its
                            // only child.
                            m_layout.removeAllViews();
                            //把SplashView 添加到ViewGroup中
                            m_layout.addView(view);
                        } else {
                            Log.d("Ad_Android_Demo", "CSJSplashActivity view == null");
                            closeView();
                        }
                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d("Ad_Android_Demo", "CSJSplashActivity onAdClicked");
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // Click and show events carry the SDK's interaction type as
                                    // {"type": type}.
                                    jsonObject.put("type", type);
                                    AppUtil.NotifyCocos("onAdClicked", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d("Ad_Android_Demo", "CSJSplashActivity onAdShow");
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("type", type);
                                    AppUtil.NotifyCocos("onAdShow", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onAdSkip() {
                                Log.d("Ad_Android_Demo", "CSJSplashActivity onAdSkip");
                                // Skip and time-over both close the screen before notifying;
                                // closeView also cancels the pending TIME_OUT_AD.
                                closeView();
                                try {
                                    AppUtil.NotifyCocos("onAdSkip", null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onAdTimeOver() {
                                Log.d("Ad_Android_Demo", "CSJSplashActivity onAdTimeOver");
                                closeView();
                                try {
                                    AppUtil.NotifyCocos("onAdTimeOver", null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // only download-type ads get a download listener
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    Log.d("Ad_Android_Demo", "CSJSplashActivity onIdle");
                                    try {
                                        AppUtil.NotifyCocos("onIdle", null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    // Every progress callback is forwarded here; unlike
                                    // CSJInterstitialUtil, there is no first-only flag.
                                    Log.d("Ad_Android_Demo", "CSJSplashActivity onDownloadActive"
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

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                    Log.d("Ad_Android_Demo", "CSJSplashActivity onDownloadPaused"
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
                                    Log.d("Ad_Android_Demo", "CSJSplashActivity onDownloadFailed"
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

                                    Log.d("Ad_Android_Demo", "CSJSplashActivity onDownloadFinished"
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
                                    Log.d("Ad_Android_Demo", "CSJSplashActivity onInstalled"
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
                    }
                }, AD_TIME_OUT);
            }
        });
    }

    /**
     * Removes the placeholder only once; the nulled field makes later calls do nothing.
     */
    private void removeSplashImage() {
        if (splashImage != null) {
            m_layout.removeView(splashImage);
            splashImage = null;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // MSG_GO_MAIN is the fallback queued in onCreate: AD_TIME_OUT (3000) ms after start, it
        // closes the screen only if no load callback has set mHasLoaded. TIME_OUT_AD is queued by
        // onSplashAdLoad and closes the shown ad once the requested timeout has passed. Any other
        // code is ignored.
        Log.d("Ad_Android_Demo", "CSJSplashActivity handleMsg what:"+msg.what+" mHasLoaded:"+mHasLoaded);
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                closeView();
            }
        } else if (msg.what == TIME_OUT_AD) {
            //广告展示超时，关闭页面
            closeView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initSplashImage, the handler fallback and loadSplashAd,
        // because each of them adds to it or removes from it.
        m_layout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(m_layout, params);
        initSplashImage();
        // Queued before the load starts, so the screen closes if no load callback arrives within
        // 3000 ms; onSplashAdLoad removes this message when it queues its own.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // When an extra is missing, these defaults apply: image size 0 x 0, and a display timeout
        // of 5000 ms.
        loadSplashAd(getIntent().getStringExtra("adId"), getIntent().getBooleanExtra("deepLink", false),
                getIntent().getIntExtra("imgWidth", 0),  getIntent().getIntExtra("imgHeight", 0), getIntent().getIntExtra("timeout", 5000));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // mForceGoMain is set only in onStop, so the first onResume after onCreate does nothing
        // here; a resume after a stop finishes the activity.
        if (mForceGoMain) {
            closeView();
        }
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Arms the close-on-return check that onResume performs.
        mForceGoMain = true;
    }

}
