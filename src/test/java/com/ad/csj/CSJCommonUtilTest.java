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
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CSJCommonUtilTest {
    private static String config(String appId, String appName, boolean forceInit) {
        return "{'appId':'" + appId + "','isPaid':false,'useTextureView':true,'appName':'" + appName
                + "','allowShowNotify':true,'allowShowPage':true,'debug':false,'mutilProcess':false,"
                + "'forceInit':" + forceInit + "}";
    }

    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void initNeedsEveryKeyAndRunsOnceUnlessForced() {
        Game.start();

        CSJCommonUtil.init(config("5001", "bubble", false).replace(",'mutilProcess':false", ""));
        Game.idle();
        assertTrue(sdkLog().isEmpty());
        assertThrows(RuntimeException.class, CSJCommonUtil::requestPermission);

        CSJCommonUtil.init(config("5001", "bubble", false));
        Game.idle();
        TTAdNative adNative = CSJCommonUtil.getADNative();
        CSJCommonUtil.init(config("5002", "again", false));
        Game.idle();
        assertSame(adNative, CSJCommonUtil.getADNative());
        CSJCommonUtil.init(config("5003", "forced", true));
        Game.idle();
        assertNotSame(adNative, CSJCommonUtil.getADNative());

        List<String> inits = sdkLog();
        assertEquals(2, inits.size());
        assertTrue(inits.get(0).contains("appId=5001 appName=bubble"));
        assertTrue(inits.get(1).contains("appId=5003 appName=forced"));
        CSJCommonUtil.requestPermission();
        assertTrue(sdkLog().get(2).startsWith("requestPermissionIfNecessary"));
    }
}
