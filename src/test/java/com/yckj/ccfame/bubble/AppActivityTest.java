/*
 * Checks what AppActivity sets up: a full-size ad overlay as the second child of the content
 * frame, and the activity handed to AppUtil. It also checks that NotifyCocos builds its JS call
 * from the event and the JSON.
 */
package com.yckj.ccfame.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.ad.ADUtil;
import com.utils.AppUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startLaysTheAdOverlayOverTheGameAndHandsOnTheActivity() {
        AppActivity activity = Game.start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the second child, so it is drawn after the first and above it.
        assertEquals(2, content.getChildCount());
        assertSame(ADUtil.getAdLayoutView(), content.getChildAt(1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ADUtil.getAdLayoutView().getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ADUtil.getAdLayoutView().getLayoutParams().height);
        assertSame(activity, AppUtil.getActivity());
    }

    @Test
    public void notifyCocosCallsTheGameWithTheEventAndItsJson() throws Exception {
        Game.start();

        AppUtil.NotifyCocos("onAdShow", new JSONObject().put("type", 3));
        AppUtil.NotifyCocos("onIdle", null);

        // The event name is quoted as a JS string, and a null JSON becomes the literal null.
        assertEquals(Arrays.asList("NotifyCocos(\"onAdShow\",{\"type\":3});", "NotifyCocos(\"onIdle\",null);"),
                Game.calls());
    }
}
