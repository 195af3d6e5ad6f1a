package com.fenvetra.marathivideostatus.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

/**
 * Fragment back press handling. Use if you have child fragments and you want to go
 * back through them in the order they were entered.
 */

public class BackPressImplimentation implements OnBackPressListener {
    public Fragment parentFragment;

    public BackPressImplimentation(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Returns false when there is no parent or no child, leaving back to the activity. Otherwise
     * the first child handles it, popBackStack() runs if it declines, and true is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (parentFragment == null) {
            return false;
        }

        int childCount = parentFragment.getChildFragmentManager().getBackStackEntryCount();

        if (childCount == 0) {
            //it has no child Fragment
            // thus give the control to Activity
            return false;
        }

        // get the child Fragment
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        // The child at index 0 must implement OnBackPressListener, or the cast throws
        // ClassCastException.
        OnBackPressListener childFragment = (OnBackPressListener) childFragmentManager.getFragments().get(0);

        boolean result = childFragment.onBackPressed();
        if (!result) {
            childFragmentManager.popBackStack();
        }

        return true;
    }
}
