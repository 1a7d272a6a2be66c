/*
 * Checks the splash flow: createSplashAd starts CSJSplashActivity with the request's fields as
 * intent extras, and the page shows the ad, then finishes on its timeout, on skip, at the ad's own
 * time over, or on a load error. Robolectric records started activities without creating them, so
 * the helper builds the page from the recorded intent.
 */
package com.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yckj.ccfame.bubble.AppActivity;
import com.yckj.ccfame.bubble.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CSJSplashTest {
    /** The game asks for a splash; Android launches the page that the app started. */
    private static CSJSplashActivity splash(AppActivity app, String adId, int timeout) {
        // timeout is in milliseconds, as the Game.pass steps below show.
        CSJSplashUtil.createSplashAd("{'adId':'" + adId + "','deepLink':false,'imgWidth':1080,'imgHeight':1920,"
                + "'timeout':" + timeout + "}");
        Intent started = shadowOf(app).getNextStartedActivity();
        CSJSplashActivity page = Robolectric.buildActivity(CSJSplashActivity.class, started).setup().get();
        Game.idle();
        return page;
    }

    private static ViewGroup layout(CSJSplashActivity page) {
        // The page's root view, the first child of the content frame, holds the ad view.
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void splashPageShowsTheAdAndClosesWhenItsTimeoutHasPassed() {
        CSJSplashActivity page = splash(Game.startWithSdk(), "903", 4000);
        Intent intent = page.getIntent();
        assertEquals("903", intent.getStringExtra("adId"));
        assertFalse(intent.getBooleanExtra("deepLink", true));
        assertEquals(1080, intent.getIntExtra("imgWidth", 0));
        assertEquals(1920, intent.getIntExtra("imgHeight", 0));
        assertEquals(4000, intent.getIntExtra("timeout", 0));
        assertEquals(1, layout(page).getChildCount());
        assertFalse(layout(page).getChildAt(0) instanceof ImageView);
        assertEquals(Collections.singletonList("onAdShow"), Game.events());

        // At 3500 of 4000 ms the page stays open; the last 500 ms reach the timeout and finish it.
        Game.pass(3500);
        assertFalse(page.isFinishing());
        Game.pass(500);
        assertTrue(page.isFinishing());
    }

    @Test
    public void splashPageClosesOnSkipAndAtTheAdsTimeOver() {
        AppActivity app = Game.startWithSdk();
        // A 60000 ms timeout keeps the page's own timeout out of the way, so only the skip or the
        // ad's time over can close it.
        CSJSplashActivity skipped = splash(app, "903", 60000);
        layout(skipped).getChildAt(0).performClick();
        assertTrue(skipped.isFinishing());

        CSJSplashActivity watched = splash(app, "903", 60000);
        // After 5000 ms the ad's time over finishes the page, well before the 60000 ms timeout.
        Game.pass(5000);
        assertTrue(watched.isFinishing());
        assertEquals(Arrays.asList("onAdShow", "onAdSkip", "onAdShow", "onAdTimeOver"), Game.events());
    }

    @Test
    public void splashPageClosesAtOnceOnError() {
        // An empty adId fails the load, and the page is already finishing after setup.
        CSJSplashActivity page = splash(Game.startWithSdk(), "", 4000);

        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList("onError"), Game.events());
    }
}
