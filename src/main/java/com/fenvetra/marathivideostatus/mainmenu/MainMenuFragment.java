/*
 * Shows a five-tab bottom navigation bar. A TabLayout is bound to a Custom_ViewPager whose adapter
 * builds each page fragment and tracks the live ones by position. onCreateView grabs the views and
 * the current Firebase user. onActivityCreated must then attach the adapter, link the tabs and
 * call setupTabIcons, in that order, because the tabs exist only after setupWithViewPager. From
 * then on a selection listener restyles the whole bar through OnHome_Click or Onother_Tab_Click,
 * taps on the last three tabs go through their custom views' own listeners, and back presses are
 * passed to the page on screen.
 */
package com.fenvetra.marathivideostatus.mainmenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseUser;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.fenvetra.marathivideostatus.LoginActivity;
import com.fenvetra.marathivideostatus.PostActivity;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.OnBackPressListener;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.fragment.CategoryFragment;
import com.fenvetra.marathivideostatus.fragment.ProfileFragment;
import com.fenvetra.marathivideostatus.fragment.SettingFragment;
import com.fenvetra.marathivideostatus.fragment.VideoFragment;
import com.fenvetra.marathivideostatus.utils.TextUtil;
import com.fenvetra.marathivideostatus.utils.UserStatus;

public class MainMenuFragment extends RootFragment implements View.OnClickListener {

    /**
     * Static, so every instance of this fragment and all the anonymous listeners share whichever
     * TabLayout was assigned most recently in onCreateView.
     */
    public static TabLayout tabLayout;
    public Custom_ViewPager pager;
    public ViewPagerAdapter adapter;

    /**
     * Assigned only once, in onCreateView, so a login or logout that happens later is not seen by
     * the tab listeners until the view is created again.
     */
    public FirebaseUser user;
    public FirebaseAuth mAuth;
    public Context context;


    public MainMenuFragment() {
    }

    /**
     * Returns false as soon as one permission is not granted, and true otherwise. A null context,
     * a null array or an empty array skip the loop and also return true; for example
     * hasPermissions(ctx) with no permissions gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requires tabs 0 to 4 to exist already (created by setupWithViewPager), otherwise getTabAt
     * returns null and setCustomView throws. Tab 0 starts white and the others at 50% white, which
     * matches Home being the page shown first.
     */
    private void setupTabIcons() {
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView icon = (ImageView) view1.findViewById(R.id.image);
        TextView tv_title = (TextView) view1.findViewById(R.id.text);
        icon.setImageDrawable((getResources().getDrawable(R.drawable.ic_home_white)));
        tv_title.setText("Home");
        TextUtil.setTextColor(context, R.color.white, tv_title);
        TabLayout.Tab tabone = tabLayout.getTabAt(0);
        tabone.setCustomView(view1);

        View view2 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView icon2 = (ImageView) view2.findViewById(R.id.image);
        TextView tv_title2 = (TextView) view2.findViewById(R.id.text);
        icon2.setImageDrawable((getResources().getDrawable(R.drawable.ic_discovery_gray)));
        icon2.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
        tv_title2.setText("Discover");
        TextUtil.setTextColor(context, R.color.colorwhite_50, tv_title2);
        TabLayout.Tab tabtwo = tabLayout.getTabAt(1);
        tabtwo.setCustomView(view2);

        // The middle tab uses a different layout with no title text; its icon is swapped later by
        // OnHome_Click and Onother_Tab_Click rather than by the selection listener.
        View view3 = LayoutInflater.from(context).inflate(R.layout.item_add_tab_layout, null);
        TabLayout.Tab tabthree = tabLayout.getTabAt(2);
        tabthree.setCustomView(view3);

        View view4 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView icon4 = (ImageView) view4.findViewById(R.id.image);
        TextView tv_title4 = (TextView) view4.findViewById(R.id.text);
        icon4.setImageDrawable((getResources().getDrawable(R.drawable.ic_profile_gray)));
        icon4.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
        tv_title4.setText("Profile");
        TextUtil.setTextColor(context, R.color.colorwhite_50, tv_title4);
        TabLayout.Tab tabfour = tabLayout.getTabAt(3);
        tabfour.setCustomView(view4);

        View view5 = LayoutInflater.from(context).inflate(R.layout.item_tablayout, null);
        ImageView icon5 = (ImageView) view5.findViewById(R.id.image);
        TextView tv_title5 = (TextView) view5.findViewById(R.id.text);
        icon5.setImageDrawable((getResources().getDrawable(R.drawable.ic_setting_gray)));
        icon5.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
        tv_title5.setText("Setting");
        TextUtil.setTextColor(context, R.color.colorwhite_50, tv_title5);
        TabLayout.Tab tabfive = tabLayout.getTabAt(4);
        tabfive.setCustomView(view5);

        // Position 2 has no case in either switch, so selecting or unselecting the middle tab
        // changes nothing here beyond the bulk restyle methods.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView tab_icon = (ImageView) view.findViewById(R.id.image);
                TextView tab_tv_icon = (TextView) view.findViewById(R.id.text);

                switch (tab.getPosition()) {
                    case 0:
                        // The bulk restyle runs first and the selected tab's own styling comes
                        // after it. For tab 3, Onother_Tab_Click sets tabs 1, 3 and 4 to dark
                        // gray, and then case 3 overrides tab 3 with the app colour.
                        OnHome_Click();

                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_white));
                        TextUtil.setTextColor(context, R.color.white, tab_tv_icon);
                        break;
                    case 1:
                        Onother_Tab_Click();

                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_discover_red));
                        tab_icon.setColorFilter(ContextCompat.getColor(context, R.color.app_color), PorterDuff.Mode.SRC_IN);
                        TextUtil.setTextColor(context, R.color.app_color, tab_tv_icon);
                        break;
                    case 3:
                        Onother_Tab_Click();

                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_red));
                        tab_icon.setColorFilter(ContextCompat.getColor(context, R.color.app_color), PorterDuff.Mode.SRC_IN);
                        TextUtil.setTextColor(context, R.color.app_color, tab_tv_icon);
                        break;
                    case 4:
                        Onother_Tab_Click();

                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_red));
                        tab_icon.setColorFilter(ContextCompat.getColor(context, R.color.app_color), PorterDuff.Mode.SRC_IN);
                        TextUtil.setTextColor(context, R.color.app_color, tab_tv_icon);
                        break;
                }
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                ImageView tab_icon = (ImageView) view.findViewById(R.id.image);
                TextView tab_tv_icon = (TextView) view.findViewById(R.id.text);


                // Swaps the icon back to its gray drawable and the text to dark gray. The colour
                // filter left by onTabSelected is not cleared here; it is reset by the bulk
                // restyle that the newly selected tab triggers.
                switch (tab.getPosition()) {
                    case 0:
                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_gray));
                        TextUtil.setTextColor(context, R.color.darkgray, tab_tv_icon);
                        break;
                    case 1:
                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_discovery_gray));
                        TextUtil.setTextColor(context, R.color.darkgray, tab_tv_icon);
                        break;
                    case 3:
                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_gray));
                        TextUtil.setTextColor(context, R.color.darkgray, tab_tv_icon);
                        break;
                    case 4:
                        tab_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_gray));
                        TextUtil.setTextColor(context, R.color.darkgray, tab_tv_icon);
                        break;
                }
                tab.setCustomView(view);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Child 0 of the TabLayout is the strip holding one view per tab, indexed like the tab
        // positions. This is why getChildAt(2), (3) and (4) below address the add, profile and
        // setting tabs.
        LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
        layout.setEnabled(false);

        // Third tab: add a post
        layout.getChildAt(2).setClickable(false);

        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown. Otherwise a signed-out user
                // is sent to LoginActivity and the hosting activity is finished, while a signed-in
                // user opens PostActivity on top of it.
                if (UserStatus.isNetworkConnected(context)) {

                    if (user == null) {
                        startActivity(new Intent(context, LoginActivity.class));

                        // overridePendingTransition has to follow startActivity so that the
                        // bottom-to-top animation applies to that transition.
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);

                        ((Activity) context).finish();
                    } else {
                        Intent intent = new Intent(context, PostActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                } else {
                    Toast.makeText(context, "Check Your Internet Connection...!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Fourth tab: profile, requires login
        layout.getChildAt(3).setClickable(false);

        // A signed-in user selects tab 3 programmatically, which runs the selection listener. A
        // signed-out user gets LoginActivity, and unlike the add tab the current activity is not
        // finished.
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    tabLayout.getTabAt(3).select();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
            }
        });

        // Fifth Tab Setting
        layout.getChildAt(4).setClickable(false);

        // Taps on the setting tab's custom view end up here, and it simply selects tab 4 through
        // the TabLayout.
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(4).select();
            }
        });
    }

    /**
     * Home styling: tabs 1, 3 and 4 at 50% white and a white play icon in the middle. Tab 0 itself
     * is styled by the listener's case 0. The pager gets WRAP_CONTENT params with no ABOVE rule,
     * so it is not placed above the tab bar, which gets the white-line background.
     */
    public void OnHome_Click() {
        TabLayout.Tab tabtwo = tabLayout.getTabAt(1);
        View view2 = tabtwo.getCustomView();
        ImageView icon = (ImageView) view2.findViewById(R.id.image);
        icon.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
        TextView tv_title = (TextView) view2.findViewById(R.id.text);
        TextUtil.setTextColor(context, R.color.colorwhite_50, tv_title);
        tabtwo.setCustomView(view2);

        TabLayout.Tab tabthree = tabLayout.getTabAt(2);
        View view3 = tabthree.getCustomView();
        ImageView icon1 = (ImageView) view3.findViewById(R.id.image);
        icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_white));
        tabthree.setCustomView(view3);

        TabLayout.Tab tabfour = tabLayout.getTabAt(3);
        View view4 = tabfour.getCustomView();
        ImageView icon2 = (ImageView) view4.findViewById(R.id.image);
        icon2.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
        TextView tv_title4 = (TextView) view4.findViewById(R.id.text);
        TextUtil.setTextColor(context, R.color.colorwhite_50, tv_title4);
        tabfour.setCustomView(view4);

        TabLayout.Tab tabfive = tabLayout.getTabAt(4);
        View view5 = tabfive.getCustomView();
        ImageView icon3 = (ImageView) view5.findViewById(R.id.image);
        icon3.setColorFilter(ContextCompat.getColor(context, R.color.colorwhite_50), PorterDuff.Mode.SRC_IN);
        TextView tv_title5 = (TextView) view5.findViewById(R.id.text);
        TextUtil.setTextColor(context, R.color.colorwhite_50, tv_title5);
        tabfive.setCustomView(view5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pager.setLayoutParams(params);
        tabLayout.setBackground(getResources().getDrawable(R.drawable.d_top_white_line));
    }

    /**
     * Styling for every non-home tab: dark gray tabs, a black play icon and a white bar. Unlike
     * OnHome_Click, the pager is laid out above the view with id tabs, so the page content ends
     * where the bar begins.
     */
    public void Onother_Tab_Click() {
        TabLayout.Tab tabtwo = tabLayout.getTabAt(1);
        View view2 = tabtwo.getCustomView();
        TextView tv_title = (TextView) view2.findViewById(R.id.text);
        ImageView icon = (ImageView) view2.findViewById(R.id.image);
        icon.setColorFilter(ContextCompat.getColor(context, R.color.darkgray), PorterDuff.Mode.SRC_IN);
        TextUtil.setTextColor(context, R.color.darkgray, tv_title);
        tabtwo.setCustomView(view2);

        TabLayout.Tab tabthree = tabLayout.getTabAt(2);
        View view3 = tabthree.getCustomView();
        ImageView icon1 = (ImageView) view3.findViewById(R.id.image);
        icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_black));
        tabthree.setCustomView(view3);

        TabLayout.Tab tabfour = tabLayout.getTabAt(3);
        View view4 = tabfour.getCustomView();
        ImageView icon2 = (ImageView) view4.findViewById(R.id.image);
        icon2.setColorFilter(ContextCompat.getColor(context, R.color.darkgray), PorterDuff.Mode.SRC_IN);
        TextView tv_title4 = (TextView) view4.findViewById(R.id.text);
        TextUtil.setTextColor(context, R.color.darkgray, tv_title4);
        tabfour.setCustomView(view4);

        TabLayout.Tab tabfive = tabLayout.getTabAt(4);
        View view5 = tabfive.getCustomView();
        ImageView icon3 = (ImageView) view5.findViewById(R.id.image);
        icon3.setColorFilter(ContextCompat.getColor(context, R.color.darkgray), PorterDuff.Mode.SRC_IN);
        TextView tv_title5 = (TextView) view5.findViewById(R.id.text);
        TextUtil.setTextColor(context, R.color.darkgray, tv_title5);
        tabfive.setCustomView(view5);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.tabs);
        pager.setLayoutParams(params);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Looks up the page shown now in the adapter's registered map. The cast requires every page
     * fragment to implement OnBackPressListener. If the page has not been instantiated, the lookup
     * gives null and false is returned, so the caller handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        OnBackPressListener currentFragment = (OnBackPressListener) adapter.getRegisteredFragment(pager.getCurrentItem());

        if (currentFragment != null) {
            // lets see if the currentFragment or any of its childFragment can handle onBackPressed
            return currentFragment.onBackPressed();
        }
        // this Fragment couldn't handle the onBackPressed call
        return false;
    }

    /**
     * The switch has no cases, so a click on the root view does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        context = getContext();
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        pager = (Custom_ViewPager) view.findViewById(R.id.viewpager);
        // With a limit of 5 and only 5 pages, every page is within range of any current page. All
        // five fragments are therefore instantiated and stay registered in the adapter.
        pager.setOffscreenPageLimit(5);
        pager.setPagingEnabled(false);

        // Setting a listener makes the root clickable, so touches that no child handles stop at
        // this view.
        view.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Using the child fragment manager nests the page fragments under this fragment, so they
        // share its lifecycle and back handling.
        adapter = new ViewPagerAdapter(getResources(), getChildFragmentManager());
        pager.setAdapter(adapter);
        // Builds one tab per adapter page (5) and keeps tab selection and pager position in sync.
        // It must run before setupTabIcons, which reads tabs 0 to 4.
        tabLayout.setupWithViewPager(pager);

        setupTabIcons();
    }

    /**
     * Requests storage, audio and camera permissions together with request code 2 when any of them
     * is missing, and returns false immediately. The grant result arrives later through this
     * fragment's permission callback, so a caller has to check again afterwards.
     */
    public boolean check_permissions() {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };

        if (!hasPermissions(context, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, 2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps positions 0 to 4 to page fragments and keeps a SparseArray of those currently
     * instantiated, so onBackPressed can reach the live page by pager index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public ViewPagerAdapter(Resources resources, FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called only when the fragment manager has no fragment yet for the
            // position. A position outside 0 to 4 leaves this null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new VideoFragment();
                    break;
                case 1:
                    fragment = new CategoryFragment();
                    break;
                // Position 2 creates a SettingFragment, the same type as position 4.
                case 2:
                    fragment = new SettingFragment();
                    break;
                case 3:
                    fragment = new ProfileFragment();
                    // The profile page receives "from" = 0 in its arguments.
                    Bundle loader = new Bundle();
                    loader.putInt("from", 0);
                    fragment.setArguments(loader);
                    break;
                case 4:
                    fragment = new SettingFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a fragment the manager already had (for example after
            // restoration) or a new one from getItem. Registering here covers both cases, which
            // caching inside getItem would miss.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is dropped before the fragment is detached, so getRegisteredFragment
            // returns null for a destroyed position instead of a stale fragment.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for any position not currently instantiated.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }
}
