/*
 * Provides the full-screen overlay that ad views are placed in, and plugs into the Cocos SDK
 * wrapper's lifecycle. init is called with the app activity; it creates a FrameLayout covering the
 * content and adds it on top of the activity's views. It also passes the Application to
 * CSJCommonUtil so the ad SDK can be set up later. The overlay is static and shared: banner code
 * adds and removes its view through getAdLayoutView and positions it with
 * getUnifiedBannerLayoutParams. init must therefore run before any of the static layout methods
 * are used.
 */
package com.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.csj.CSJCommonUtil;
import com.cocos.service.SDKWrapper;
import com.yckj.ccfame.bubble.AppActivity;

public class ADUtil implements SDKWrapper.SDKInterface {
    private static boolean m_debug;
    private static ADUtil mInstance;
    /**
     * Null until init runs, so clearAdLayout throws NullPointerException before then.
     */
    private static FrameLayout m_layout;

    public static void clearAdLayout() {
        m_layout.removeAllViews();
    }

    public static FrameLayout getAdLayoutView() {
        return m_layout;
    }


    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ADUtil getInstance() {
        if (mInstance == null)
            mInstance = new ADUtil();
        return mInstance;
    }

    @SuppressLint("NewApi")
    public static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(int bannerpos, int adWidth, int adHeight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
        switch (bannerpos) {
            case 1:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 2:
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case 3:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 4:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 5:
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case 6:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            default:
                break;
        }
        return params;
    }

    @Override
    public void init(Context ctx) {
        // Throws ClassCastException unless the context is the app's AppActivity.
        AppActivity appActivity = (AppActivity) ctx;
        m_layout = new FrameLayout(ctx);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appActivity.addContentView(m_layout, adParams);
        CSJCommonUtil.initApplication(appActivity.getApplication());
    }

    /**
     * These lifecycle overrides only forward to the interface's default methods.
     */
    @Override
    public void onResume() {
        SDKWrapper.SDKInterface.super.onResume();
    }

    @Override
    public void onPause() {
        SDKWrapper.SDKInterface.super.onPause();
    }

    @Override
    public void onDestroy() {
        SDKWrapper.SDKInterface.super.onDestroy();
    }

    @Override
    public void onStop() {
        SDKWrapper.SDKInterface.super.onStop();
    }

    @Override
    public void onRestart() {
        SDKWrapper.SDKInterface.super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        SDKWrapper.SDKInterface.super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKWrapper.SDKInterface.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        SDKWrapper.SDKInterface.super.onStart();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.SDKInterface.super.onBackPressed();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.SDKInterface.super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        SDKWrapper.SDKInterface.super.onConfigurationChanged(configuration);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        SDKWrapper.SDKInterface.super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        SDKWrapper.SDKInterface.super.onSaveInstanceState(bundle);
    }
}
