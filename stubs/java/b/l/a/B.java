// Stand-in for AndroidX's FragmentPagerAdapter (shrunk name b.l.a.B): each ViewPager page is a
// fragment from getItem, added to the given manager with the pager as its container.
package b.l.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class B {
    private final o mManager;
    private Fragment mPrimary;

    public B(o fm) {
        mManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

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

    public void destroyItem(ViewGroup container, int position, Object object) {
        mManager.beginTransaction().remove((Fragment) object).commit();
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mPrimary) return;
        if (mPrimary != null) mPrimary.setUserVisibleHint(false);
        if (fragment != null) fragment.setUserVisibleHint(true);
        mPrimary = fragment;
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
