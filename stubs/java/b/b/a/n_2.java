// Stand-in for AppCompat's AppCompatActivity (shrunk name b.b.a.n_2) over android.app.Activity:
// a fragment manager that follows the activity's lifecycle, getSupportActionBar() over the platform
// action bar, the back dispatcher, and results of fragments' requests handed back to them.
package b.b.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import b.l.a.o;

public class n_2 extends Activity {
    public final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher();
    private o mFragments;
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private int mNextRequest = 1;

    public o getSupportFragmentManager() {
        if (mFragments == null) mFragments = new o(this, null, 0);
        return mFragments;
    }

    /** The platform action bar; its calls do nothing when the theme has none. */
    public SupportActionBar getSupportActionBar() {
        return new SupportActionBar(getActionBar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().dispatch(3);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getSupportFragmentManager().dispatch(4);
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().dispatch(3);
        super.onPause();
    }

    @Override
    protected void onStop() {
        getSupportFragmentManager().dispatch(2);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().dispatch(0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mOnBackPressedDispatcher.a();
    }

    /** Request code for a fragment's startActivityForResult / requestPermissions. */
    public int requestFor(Fragment fragment, int requestCode) {
        int code = (mNextRequest++ << 16) | (requestCode & 0xffff);
        mRequests.put(code, fragment);
        return code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment f = mRequests.get(requestCode);
        if (f == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mRequests.remove(requestCode);
        f.onActivityResult(requestCode & 0xffff, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment f = mRequests.get(requestCode);
        if (f == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        mRequests.remove(requestCode);
        f.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
    }

    public class OnBackPressedDispatcher {
        /** Default Back: pops the fragment back stack, otherwise the platform's Back (finish). */
        public void a() {
            if (getSupportFragmentManager().b() > 0) getSupportFragmentManager().d();
            else n_2.super.onBackPressed();
        }
    }

    public static class SupportActionBar {
        private final ActionBar mBar;

        SupportActionBar(ActionBar bar) {
            mBar = bar;
        }

        public void e() {
            if (mBar != null) mBar.hide();
        }

        public void a(CharSequence title) {
            if (mBar != null) mBar.setTitle(title);
        }
    }
}
