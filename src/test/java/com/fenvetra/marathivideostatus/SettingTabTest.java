/*
 * Drives the Setting tab's notification switch through a full mute and unmute cycle on a
 * MainMenuActivity built by Robolectric. After each click it checks that the new state reached
 * three places: the mute flag UserStatus stores, the topics Firebase Messaging reports as
 * subscribed, and the latest toast.
 */
package com.fenvetra.marathivideostatus;

import android.widget.Switch;

import com.fenvetra.marathivideostatus.mainmenu.MainMenuFragment;
import com.fenvetra.marathivideostatus.utils.UserStatus;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Setting tab's switch stores mute and moves the "main" topic. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void switchStoresMuteAndChangesTopic() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Clicking the custom view of the tab at index 4 (the fifth tab) is what brings the noti
        // switch on screen, so the isShown check below depends on it.
        MainMenuFragment.tabLayout.getTabAt(4).getCustomView().performClick();
        Switch mute = menu.findViewById(R.id.noti);
        assertTrue(mute.isShown());
        assertFalse(mute.isChecked());

        mute.performClick();
        assertTrue(UserStatus.getMute(menu));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("main"));
        assertEquals("Notifications muted", ShadowToast.getTextOfLatestToast());

        // The second click must undo every effect of the first, so a switch that only works one
        // way fails here.
        mute.performClick();
        assertFalse(UserStatus.getMute(menu));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("main"));
        assertEquals("Notifications on", ShadowToast.getTextOfLatestToast());
    }
}
