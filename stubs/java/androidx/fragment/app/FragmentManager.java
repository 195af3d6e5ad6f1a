// Stand-in for AndroidX's FragmentManager (the app names it b.l.a.o): keeps the added fragments and
// the back stack, and moves each fragment to the manager's state (0 none, 1 created, 2 view made and
// activity created, 3 started, 4 resumed), which follows its activity or parent fragment.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import b.b.a.n_2;

public class FragmentManager {
    final n_2 mActivity;
    final Fragment mParent;
    int mState;
    protected final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<List<Fragment>> mBackStack = new ArrayList<>();

    protected FragmentManager(n_2 activity, Fragment parent, int state) {
        mActivity = activity;
        mParent = parent;
        mState = state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) if (tag != null && tag.equals(f.mTag)) return f;
        return null;
    }

    /** Moves every fragment (and through them their children) to the given state. */
    public void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) move(f, state);
    }

    void add(Fragment f, int containerId, String tag) {
        f.mManager = this;
        f.mContainerId = containerId;
        f.mTag = tag;
        mAdded.add(f);
        move(f, mState);
    }

    void remove(Fragment f) {
        if (!mAdded.remove(f)) return;
        move(f, 0);
        f.mManager = null;
    }

    protected int backStackCount() {
        return mBackStack.size();
    }

    protected boolean popBackStack() {
        if (mBackStack.isEmpty()) return false;
        List<Fragment> added = mBackStack.remove(mBackStack.size() - 1);
        for (int i = added.size() - 1; i >= 0; i--) remove(added.get(i));
        return true;
    }

    private ViewGroup container(int id) {
        if (id == 0) return null;
        return (ViewGroup) (mParent != null ? mParent.mView.findViewById(id) : mActivity.findViewById(id));
    }

    void move(Fragment f, int target) {
        while (f.mState < target && mAdded.contains(f)) {
            switch (f.mState) {
                case 0:
                    f.mHost = mActivity;
                    f.onCreate(null);
                    break;
                case 1:
                    f.mContainer = container(f.mContainerId);
                    f.performCreateView(f.mContainer);
                    f.onActivityCreated(null);
                    break;
                case 2:
                    f.onStart();
                    break;
                default:
                    f.onResume();
            }
            f.mState++;
            if (f.mChild != null) f.mChild.dispatch(f.mState);
        }
        while (f.mState > target) {
            if (f.mChild != null) f.mChild.dispatch(f.mState - 1);
            switch (f.mState) {
                case 4:
                    f.onPause();
                    break;
                case 3:
                    f.onStop();
                    break;
                case 2:
                    f.performDestroyView();
                    break;
                default:
                    f.onDestroy();
                    f.mHost = null;
                    f.mChild = null;
            }
            f.mState--;
        }
    }
}
