// Stand-in for AndroidX's OnBackPressedDispatcher: onBackPressed() hands Back to the most recently
// added enabled callback, or, when none is enabled, to the fallback the activity gave.
package androidx.activity;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable mFallbackOnBackPressed;
    private final ArrayList<OnBackPressedCallback> mCallbacks = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        mFallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void addCallback(OnBackPressedCallback onBackPressedCallback) {
        mCallbacks.add(onBackPressedCallback);
    }

    public void onBackPressed() {
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = mCallbacks.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (mFallbackOnBackPressed != null) mFallbackOnBackPressed.run();
    }
}
