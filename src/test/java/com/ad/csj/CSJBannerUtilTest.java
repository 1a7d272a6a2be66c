/*
 * Drives CSJBannerUtil with the game's JSON requests and checks the ADUtil overlay: it holds one
 * banner at a time, sized in pixels and placed by its index, and the banner is removed by
 * clearBanner, by a dislike or by ADUtil.clearAdLayout. It also checks the order of events sent to
 * the game. The class runs at xxhdpi, so the dp sizes in each request become known pixel values.
 */
package com.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ad.ADUtil;
import com.yckj.ccfame.bubble.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class CSJBannerUtilTest {
    /**
     * The JSON uses single quotes; the index picks the banner's position, and viewWidth by
     * viewHeight is its size in dp.
     */
    private static String banner(int index, String adId) {
        return "{'index':" + index + ",'adId':'" + adId + "','refreshTime':30,'deepLink':true,'adCount':1,"
                + "'viewWidth':320,'viewHeight':50,'imgWidth':640,'imgHeight':100}";
    }

    private static FrameLayout.LayoutParams onlyBanner() {
        FrameLayout overlay = ADUtil.getAdLayoutView();
        assertEquals(1, overlay.getChildCount());
        return (FrameLayout.LayoutParams) overlay.getChildAt(0).getLayoutParams();
    }

    @Test
    public void bannerShowsOnceAtItsPositionInPixelsUntilCleared() {
        Game.startWithSdk();

        CSJBannerUtil.createBannerAd(banner(5, "901"));
        Game.idle();
        FrameLayout.LayoutParams params = onlyBanner();
        // At xxhdpi the density is 3, so 320 by 50 dp become 960 by 150 px.
        assertEquals(960, params.width);
        assertEquals(150, params.height);
        // Index 5 is the middle of the bottom row.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(Arrays.asList("loadBannerExpressAdonNativeExpressAdLoad", "onRenderSuccess", "onAdShow"),
                Game.events());

        // A second request replaces the first: the overlay still holds exactly one view, now at
        // index 3, top right.
        CSJBannerUtil.createBannerAd(banner(3, "902"));
        Game.idle();
        assertEquals(Gravity.RIGHT | Gravity.TOP, onlyBanner().gravity);

        CSJBannerUtil.clearBanner();
        Game.idle();
        assertEquals(0, ADUtil.getAdLayoutView().getChildCount());
    }

    @Test
    public void positionsOneToSixAreTheTopAndBottomRowsAndOthersTopLeft() {
        // Indexes 1 to 3 are left, center and right along the top; 4 to 6 are the same along the
        // bottom.
        int[] expected = {
                Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
                Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM};
        for (int index = 1; index <= 6; index++) {
            assertEquals(expected[index - 1], ADUtil.getUnifiedBannerLayoutParams(index, 10, 20).gravity);
        }
        // Indexes out of range, here 0 and 7, get no gravity, which a FrameLayout places at the
        // top left.
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, ADUtil.getUnifiedBannerLayoutParams(0, 10, 20).gravity);
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, ADUtil.getUnifiedBannerLayoutParams(7, 10, 20).gravity);
    }

    @Test
    public void theUsersDislikeRemovesTheBannerAndTellsTheGame() {
        Game.startWithSdk();
        CSJBannerUtil.createBannerAd(banner(1, "901"));
        Game.idle();

        // A long click starts the dislike; it must remove the banner and end with an onSelected
        // call for position 0.
        ADUtil.getAdLayoutView().getChildAt(0).performLongClick();
        Game.idle();

        assertEquals(0, ADUtil.getAdLayoutView().getChildCount());
        assertTrue(Game.calls().get(Game.calls().size() - 1).startsWith("NotifyCocos(\"onSelected\",{\"position\":0,"));
    }

    @Test
    public void clearAdLayoutEmptiesTheOverlay() {
        Game.startWithSdk();
        CSJBannerUtil.createBannerAd(banner(2, "901"));
        Game.idle();

        // No idle follows: clearAdLayout must empty the overlay at once, unlike clearBanner above.
        ADUtil.clearAdLayout();

        assertEquals(0, ADUtil.getAdLayoutView().getChildCount());
    }

    @Test
    public void aFailedLoadTellsTheGameAndAMissingKeyLoadsNothing() {
        Game.startWithSdk();

        // An empty adId makes the load fail with loadBannerExpressAdonError, and no view is added.
        CSJBannerUtil.createBannerAd(banner(1, ""));
        Game.idle();
        assertEquals(Collections.singletonList("loadBannerExpressAdonError"), Game.events());

        // Without adCount the request must stop before any load, so the cumulative event list
        // still holds only the one error from before.
        CSJBannerUtil.createBannerAd(banner(1, "901").replace("'adCount':1,", ""));
        Game.idle();
        assertEquals(Collections.singletonList("loadBannerExpressAdonError"), Game.events());
        assertEquals(0, ADUtil.getAdLayoutView().getChildCount());
    }
}
