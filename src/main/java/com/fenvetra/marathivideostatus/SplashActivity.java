/*
 * Splash screen that runs full-screen with a custom title font and, after four seconds, compares
 * the installed version code with the update threshold from UserStatus.getConfig. When the
 * installed version is lower, it shows a dialog that can't be dismissed, offering the store page
 * or a skip to MainMenuActivity; otherwise it opens MainMenuActivity directly. A Timer fires once
 * on its own thread and hands checkAccount to the UI thread. onDestroy cancels that timer.
 */
package com.fenvetra.marathivideostatus;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.marathivideostatus.utils.UserStatus;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    public TextView title;
    public ProgressBar intro_progress;
    public static final int version = 1;

    // log tag
    public final static String LOG_TAG = "iabv3";
    public AnimationDrawable animationDrawable;

    public RelativeLayout relativeLayout;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    public Timer t;
    public void hideSystemUI() {
        // This snippet hides the system bars.
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Keep the app content from jumping when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        hideSystemUI();
        relativeLayout = (RelativeLayout) findViewById(R.id.activity_intro);
        title = (TextView) findViewById(R.id.apptitle);

        Typeface myCustomFont1 = Typeface.createFromAsset(getAssets(),"fonts/title.ttf");
        title.setTypeface(myCustomFont1);
        intro_progress = (ProgressBar) findViewById(R.id.intro_progress);

        // The task runs on the Timer's background thread, so it posts checkAccount to the UI
        // thread, which inflates views and starts activities.
        t = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkAccount();
                    }
                });
            }
        };
        // One run only, 4000 ms after onCreate.
        t.schedule(tt, 4000);
    }

    private void checkAccount() {
        // Stays -1 if the package lookup fails, so any threshold of 0 or more then shows the
        // update dialog.
        Integer versionCode = -1;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, installed version 2 and a configured update of 3 give 2 < 3, so the dialog
        // is shown; at 3 or above the user goes straight to the menu.
        if (versionCode.intValue() < UserStatus.getConfig(SplashActivity.this).getUpdate()) {
            //need update;
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.update_message, null);
            TextView title = (TextView) alertLayout.findViewById(R.id.update_text_view_title);
            TextView version = (TextView) alertLayout.findViewById(R.id.update_text_view_updates);
            title.setText(getResources().getString(R.string.app_name));
            version.setText(UserStatus.getConfig(SplashActivity.this).getUpdatestring());

            AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this);
            // this is set the view from XML inside AlertDialog
            alert.setTitle("New Update");
            alert.setView(alertLayout);

            String update = getResources().getString(R.string.update_now);
            DialogInterface.OnClickListener UpdateOnClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String app = getApplication().getPackageName();
                    try {
                        // Tries the store app's market link first; if no app handles it, the same
                        // id is opened as a web page. The splash is finished either way.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app)));
                    }
                    finish();
                }
            };
            alert.setPositiveButton(update, UpdateOnClickListener);

            String Skip = getResources().getString(R.string.skip);
            DialogInterface.OnClickListener SkipOnClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Skip takes the same route to the menu as the no-update branch.
                    Intent i = new Intent(SplashActivity.this, MainMenuActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            };
            alert.setNegativeButton(Skip, SkipOnClickListener);

            // Back presses and outside taps can't close the dialog, so one of the two buttons must
            // be chosen.
            alert.setCancelable(false);
            alert.setIcon(R.drawable.ic_update);
            AlertDialog dialog = alert.create();
            dialog.show();

        } else {
            // No update is needed: open the main menu and finish so back does not return to the
            // splash.
            Intent i = new Intent(SplashActivity.this, MainMenuActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before the four seconds ends the task unrun; after it ran, this ends the thread.
        t.cancel();
    }
}
