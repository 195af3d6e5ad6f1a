// Stand-in for AppCompat's AppCompatActivity over FragmentActivity: getSupportActionBar() over the
// platform action bar.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /** The platform action bar; its calls do nothing when the theme has none. */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
