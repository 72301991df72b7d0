/*
 * Drives the app's launch screens under Robolectric, one activity at a time: each step builds the
 * next activity from the Intent the previous one started, after moving the main looper's clock far
 * enough for that screen's timed handoff to fire. The first test follows a fresh start through the
 * splash, welcome and guide screens into MainTabAct, checking the guide pager and that only the
 * home tab is visible. The second test builds GlideAct once between two WelcomeAct runs, and that
 * is the only step that makes the second run go straight to MainTabAct.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norsalia.users.activitys.GlideAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.SplashAct;
import com.norsalia.users.activitys.WelcomeAct;
import com.norsalia.users.base.AppStatusManager;
import com.norsalia.users.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start job: SplashAct -> WelcomeAct -> GlideAct (first run) -> MainTabAct, and straight to MainTabAct once the
 * guide has been seen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Advances the main looper by waitMs of simulated time so delayed posts run (0 still runs what
     * is already due), then takes the next Intent that from started and checks its target class by
     * name; if nothing started it fails, naming the source screen.
     */
    private static Intent next(android.app.Activity from, Class<?> expected, long waitMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainTabs() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // The splash must hand off within 100 ms of simulated time and the welcome screen within
        // 1000 ms; a longer delay in either screen would fail here with "nothing started".
        Intent toWelcome = next(splash, WelcomeAct.class, 100);
        assertTrue(splash.isFinishing());
        // The splash leaves the shared AppStatusManager at status 1 before it hands off.
        assertEquals(1, AppStatusManager.getInstance().getAppStatus());

        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class, toWelcome).setup().get();
        Intent toGuide = next(welcome, GlideAct.class, 1000);

        GlideAct guide = Robolectric.buildActivity(GlideAct.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.start_btn);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the 4 pages; only there is the start button expected visible and
        // the point row gone.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_point_ll).getVisibility());
        start.performClick();
        // A wait of 0 is enough because the click starts MainTabAct at once rather than after a
        // delay.
        Intent toMain = next(guide, MainTabAct.class, 0);
        assertTrue(guide.isFinishing());

        MainTabAct main = Robolectric.buildActivity(MainTabAct.class, toMain).setup().get();
        // Runs the fragment work posted during setup, so getFragments sees the tabs MainTabAct has
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        // the first tab shows, the others wait hidden
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertTrue(f instanceof HomeFragment);
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void laterRunsSkipTheGuide() {
        WelcomeAct first = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        Intent toGuide = next(first, GlideAct.class, 1000);
        // Setting up the guide once, with no click, is what separates this run from the next.
        Robolectric.buildActivity(GlideAct.class, toGuide).setup();

        WelcomeAct again = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        next(again, MainTabAct.class, 1000);
    }
}
