// Stand-in for AndroidX's FragmentTransaction: adds and removes fragments; commit() applies the
// steps at once, and a transaction put on the back stack is undone by the manager's popBackStack().
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private boolean mAddToBackStack;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Object[]{fragment, containerViewId, tag});
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Object[]{fragment});
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    public int commit() {
        ArrayList<Fragment> added = new ArrayList<>();
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[0];
            if (op.length == 1) {
                mManager.remove(f);
            } else {
                mManager.add(f, (Integer) op[1], (String) op[2]);
                added.add(f);
            }
        }
        if (!mAddToBackStack) return -1;
        // Only the added fragments are recorded, so a pop here does not bring back fragments that
        // this transaction removed. The library's pop restores them.
        mManager.mBackStack.add(added);
        mManager.mOnBackPressedCallback.setEnabled(true);
        return mManager.mBackStack.size() - 1;
    }
}
