/*
 * Loads and shows rewarded video ads from a JSON request, and reports each ad and download event
 * through AppUtil.NotifyCocos. createVideoAd parses the request, then on the UI thread clears the
 * held ad and asks the ad SDK to load one. The load callback stores the ad in the static field and
 * attaches interaction and download listeners to it. showAd plays the held ad on the UI thread and
 * then drops it, so each loaded ad plays at most once and a new createVideoAd is needed before the
 * next showAd. When autoShow is set, the cached callback calls showAd itself.
 */
package com.ad.csj;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJVideoUtil {
    // 穿山甲广告对象
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Only nulls the held ad and does nothing in the SDK, so a load already in flight still sets
     * the field when it answers.
     */
    public static void clearAd(){
        mttRewardVideoAd = null;
    }

    /*** 创建视频广告
     * @param data
     * json data => {
     *      String adId;
     *      boolean deepLink;
     *      int adCount;
     *      String rewardName;
     *      int rewardNum;
     *      String data;
     *      String accountId;
     *      boolean isLand;
     *      int imgWidth;
     *      int imgHeight;
     *      boolean autoShow;
     * }
     */
    public static void createVideoAd(String data){
        // Every key is read with an org.json getter that throws JSONException when the key is
        // missing or has the wrong type. A request lacking any one field, autoShow included,
        // therefore only logs a parse error and loads nothing.
        try{
            Log.d(AppUtil.TAG,"createVideoAd: "+data);
            JSONObject jsonData=new JSONObject(data);

            String adId=jsonData.getString("adId");
            // deepLink, adCount and rewardNum go straight into the AdSlot builder with no range or
            // sign check.
            boolean deepLink=jsonData.getBoolean("deepLink");
            int adCount=jsonData.getInt("adCount");
            String rewardName=jsonData.getString("rewardName");
            int rewardNum=jsonData.getInt("rewardNum");
            // The "data" string is passed on unchanged as the slot's media extra, and adId becomes
            // the slot's code id.
            String sData=jsonData.getString("data");
            String accountId=jsonData.getString("accountId");
            boolean isLand=jsonData.getBoolean("isLand");
            // imgWidth and imgHeight go to setImageAcceptedSize as they are; zero or negative
            // values are not rejected here.
            int imgWidth=jsonData.getInt("imgWidth");
            int imgHeight=jsonData.getInt("imgHeight");
            boolean autoShow=jsonData.getBoolean("autoShow");

            /************************* 创建广告 *************************/
            AppUtil.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Drops any previously loaded ad, so showAd plays nothing until this load
                    // answers.
                    clearAd();
                    // The request uses the values parsed above, which the runnable captures. The
                    // listener reports failure through onError, the ready ad object through
                    // onRewardVideoAdLoad, and a cached video through onRewardVideoCached.
                    CSJCommonUtil.getADNative().loadRewardVideoAd(new AdSlot.Builder()
                            .setCodeId(adId)
                            .setSupportDeepLink(deepLink)
                            .setAdCount(adCount)
                            .setImageAcceptedSize(imgWidth, imgHeight)
                            //奖励的名称
                            .setRewardName(rewardName)
                            //奖励的数量
                            .setRewardAmount(rewardNum)
                            //用户id
                            .setUserID(accountId)
                            //横屏为2，竖屏为1
                            .setOrientation(isLand? 2:1)
                            // 媒体透传参数
                            .setMediaExtra(sData)
                            .build(), new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // A load failure is forwarded with the SDK's code and message. The
                            // held ad stays null because clearAd ran before the request, so a
                            // later showAd only logs a failure.
                            Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onError code=" + code + " message=" + message);
                            try {
                                JSONObject resJson=new JSONObject();
                                resJson.put("code",code);
                                resJson.put("message",message);
                                AppUtil.NotifyCocos("onError", resJson);
                            }catch (JSONException err){
                                err.printStackTrace();
                            }
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad");

                            // Stores the loaded ad so showAd can reach it. Either a later
                            // createVideoAd or showAd nulls it again.
                            mttRewardVideoAd = ad;
                            // Each interaction callback logs and forwards an event name to
                            // NotifyCocos, and most pass null as the payload. The JSONException
                            // catches are needed because NotifyCocos declares that checked
                            // exception.
                            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                @Override
                                public void onAdShow() {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onAdShow");
                                    try {
                                        AppUtil.NotifyCocos("onAdShow",null);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onAdVideoBarClick");
                                    try {
                                        AppUtil.NotifyCocos("onAdVideoBarClick",null);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    // The close event leaves the field alone; showAd already
                                    // nulled it right after starting playback.
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onAdClose");
                                    try {
                                        AppUtil.NotifyCocos("onAdClose",null);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onVideoComplete() {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onVideoComplete");
                                    try {
                                        AppUtil.NotifyCocos("onVideoComplete",null);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onVideoError() {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onVideoError");
                                    // Unlike the other no-data events, this one sends an empty
                                    // JSONObject instead of null.
                                    JSONObject resJson=new JSONObject();
                                    try {
                                        AppUtil.NotifyCocos("onVideoError",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onRewardVerify");
                                    try {
                                        // The reward result is forwarded as received, rewardVerify
                                        // included, so the receiver decides whether to grant the
                                        // reward; nothing here checks it.
                                        JSONObject resJson=new JSONObject();
                                        resJson.put("rewardVerify",rewardVerify);
                                        resJson.put("rewardAmount",rewardAmount);
                                        resJson.put("rewardName",rewardName);
                                        resJson.put("code",code);
                                        resJson.put("msg",msg);
                                        AppUtil.NotifyCocos("onRewardVerify",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    // A skip is reported as its own event, separate from
                                    // onVideoComplete, and no reward is inferred from either here.
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onSkippedVideo");
                                    try {
                                        AppUtil.NotifyCocos("onSkippedVideo",null);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }
                            });
                            // The download callbacks report the state of the ad's app download.
                            // Byte counts are sent as JSON longs, and fileName and appName are
                            // sent as given.
                            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onIdle");
                                    try {
                                        AppUtil.NotifyCocos("onIdle",null);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onDownloadActive");
                                    try {
                                        JSONObject resJson=new JSONObject();
                                        // For example, a 1000-byte download at 250 bytes sends
                                        // totalBytes 1000 and currBytes 250, together with
                                        // fileName and appName.
                                        resJson.put("totalBytes",totalBytes);
                                        resJson.put("currBytes",currBytes);
                                        resJson.put("fileName",fileName);
                                        resJson.put("appName",appName);
                                        AppUtil.NotifyCocos("onDownloadActive",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onDownloadPaused");
                                    try {
                                        JSONObject resJson=new JSONObject();
                                        resJson.put("totalBytes",totalBytes);
                                        resJson.put("currBytes",currBytes);
                                        resJson.put("fileName",fileName);
                                        resJson.put("appName",appName);
                                        AppUtil.NotifyCocos("onDownloadPaused",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onDownloadFailed");
                                    try {
                                        JSONObject resJson=new JSONObject();
                                        resJson.put("totalBytes",totalBytes);
                                        resJson.put("currBytes",currBytes);
                                        resJson.put("fileName",fileName);
                                        resJson.put("appName",appName);
                                        AppUtil.NotifyCocos("onDownloadFailed",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                // The finished and installed events carry no currBytes, only the
                                // total and the names the SDK supplies.
                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onDownloadFinished");
                                    try {
                                        JSONObject resJson=new JSONObject();
                                        resJson.put("totalBytes",totalBytes);
                                        resJson.put("fileName",fileName);
                                        resJson.put("appName",appName);
                                        AppUtil.NotifyCocos("onDownloadFinished",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoAdLoad onInstalled");
                                    try {
                                        JSONObject resJson=new JSONObject();
                                        resJson.put("fileName",fileName);
                                        resJson.put("appName",appName);
                                        AppUtil.NotifyCocos("onInstalled",resJson);
                                    }catch (JSONException err){
                                        err.printStackTrace();
                                    }
                                }
                            });
                        }

                        /**
                         * 视频缓存完成的回调，autoShow 为 true 时直接显示广告
                         */
                        @Override
                        public void onRewardVideoCached() {
                            // The cached event is sent before autoShow is checked, so the receiver
                            // hears onRewardVideoCached before showAd is called.
                            Log.d("Ad_Android_Demo", "CSJVideoUtil onRewardVideoCached");
                            try {
                                AppUtil.NotifyCocos("onRewardVideoCached",null);
                            }catch (JSONException err){
                                err.printStackTrace();
                            }
                            if(autoShow){
                                showAd();
                            }
                        }
                    });
                }
            });
        }catch (JSONException err){
            // Any missing or mistyped field ends here. Only a log line is written, no error event
            // reaches NotifyCocos, and no load starts. The previously held ad is kept, because
            // clearAd has not run yet.
            Log.d(AppUtil.TAG,"json解析出错");
        }
    }

    /*** 显示视频广告*/
    public static void showAd(){
        // Playback is posted to the UI thread, so the field is read when the runnable runs, not
        // when showAd is called.
        AppUtil.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示激励视频广告
                if (mttRewardVideoAd != null) {
                    Log.d("Ad_Android_Demo", "CSJVideoUtil showAd success");
                    mttRewardVideoAd.showRewardVideoAd(AppUtil.getActivity());
                } else {
                    Log.d("Ad_Android_Demo", "CSJVideoUtil showAd failed");
                }
                // The field is nulled whether or not an ad was shown, so a second showAd without a
                // new load only logs a failure.
                mttRewardVideoAd = null;
            }
        });
    }

}
