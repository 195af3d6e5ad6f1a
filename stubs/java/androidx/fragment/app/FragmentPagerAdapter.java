// Stand-in for AndroidX's FragmentPagerAdapter: each ViewPager page is a fragment from getItem,
// added to the given manager with the pager as its container.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mManager;
    private Fragment mPrimary;

    public FragmentPagerAdapter(FragmentManager fm) {
        mManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            mManager.beginTransaction().add(container.getId(), fragment, tag).commit();
        }
        if (fragment != mPrimary) fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment, which destroys it. The library's FragmentPagerAdapter only
        // detaches it, keeping the instance in the manager for later reuse.
        mManager.beginTransaction().remove((Fragment) object).commit();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mPrimary) return;
        if (mPrimary != null) mPrimary.setUserVisibleHint(false);
        if (fragment != null) fragment.setUserVisibleHint(true);
        mPrimary = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
