package com.fenvetra.marathivideostatus;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.fenvetra.marathivideostatus.fragment.FragmentShareBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Share on the newest card (post 11, cat 1), then WhatsApp in the sheet. */
    @Test
    public void whatsappSavesTheVideoAndSendsItWithTheShareText() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ServerRule.waitFor(() -> activity.findViewById(R.id.share) != null);
        activity.findViewById(R.id.share).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.whatsapp).performClick();
        ServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Marathi Video Status\nhttp://share.example/c/1", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.fenvetra.marathivideostatus/external/WEDESI/1701000000000_11.mp4", uri.toString());
        // the saved file, read through the app's FileProvider, is the server's video
        byte[] video = Files.readAllBytes(new File("stubs/server-data/videos/v11.mp4").toPath());
        File saved = new File(Environment.getExternalStorageDirectory(), "WEDESI/1701000000000_11.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        Robolectric.setupContentProvider(FileProvider.class, "com.fenvetra.marathivideostatus");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
        // seeded 9; the card's share button and the sheet each add one
        ServerRule.waitFor(() -> shareCount(11) == 11);
    }

    /** The sheet stays while it settles or is expanded; hiding it closes it. */
    @Test
    public void sheetClosesOnlyWhenHidden() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ServerRule.waitFor(() -> activity.findViewById(R.id.share) != null);
        activity.findViewById(R.id.share).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        FragmentShareBottomSheet f = (FragmentShareBottomSheet) activity.getSupportFragmentManager().c().stream()
                .filter(x -> x instanceof FragmentShareBottomSheet).findFirst().get();
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams)
                ((View) f.getBottomView().getParent()).getLayoutParams()).getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_SETTLING);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(sheet.isShowing());
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        assertFalse(sheet.isShowing());
    }

    private int shareCount(int id) {
        try {
            for (var post : JsonParser.parseString(server.get("/videostatus/videonew.php?page=1"))
                    .getAsJsonObject().getAsJsonArray("allstatus")) {
                if (post.getAsJsonObject().get("id").getAsInt() == id) {
                    return post.getAsJsonObject().get("sharecount").getAsInt();
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return -1;
    }
}
