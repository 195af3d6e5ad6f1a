package com.fenvetra.marathivideostatus.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

public class RootFragment extends Fragment implements OnBackPressListener {
    /**
     * Implimentation for onBack Pressed Listener.
     *
     * @return true or false
     */
    @Override
    public boolean onBackPressed() {
        // A new helper each press; it keeps nothing but this fragment.
        return new BackPressImplimentation(this).onBackPressed();
    }
}
