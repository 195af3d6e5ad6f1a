package com.fenvetra.marathivideostatus.RelateToFragment_OnBack;

/**
 * Fragment onBack Pressed.
 */
public interface OnBackPressListener {
    /**
     * Fragment onBack Pressed.
     *
     * @return true if the back press was handled
     */
    boolean onBackPressed();
}
