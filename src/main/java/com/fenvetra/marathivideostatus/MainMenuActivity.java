package com.fenvetra.marathivideostatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.marathivideostatus.mainmenu.MainMenuFragment;

/**
 * Hosts MainMenuFragment. Back goes to the page in view first. The "fragment" extra (after an
 * upload) or "index" extra (from a notification) names the tab to open.
 */
public class MainMenuActivity extends AppCompatActivity {

    public MainMenuFragment mainMenuFragment;
    /**
     * Tab still to select; 0 (Home) is selected anyway.
     */
    public int tab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        tab = getIntent().getIntExtra("fragment", getIntent().getIntExtra("index", 0));
        mainMenuFragment = new MainMenuFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.main_menu_container, mainMenuFragment).commit();
    }

    /**
     * The tabs exist once MainMenuFragment.onActivityCreated has run, which is before the first
     * onResume; the tab is selected once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tab > 0 && MainMenuFragment.tabLayout != null) {
            MainMenuFragment.tabLayout.getTabAt(tab).select();
            tab = 0;
        }
    }

    @Override
    public void onBackPressed() {
        if (!mainMenuFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
