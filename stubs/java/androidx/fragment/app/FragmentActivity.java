// Stand-in for AndroidX's FragmentActivity over ComponentActivity: a fragment manager that follows
// the activity's lifecycle and whose back stack Back pops first, and results of fragments' requests
// handed back to them.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private FragmentManager mFragments;
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private int mNextRequest = 1;

    public FragmentManager getSupportFragmentManager() {
        if (mFragments == null) {
            mFragments = new FragmentManager(this, null, 0);
            getOnBackPressedDispatcher().addCallback(mFragments.mOnBackPressedCallback);
        }
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are not restored from savedInstanceState in this stub, so a recreated activity
        // starts with none. The library brings back the fragments it saved.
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

    /** Request code for a fragment's startActivityForResult / requestPermissions. */
    int requestFor(Fragment fragment, int requestCode) {
        // Request codes wider than 16 bits are cut to their low 16 bits here. The library throws
        // IllegalArgumentException for such codes.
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
}
