/*
 * Checks rewarded video: with autoShow the cached video plays at once, without it showAd plays the
 * loaded video, a second showAd adds nothing, and a new request drops a video that was never
 * played. Playback and the reward come from letting 1000 ms pass on the main looper.
 */
package com.ad.csj;

import static org.junit.Assert.assertEquals;

import com.yckj.ccfame.bubble.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CSJVideoUtilTest {
    private static String video(boolean autoShow) {
        return video("904", autoShow);
    }

    private static String video(String adId, boolean autoShow) {
        return "{'adId':'" + adId + "','deepLink':false,'adCount':1,'rewardName':'coins','rewardNum':50,'data':'level=3',"
                + "'accountId':'player-7','isLand':false,'imgWidth':1080,'imgHeight':1920,'autoShow':" + autoShow + "}";
    }

    @Test
    public void cachedVideoPlaysAtOnceWithAutoShowAndGrantsTheReward() {
        Game.startWithSdk();

        CSJVideoUtil.createVideoAd(video(true));
        Game.idle();
        Game.pass(1000);

        assertEquals(Arrays.asList("onRewardVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"),
                Game.events());
        // The fourth call is onRewardVerify; rewardAmount 50 and rewardName coins come from the
        // request's rewardNum and rewardName.
        assertEquals("NotifyCocos(\"onRewardVerify\",{\"rewardVerify\":true,\"rewardAmount\":50,\"rewardName\":\"coins\","
                + "\"code\":0,\"msg\":\"\"});", Game.calls().get(3));
    }

    @Test
    public void withoutAutoShowShowAdPlaysTheLoadedVideoOnce() {
        Game.startWithSdk();
        CSJVideoUtil.createVideoAd(video(false));
        Game.idle();
        assertEquals(Collections.singletonList("onRewardVideoCached"), Game.events());

        CSJVideoUtil.showAd();
        Game.pass(1000);
        // The second showAd comes after playback and must add no events, since the expected list
        // holds a single run.
        CSJVideoUtil.showAd();
        Game.pass(1000);

        assertEquals(Arrays.asList("onRewardVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"),
                Game.events());
    }

    @Test
    public void aNewRequestDropsTheUnplayedVideoAndItsFailureTellsTheGame() {
        Game.startWithSdk();
        CSJVideoUtil.createVideoAd(video(false));
        Game.idle();

        // The new request has an empty adId, so it fails; the earlier cached video is gone, so the
        // next showAd plays nothing.
        CSJVideoUtil.createVideoAd(video("", false));
        Game.idle();
        CSJVideoUtil.showAd();
        Game.pass(1000);

        assertEquals(Arrays.asList("onRewardVideoCached", "onError"), Game.events());
    }
}
