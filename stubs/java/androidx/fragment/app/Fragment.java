// Stand-in for AndroidX's Fragment: a piece of a screen hosted by a FragmentActivity, moved through
// its lifecycle by the FragmentManager it is added to.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity mHost;
    FragmentManager mManager;
    FragmentManager mChild;
    int mState;
    int mContainerId;
    ViewGroup mContainer;
    String mTag;
    View mView;
    Bundle mArguments;
    boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mHost;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    /**
     * Before the fragment is attached, mHost is null and this throws NullPointerException. The
     * library throws IllegalStateException from requireContext.
     */
    public final Resources getResources() {
        return mHost.getResources();
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mManager != null && mManager.mAdded.contains(this);
    }

    public final FragmentManager getChildFragmentManager() {
        // With no host yet, this makes a manager whose activity is null. The library throws
        // IllegalStateException when no host is attached.
        if (mChild == null) mChild = new FragmentManager(mHost, this, mState);
        return mChild;
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, mHost.requestFor(this, requestCode));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mHost.requestPermissions(permissions, mHost.requestFor(this, requestCode));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Set by the pager adapter: true for the page in view, false for the others. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** Makes the view and puts it into the container; dialog fragments put it into their dialog. */
    protected void performCreateView(ViewGroup container) {
        mView = onCreateView(mHost.getLayoutInflater(), container, null);
        if (mView != null && container != null) container.addView(mView);
    }

    protected void performDestroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }
}
