package com.fenvetra.marathivideostatus;

import androidx.fragment.app.Fragment;

import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.fragment.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Back on the main menu goes through the page in view (a RootFragment) to its child fragments first. */
@RunWith(RobolectricTestRunner.class)
public class BackPressTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static void addOnBackStack(Fragment parent, Fragment child) {
        parent.getChildFragmentManager().beginTransaction().add(child, null).addToBackStack(null).commit();
    }

    @Test
    public void backAsksFirstChildAndPopsWhenItDeclines() {
        MainMenuActivity a = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Fragment home = a.mainMenuFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).findFirst().get();
        RootFragment first = new RootFragment(), second = new RootFragment(), inner = new RootFragment();
        addOnBackStack(home, first);
        addOnBackStack(home, second);
        addOnBackStack(first, inner);

        // the first child handles it: it pops its own child
        a.onBackPressed();
        assertFalse(inner.isAdded());
        assertTrue(first.isAdded() && second.isAdded());
        // the first child, now without children, declines: the page pops its back stack
        a.onBackPressed();
        assertTrue(first.isAdded());
        assertFalse(second.isAdded());
        a.onBackPressed();
        assertFalse(first.isAdded());
        assertFalse(a.isFinishing());
        // no child left: Back goes to the activity
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
