/*
 * Exercises the share bottom sheet and the DownloadFiles helper behind it on Robolectric, against
 * the test server that ServerRule provides. Two tests go through MainMenuActivity: they click a
 * card's share button, wait for the sheet dialog, and then either pick whatsapp and check the sent
 * intent, the saved file, what FileProvider serves and the server's share count, or drive the
 * sheet's BottomSheetBehavior states. Three tests call download instead, which runs a bare
 * DownloadFiles on a plain activity until its downloading flag clears, to cover a cut-off
 * transfer, a missing video and an unparsable URL.
 */
package com.fenvetra.marathivideostatus;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.fenvetra.marathivideostatus.fragment.FragmentShareBottomSheet;
import com.fenvetra.marathivideostatus.utils.DownloadFiles;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // The click below needs the card's share button to exist, so the test waits for it first.
        ServerRule.waitFor(() -> activity.findViewById(R.id.share) != null);
        activity.findViewById(R.id.share).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.whatsapp).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line; using get inside the wait would consume it.
        ServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The text is the app title plus a share link whose path ends in the card's category, 1.
        assertEquals("Marathi Video Status\nhttp://share.example/c/1", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider URI uses the external root and the WEDESI folder, and the file name
        // ends in the post id, 11.
        assertEquals("content://com.fenvetra.marathivideostatus/external/WEDESI/1701000000000_11.mp4", uri.toString());
        // the saved file, read through the app's FileProvider, is the server's video
        byte[] video = Files.readAllBytes(new File("stubs/server-data/videos/v11.mp4").toPath());
        File saved = new File(Environment.getExternalStorageDirectory(), "WEDESI/1701000000000_11.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // openInputStream can resolve the content URI only after the FileProvider is registered
        // with Robolectric under the app's authority.
        Robolectric.setupContentProvider(FileProvider.class, "com.fenvetra.marathivideostatus");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
        // seeded 9; the card's share button and the sheet each add one
        ServerRule.waitFor(() -> shareCount(11) == 11);
    }

    /** The sheet's download of a video into WEDESI/clip_7.mp4 from url, handed to the app what; waits for its end. */
    private static AppCompatActivity download(String url, String what) {
        // A plain AppCompatActivity is enough to host DownloadFiles, because the layout, text and
        // progress views it uses are passed in as new views.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The target path ends in clip_7.mp4, which is the file the tests below look for; 7 is the
        // id and WEDESI the folder.
        DownloadFiles d = new DownloadFiles(a, 7, "WEDESI", Environment.getExternalStorageDirectory() + "/WEDESI/clip_7.mp4", "image/*",
                new RelativeLayout(a), new TextView(a), new ProgressBar(a), "");
        d.executeDownloadTask(url, "clip", ".mp4", what);
        // The helper polls the public downloading flag, so its caller's assertions run only after
        // the task has ended.
        ServerRule.waitFor(() -> !d.downloading);
        return a;
    }

    /** A download that breaks off midway leaves no part of the file for a later share to take as whole. */
    @Test
    public void brokenDownloadKeepsNoPartOfTheFile() throws Exception {
        // Port 0 lets the system pick a free loopback port. Closing the socket when the try block
        // ends makes accept throw, and the thread then returns.
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // each request gets one chunk of the video, then the connection drops
                while (true) try (Socket s = socket.accept()) {
                    // Reads the request headers up to the blank line, so the request is consumed
                    // before the reply is written.
                    new BufferedReader(new InputStreamReader(s.getInputStream())).lines().takeWhile(l -> !l.isEmpty()).count();
                    // A chunked reply that announces one 4-byte chunk and never sends the closing
                    // zero-length chunk; closing the socket then cuts the body short.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nhalf\r\n".getBytes());
                } catch (IOException e) {
                    return;
                }
            }).start();
            download("http://127.0.0.1:" + socket.getLocalPort() + "/v11.mp4", DownloadFiles.DOWNLOAD_ID);
        }
        // After the failed transfer, nothing may remain at the target path.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "WEDESI/clip_7.mp4").exists());
    }

    /** Sharing a video the server no longer has says the download failed, and sends nothing. */
    @Test
    public void missingVideoShowsFailedDownload() {
        // SHARE_ID mode with a path the server lacks: no activity may start, and the toast must
        // report the failure.
        AppCompatActivity a = download(server.server.url() + "/marathi/videos/gone.mp4", DownloadFiles.SHARE_ID);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    /** A saved video whose URL does not parse is shared from the phone. */
    @Test
    public void unparsableUrlSharesTheSavedCopy() throws Exception {
        // A two-byte file already at the target path stands for a copy saved earlier.
        File saved = new File(Environment.getExternalStorageDirectory(), "WEDESI/clip_7.mp4");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1, 2});
        // The URL has no scheme, so it cannot be parsed as an HTTP address.
        AppCompatActivity a = download("media.example/marathi/videos/v11.mp4", DownloadFiles.SHARE_ID);
        // In this case the send intent arrives wrapped in EXTRA_INTENT of the started activity, as
        // a chooser does; the whatsapp path instead targets a package directly.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.fenvetra.marathivideostatus/external/WEDESI/clip_7.mp4", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** The sheet stays while it settles or is expanded; hiding it closes it. */
    @Test
    public void sheetClosesOnlyWhenHidden() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ServerRule.waitFor(() -> activity.findViewById(R.id.share) != null);
        activity.findViewById(R.id.share).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        FragmentShareBottomSheet f = (FragmentShareBottomSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof FragmentShareBottomSheet).findFirst().get();
        // The bottom view's parent sits in a CoordinatorLayout, and its layout params carry the
        // BottomSheetBehavior that drives the sheet.
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams)
                ((View) f.getBottomView().getParent()).getLayoutParams()).getBehavior();
        // SETTLING and then EXPANDED must leave the dialog showing; only HIDDEN may dismiss it.
        behavior.setState(BottomSheetBehavior.STATE_SETTLING);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(sheet.isShowing());
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        assertFalse(sheet.isShowing());
    }

    /**
     * Fetches page 1 of videonew.php through the server rule, scans allstatus for the post with
     * this id and returns its sharecount. It gives -1 when the post is not on page 1, so a wait
     * for a real count is then not met.
     */
    private int shareCount(int id) {
        try {
            for (var post : JsonParser.parseString(server.get("/videostatus/videonew.php?page=1"))
                    .getAsJsonObject().getAsJsonArray("allstatus")) {
                if (post.getAsJsonObject().get("id").getAsInt() == id) {
                    return post.getAsJsonObject().get("sharecount").getAsInt();
                }
            }
        } catch (IOException e) {
            // The checked IOException is rethrown as an AssertionError, so shareCount can be
            // called from inside the waitFor lambda.
            throw new AssertionError(e);
        }
        return -1;
    }
}
