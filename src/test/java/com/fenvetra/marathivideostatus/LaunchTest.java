/*
 * Drives the app from launch in Robolectric and checks the splash timer both ways. The first test
 * builds and sets up the splash screen, waits until it has started another activity, then builds
 * the main menu from that same intent. It then checks the first tab, the pager position and that
 * the video list fills from the server. The second test backs out of the splash screen before its
 * delay and checks that no activity is started once the delay is over.
 */
package com.fenvetra.marathivideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathivideostatus.mainmenu.MainMenuFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to the main menu's Home page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * JUnit creates a fresh test instance for each test, so each test gets its own rule instance.
     */
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void splashTimerOpensMainMenuOnHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts its next activity only after a delay, so the test polls for it
        // instead of checking right after setup.
        ServerRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the captured intent, so the menu gets whatever the splash screen put in it.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        View home = MainMenuFragment.tabLayout.getTabAt(0).getCustomView();
        assertEquals("Home", ((TextView) home.findViewById(R.id.text)).getText().toString());
        assertEquals(0, menu.mainMenuFragment.pager.getCurrentItem());
        // The list is filled asynchronously from the server, so the test waits until the view
        // exists and has laid out at least one child before asserting it is shown.
        ServerRule.waitFor(() -> menu.findViewById(R.id.videoList) != null
                && ((RecyclerView) menu.findViewById(R.id.videoList)).getChildCount() > 0);
        assertTrue(menu.findViewById(R.id.videoList).isShown());
    }

    /** Back on the splash screen before its four seconds: nothing opens afterwards. */
    @Test
    public void backBeforeTheTimerOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // 4500 ms is past the four-second timer, so a start that was still pending would have
        // happened by now.
        ServerRule.settle(4500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
