/*
 * Checks CSJCommonUtil.init against the TTAdSdk log: a config missing a key starts nothing, a
 * later call without forceInit keeps the first native ad object, and forceInit runs init again
 * with the new values.
 */
package com.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.yckj.ccfame.bubble.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CSJCommonUtilTest {
    private static String config(String appId, String appName, boolean forceInit) {
        return "{'appId':'" + appId + "','isPaid':false,'useTextureView':true,'appName':'" + appName
                + "','allowShowNotify':true,'allowShowPage':true,'debug':false,'mutilProcess':false,"
                + "'forceInit':" + forceInit + "}";
    }

    @Test
    public void initNeedsEveryKeyAndRunsOnceUnlessForced() {
        Game.start();

        // Only mutilProcess is dropped; that one missing key is enough to skip init, and
        // requestPermission then throws.
        CSJCommonUtil.init(config("5001", "bubble", false).replace(",'mutilProcess':false", ""));
        Game.idle();
        assertTrue(Game.log("TTAdSdk").isEmpty());
        assertThrows(RuntimeException.class, CSJCommonUtil::requestPermission);

        CSJCommonUtil.init(config("5001", "bubble", false));
        Game.idle();
        TTAdNative adNative = CSJCommonUtil.getADNative();
        CSJCommonUtil.init(config("5002", "again", false));
        Game.idle();
        // Without forceInit the second config, 5002, is ignored and adds nothing to the log.
        assertSame(adNative, CSJCommonUtil.getADNative());
        CSJCommonUtil.init(config("5003", "forced", true));
        Game.idle();
        assertNotSame(adNative, CSJCommonUtil.getADNative());

        List<String> inits = Game.log("TTAdSdk");
        // Exactly two inits are logged: 5001, then the forced 5003.
        assertEquals(2, inits.size());
        assertTrue(inits.get(0).contains("appId=5001 appName=bubble"));
        assertTrue(inits.get(1).contains("appId=5003 appName=forced"));
        CSJCommonUtil.requestPermission();
        // requestPermission logs after the two inits, as the third TTAdSdk entry.
        assertTrue(Game.log("TTAdSdk").get(2).startsWith("requestPermissionIfNecessary"));
    }
}
