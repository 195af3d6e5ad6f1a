package com.fenvetra.marathivideostatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.ServerSetting;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, in its host (Robolectric): launches SplashActivity, lets its
 * 4-second timer run, follows each activity started, prints the screen that shows and its texts,
 * and saves a screenshot to target/screenshot.png. Uses the server that videostatus.server names,
 * else starts the stand-in server on a free local port. Not part of the test run; the README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        if (System.getProperty(ServerSetting.PROPERTY) == null) {
            System.setProperty(ServerSetting.PROPERTY, StandInServer.start(0, new File("stubs/server-data")).url());
        }
        System.out.println("Server: " + System.getProperty(ServerSetting.PROPERTY));
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServerRule.settle(5000);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            ServerRule.settle(3000);
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
