// Stand-in for AndroidX's PagerAdapter: the pages a ViewPager shows, made and dropped by
// instantiateItem / destroyItem, with setPrimaryItem for the page in view.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
