package com.yckj.ccfame.bubble;

import android.os.Bundle;

import com.ad.ADUtil;
import com.cocos.lib.CocosActivity;
import com.utils.AppUtil;

/**
 * The app's start: the game activity, which hands itself to the ad module.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setActivity(this);
        // This runs after super.onCreate, so the ad overlay lands above the game view, as the
        // second child of the content.
        ADUtil.getInstance().init(this);
    }
}
