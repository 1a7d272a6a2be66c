/*
 * Plays a script of game calls against the app and prints the result. Each line is run by
 * reflection as a static method; the main looper is then run, and every activity the app started
 * is built. After each line it prints the overlay's ad views and any open splash page. Blank lines
 * and lines starting with # are skipped.
 */
package com.yckj.ccfame.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.ADUtil;
import com.ad.csj.CSJSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as the game drives it: Android (Robolectric) launches AppActivity, then each line of
 * the calls file (-Dcalls=FILE) is a call of the game's JS, "<class> <method> [<json>]" with the
 * class as the engine names it, or "wait <ms>". Prints the log as it goes and, after each line, what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AppExample {
    /**
     * Every activity built during the run, starting with AppActivity; finished pages stay in the
     * list, and printScreen filters them out.
     */
    private final List<Activity> pages = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Log calls go to stdout, so the app's log lines appear between the printed calls.
        ShadowLog.stream = System.out;
        pages.add(Game.start());
        // Falls back to examples/calls.txt, relative to the working directory, when -Dcalls is not
        // set.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits into at most three parts, so spaces inside the JSON stay in the argument:
            // "com/ad/csj/CSJBannerUtil createBannerAd {...}" gives the class, the method and the
            // JSON.
            String[] call = line.split(" ", 3);
            if (call[0].equals("wait")) {
                // Runs the looper for that much app time; a missing or non-numeric count throws
                // and stops the run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(call[1])));
            } else if (call.length == 3) {
                // Slashes become dots to turn the engine's class path into a Java name; the method
                // must be static and take one String.
                Class.forName(call[0].replace('/', '.')).getMethod(call[1], String.class).invoke(null, call[2]);
            } else {
                // With fewer than three parts the method must take no arguments.
                Class.forName(call[0].replace('/', '.')).getMethod(call[1]).invoke(null);
            }
            settle();
            printScreen();
        }
    }

    /** Runs what is due and launches each activity that the app started, as Android would. */
    private void settle() throws ClassNotFoundException {
        Game.idle();
        Intent started;
        // Each recorded intent is taken once; building a page may start another, and the loop
        // picks that one up as well.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> page = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            pages.add(Robolectric.buildActivity(page, started).setup().get());
            Game.idle();
        }
    }

    private static String where(int gravity) {
        // UNSPECIFIED_GRAVITY is -1, with every bit set, so it must be checked before the masks
        // below would misread it.
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return "top left (no gravity)";
        }
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Only TOP prints as top; any other vertical value, including none, prints as bottom. Any
        // horizontal value other than LEFT or RIGHT prints as center.
        return ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? "top " : "bottom ")
                + (horizontal == Gravity.LEFT ? "left" : horizontal == Gravity.RIGHT ? "right" : "center");
    }

    private void printScreen() {
        FrameLayout overlay = ADUtil.getAdLayoutView();
        System.out.println("  screen: " + overlay.getChildCount() + " ad view(s) on the overlay");
        for (int i = 0; i < overlay.getChildCount(); i++) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getChildAt(i).getLayoutParams();
            System.out.println("    ad view " + params.width + "x" + params.height + " px at " + where(params.gravity));
        }
        for (Activity page : pages) {
            // Only splash pages still open are printed.
            if (page instanceof CSJSplashActivity && !page.isFinishing()) {
                ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view = layout.getChildAt(i);
                    // These are the laid-out sizes in pixels, which are 0 for a view not yet laid
                    // out.
                    System.out.println("    splash page: " + view.getClass().getSimpleName() + " "
                            + view.getWidth() + "x" + view.getHeight() + " px");
                }
            }
        }
    }
}
