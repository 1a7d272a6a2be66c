package com.cocos.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Cocos engine's game activity: no renderer here, a plain dark placeholder fills
 * the window where the game would draw.
 */
public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(0x20, 0x24, 0x30));
        setContentView(gameView);
    }
}
