// Stand-in for AndroidX's ComponentActivity over android.app.Activity: Back goes through its
// OnBackPressedDispatcher, whose last resort is the platform's Back (finish).
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    private final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher(new Runnable() {
        public void run() {
            ComponentActivity.super.onBackPressed();
        }
    });

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }
}
