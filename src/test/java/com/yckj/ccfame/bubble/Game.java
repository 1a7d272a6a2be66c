package com.yckj.ccfame.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays the host's and the game's part in the tests: starts the app and reads what reaches the game. */
public final class Game {
    private Game() {
    }

    /** Android launches the app's start activity. */
    public static AppActivity start() {
        // setup runs create, start and resume, so AppActivity.onCreate has handed the activity to
        // AppUtil before this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Starts the app and initializes the ad SDK as the game does. */
    public static AppActivity startWithSdk() {
        AppActivity activity = start();
        // forceInit is true, so the SDK is built afresh here even if an earlier init already ran.
        com.ad.csj.CSJCommonUtil.init("{\"appId\":\"5001\",\"isPaid\":false,\"useTextureView\":true,"
                + "\"appName\":\"bubble\",\"allowShowNotify\":true,\"allowShowPage\":true,\"debug\":false,"
                + "\"mutilProcess\":false,\"forceInit\":true}");
        idle();
        return activity;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // This runs only what is due now. Delayed messages wait for pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets that much app time pass on the main looper. */
    public static void pass(long ms) {
        // This moves the clock ahead by ms, running each delayed message as its time comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The messages logged under the tag so far, in order. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The JS calls that reached the game so far, in order. */
    public static List<String> calls() {
        return log("CocosJS");
    }

    /** The names of the events that reached the game so far, in order. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (String call : calls()) {
            // The event name is the text between the first two quotes:
            // NotifyCocos("onAdShow",{...}); gives onAdShow. A call with fewer than two quotes
            // throws.
            events.add(call.substring(call.indexOf('"') + 1, call.indexOf('"', call.indexOf('"') + 1)));
        }
        return events;
    }
}
