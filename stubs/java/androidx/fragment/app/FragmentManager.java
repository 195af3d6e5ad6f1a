// Stand-in for AndroidX's FragmentManager: keeps the added fragments and the back stack (an
// activity's manager pops it on Back while it is not empty), and moves each fragment to the
// manager's state (0 none, 1 created, 2 view made and activity created, 3 started, 4 resumed), which
// follows its activity or parent fragment.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.OnBackPressedCallback;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    int mState;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<List<Fragment>> mBackStack = new ArrayList<>();
    final OnBackPressedCallback mOnBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            popBackStack();
        }
    };

    FragmentManager(FragmentActivity activity, Fragment parent, int state) {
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

    /** The added fragments. */
    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    /** Moves every fragment (and through them their children) to the given state. */
    void dispatch(int state) {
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

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    /** Undoes the last transaction put on the back stack, if any. */
    public void popBackStack() {
        if (mBackStack.isEmpty()) return;
        List<Fragment> added = mBackStack.remove(mBackStack.size() - 1);
        for (int i = added.size() - 1; i >= 0; i--) remove(added.get(i));
        mOnBackPressedCallback.setEnabled(!mBackStack.isEmpty());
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
