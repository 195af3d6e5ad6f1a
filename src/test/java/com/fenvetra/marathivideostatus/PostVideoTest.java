/*
 * Posts a picked video through the app and checks two edge cases of picking. A ContentProvider
 * registered per test answers the picker's content URI with a MIME type and the path held in the
 * static video field, so that field must be set before the pick. The pick is handed back to
 * PostActivity as an activity result, Post opens FragmentModalBottomSheetCat, and a tap on a
 * category uploads and returns to the main menu. The main test then reads category 2's feed from
 * the server and compares the uploader's uid and the served bytes with the local file.
 */
package com.fenvetra.marathivideostatus;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathivideostatus.fragment.FragmentModalBottomSheetCat;
import com.fenvetra.marathivideostatus.mainmenu.MainMenuFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: a signed-in user posts a picked video to a category and it is served in that category's feed. */
@RunWith(RobolectricTestRunner.class)
public class PostVideoTest {

    @Rule public ServerRule server = new ServerRule();

    /**
     * Static because Robolectric creates the provider instances itself, so the file can only reach
     * them through this field.
     */
    static File video;

    /** The device's media store for the picked video (Robolectric has none): its type and its file path. */
    public static class Videos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * addRow needs one value per column, so this answers only queries with a one-column
         * projection, returning the same path for any URI.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{video.getAbsolutePath()});
            return cursor;
        }
        /**
         * Writes are not supported; they change nothing and return null or 0.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The same video store answering an MKV type, one of the types the picker offers. */
    public static class MkvVideos extends Videos {
        /**
         * Only the MIME type differs from Videos.
         */
        @Override public String getType(Uri uri) { return "video/x-matroska"; }
    }

    /** The post screen after picking content://authority/7 in its picker. */
    private static PostActivity postScreenWithPick(String authority) throws Exception {
        // Returns a screen whose pick has already been delivered, with the video copied into its
        // external cache as pick.mp4.
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        video = new File(post.getExternalCacheDir(), "pick.mp4");
        // The name is fixed, so REPLACE_EXISTING lets repeated copies overwrite it.
        Files.copy(new File("stubs/server-data/videos/v1.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        post.imgUpload.performClick();
        // The picker is captured rather than run, and its result is delivered straight back below.
        IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.parse("content://" + authority + "/7")));
        // The selection travels under "extra_result_selection" as a one-item list of URIs ending
        // in /7.
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        return post;
    }

    private static FragmentModalBottomSheetCat sheet(PostActivity post) {
        // The sheet is added through a fragment transaction, so it gets time to attach before the
        // search.
        ServerRule.settle(200);
        for (Fragment f : post.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentModalBottomSheetCat) return (FragmentModalBottomSheetCat) f;
        }
        // null means Post opened no category sheet.
        return null;
    }

    /** A cleared pick is forgotten: post then opens no category sheet. */
    @Test
    public void clearedPickIsNotPosted() throws Exception {
        // Registered under the authority that the pick URI uses.
        Robolectric.setupContentProvider(Videos.class, "test.videos");
        PostActivity post = postScreenWithPick("test.videos");
        // Clearing the pick before Post must leave nothing to upload.
        post.clearVideo.performClick();
        post.post.performClick();
        assertNull(sheet(post));
    }

    /** An MKV pick is read as an MP4 one: post opens the sheet with its file. */
    @Test
    public void mkvPickIsPostedWithItsFile() throws Exception {
        // Only the reported type is MKV; the file is still the MP4 copy.
        Robolectric.setupContentProvider(MkvVideos.class, "test.mkv");
        PostActivity post = postScreenWithPick("test.mkv");
        post.post.performClick();
        FragmentModalBottomSheetCat sheet = sheet(post);
        assertNotNull(sheet);
        // The path in "videopath" is the one the provider's query returned, not the content URI.
        assertEquals(video.getAbsolutePath(), sheet.getArguments().getString("videopath"));
    }

    @Test
    public void categoryTapPostsVideoServedInThatCategory() throws Exception {
        // Signs in through the login screen; the uid it stores in the "newuser" preferences is
        // later compared with the uploader of the new post.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.email.setText("ravi@mail.example");
        login.password.setText("secret");
        login.signIn.performClick();
        String uid = login.getSharedPreferences("newuser", 0).getString("uid", "");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Polls the local database until the Discover tab has stored all four categories the sheet
        // will list.
        ServerRule.waitFor(() -> new DataBaseHelper(menu).getMainGridItems().size() == 4); // the Discover tab stores the categories

        // the picked video, with the frame and size Robolectric's media retriever gives for it
        video = new File(menu.getExternalCacheDir(), "clip.mp4");
        Files.copy(new File("stubs/server-data/videos/v1.mp4").toPath(), video.toPath());
        // Registers a 64x48 size, a 2000 ms duration and a frame at 1,000,000 µs (one second in)
        // for this path, so reading metadata and a thumbnail from the file succeeds.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        Robolectric.setupContentProvider(Videos.class, "test.videos");

        // The third tab's view acts as the add button and starts PostActivity.
        MainMenuFragment.tabLayout.getTabAt(2).getCustomView().performClick(); // the add button
        // Built from the intent the menu started, as the app would launch it.
        ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        PostActivity post = controller.get();
        post.imgUpload.performClick();
        IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.parse("content://test.videos/7")));
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        // After a pick the label reads "Post Video".
        assertEquals("Post Video", post.uploadtext.getText().toString());
        post.post.performClick();
        ServerRule.settle(200);
        FragmentModalBottomSheetCat sheet = null;
        for (Fragment f : post.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentModalBottomSheetCat) sheet = (FragmentModalBottomSheetCat) f;
        }

        // tap "Friendship" (id 2), the second cell of the grid
        RecyclerView grid = sheet.rv;
        // The cell's left and top are relative to the grid, so its centre is also given in the
        // grid's coordinates, which is what the grid's touch events use.
        View cell = grid.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The progress dialog is already showing when the tap returns.
        assertTrue(sheet.mProgressDialog.isShowing());
        // The picker's intent is still queued; clearing it means the poll below sees only what the
        // upload starts.
        shadowOf(post).clearNextStartedActivities(); // the picker
        ServerRule.waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        // The dialog reaches 100 once the upload finishes, before the screen moves on.
        assertEquals(100, sheet.mProgressDialog.getProgress());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Upload Done", ShadowToast.getTextOfLatestToast());
        // Torn down before the server is queried.
        controller.pause().stop().destroy();

        // The newest post comes first on page 1 of category 2.
        JsonObject newest = JsonParser.parseString(server.get("/videostatus/catvideo.php?page=1&cat=2")).getAsJsonObject()
                .getAsJsonArray("allstatus").get(0).getAsJsonObject();
        assertEquals(uid, newest.get("uid").getAsString());
        String url = newest.get("video").getAsString().replace("http://media.example", server.server.url());
        try (InputStream in = new URL(url).openStream()) {
            // The served bytes must equal the local file's bytes exactly.
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
    }

    /** A video whose frame cannot be read (no thumbnail) is still posted. */
    @Test
    public void videoWithoutThumbnailIsPosted() throws Exception {
        // Signs in directly through FirebaseAuth, without the login screen.
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithEmailAndPassword("asha@mail.example", "secret");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // No metadata or frame is registered for this path, so no thumbnail can be read from it.
        File clip = new File(controller.get().getCacheDir(), "noframe.mp4");
        Files.copy(new File("stubs/server-data/videos/v1.mp4").toPath(), clip.toPath());
        FragmentModalBottomSheetCat sheet = new FragmentModalBottomSheetCat();
        Bundle args = new Bundle();
        // Type 3 is the same value passed to uploadVideo below.
        args.putInt("type", 3);
        args.putString("videopath", clip.getPath());
        sheet.setArguments(args);
        sheet.show(controller.get().getSupportFragmentManager(), "sheet");
        // Lets the sheet be shown and its views created before the upload is started.
        ShadowLooper.idleMainLooper();
        // Starts the upload directly instead of through a tap on the category grid.
        sheet.uploadVideo(3);
        ServerRule.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
