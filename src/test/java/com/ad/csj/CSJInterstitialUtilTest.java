/*
 * Checks that an interstitial request renders an express ad, shows it as a dialog over the
 * activity and reports render, show and dismissal to the game in that order, and that an empty
 * adId reports only onError.
 */
package com.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.yckj.ccfame.bubble.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CSJInterstitialUtilTest {
    private static String interstitial(String adId) {
        return "{'adId':'" + adId + "','deepLink':true,'adCount':1,'viewWidth':300,'viewHeight':450,"
                + "'imgWidth':600,'imgHeight':900}";
    }

    @Test
    public void interstitialRendersShowsOnTheActivityAndReportsItsDismissal() {
        Game.startWithSdk();

        CSJInterstitialUtil.createInterstitialAd(interstitial("902"));
        Game.idle();
        // ShadowDialog records the most recently shown dialog, which here is the interstitial.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow"), Game.events());

        // Dismissing the dialog directly acts as the user closing it; onAdDismiss must follow the
        // two earlier events.
        shown.dismiss();
        Game.idle();
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow", "onAdDismiss"), Game.events());
    }

    @Test
    public void aFailedLoadTellsTheGame() {
        Game.startWithSdk();

        CSJInterstitialUtil.createInterstitialAd(interstitial(""));
        Game.idle();

        assertEquals(Collections.singletonList("onError"), Game.events());
    }
}
