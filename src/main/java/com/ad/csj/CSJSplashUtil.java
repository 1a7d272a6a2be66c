/*
 * Parses a JSON request with adId, deepLink, imgWidth, imgHeight and timeout, and starts
 * CSJSplashActivity with them as Intent extras from the UI thread of AppUtil's activity. A missing
 * key or a wrong type throws JSONException, which is only logged, so no activity starts.
 */
package com.ad.csj;

import android.content.Intent;
import android.util.Log;

import com.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJSplashUtil {
    public static void createSplashAd(final String data) {
        try {
            Log.d(AppUtil.TAG, "createSplashAd: "+data);
            JSONObject jsonObject = new JSONObject(data);
            final String adId = jsonObject.getString("adId");
            final boolean deepLink = jsonObject.getBoolean("deepLink");
            final int imgWidth = jsonObject.getInt("imgWidth");
            final int imgHeight = jsonObject.getInt("imgHeight");
            final int timeout = jsonObject.getInt("timeout");
            AppUtil.getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // The extra names must match the keys that CSJSplashActivity.onCreate reads.
                    Intent intent = new Intent(AppUtil.getActivity(), CSJSplashActivity.class);
                    intent.putExtra("adId", adId);
                    intent.putExtra("deepLink", deepLink);
                    intent.putExtra("imgWidth", imgWidth);
                    intent.putExtra("imgHeight", imgHeight);
                    // Sent in milliseconds; for example, 5000 closes the splash ad 5000 ms after
                    // it loads.
                    intent.putExtra("timeout", timeout);
                    AppUtil.getActivity().startActivity(intent);

                }
            });
        } catch (JSONException e) {
            Log.d(AppUtil.TAG, "json解析出错");
        }
    }





}
