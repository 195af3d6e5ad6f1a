/*
 * Drives the profile editor end to end under Robolectric: a sign-in starts ProfileUpdate, and a
 * PNG written to the cache is returned as the picker's result. The real uCrop screen then crops
 * that file, and its result is handed back to the editor. Saving posts to the test server, which
 * is read back over HTTP, and the main menu's Profile tab is opened to check the name, status and
 * downloaded photo. The other tests cover a picked file that is not an image and a cropped file
 * that no longer exists. DecodingMedia gives getBitmap real pixels, so the size and colour checks
 * mean something.
 */
package com.fenvetra.marathivideostatus;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fenvetra.marathivideostatus.fragment.ProfileFragment;
import com.fenvetra.marathivideostatus.mainmenu.MainMenuFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a new user signs in, edits the profile with a new photo, and finds it on the server and in the Profile tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes the cropped file only with native graphics
@Config(shadows = ProfileEditTest.DecodingMedia.class)
public class ProfileEditTest {

    /** Robolectric's MediaStore.Images.Media.getBitmap answers a blank bitmap; this one decodes the image, as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the resolver's stream even when decoding throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * JUnit starts the server and sets its address property before each test method, and stops it
     * afterwards.
     */
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void editedProfileReachesServerAndProfileTab() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.email.setText("nisha@mail.example");
        login.password.setText("secret");
        login.signIn.performClick();
        // The sign-in must have started ProfileUpdate; that intent is replayed, so any extras the
        // login put in it reach the editor.
        ProfileUpdate edit = Robolectric.buildActivity(ProfileUpdate.class, shadowOf(login).getNextStartedActivity()).setup().get();
        edit.name.setText("Nisha Rao");
        edit.status.setText("Nashik");
        edit.mobile.setText("9800000000");

        // the photo: a red 300x200 picture, picked, then cropped to a square by the crop screen
        File picked = new File(edit.getCacheDir(), "picked.png");
        // Not square on purpose: the asserts below expect 200x200, a square whose side is the
        // shorter height.
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // PNG is lossless, so the picture reaches the crop screen pure red.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.photoButton.performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Handling the pick starts uCrop for a result; the real UCropActivity is built from that
        // intent.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The next line taps the crop action by its position in the view tree, the second child of
        // the root's first child, so a different uCrop layout moves the target.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick(); // "Crop"
        // The crop screen's own result code and intent are delivered as if it had finished, so the
        // editor loads the output Uri into imageView.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(200, edit.imageView.getDrawable().getIntrinsicWidth());
        assertEquals(200, edit.imageView.getDrawable().getIntrinsicHeight());

        // Drops the picker and crop intents still queued as started activities, so the next one
        // peeked is the one saving starts.
        shadowOf(edit).clearNextStartedActivities(); // the picker and the crop screen
        edit.signUpButton.performClick();
        // The upload runs off the main thread; waitFor keeps running the main looper until an
        // activity has been started.
        ServerRule.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent menuIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        // uid picks the server record, and the stored photo value must equal the image field the
        // server returns.
        SharedPreferences prefs = edit.getSharedPreferences("newuser", 0);
        JsonObject detail = JsonParser.parseString(server.get("/videostatus/userdetail.php?uid=" + prefs.getString("uid", ""))).getAsJsonObject();
        assertEquals("Nisha Rao", detail.get("name").getAsString());
        assertEquals("Nashik", detail.get("ustatus").getAsString());
        assertEquals(prefs.getString("photo", ""), detail.get("image").getAsString());

        // the Profile tab of the main menu that opens
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, menuIntent).setup().get();
        // tabLayout is read as a static field of MainMenuFragment, not through menu; clicking the
        // fourth tab must move the pager to item 3, checked below.
        MainMenuFragment.tabLayout.getTabAt(3).getCustomView().performClick();
        ProfileFragment profile = null;
        // Found by type among the child fragments; if none is there, profile stays null and the
        // name check throws a NullPointerException.
        for (Fragment f : menu.mainMenuFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) profile = (ProfileFragment) f;
        }
        assertEquals(3, menu.mainMenuFragment.pager.getCurrentItem());
        assertEquals("Nisha Rao", profile.username.getText().toString());
        assertEquals("Nashik", profile.userstatus.getText().toString());
        ImageView photo = profile.userimage; // loaded from the URL the server answered
        // The photo arrives by a network load, so the check polls; any crop of the all-red picture
        // keeps a red centre.
        ServerRule.waitFor(() -> isRed(photo));
    }

    /** A picked file that is not an image: the crop screen answers its error, and the photo stays unchanged. */
    @Test
    public void failedCropLeavesThePhoto() throws Exception {
        ProfileUpdate edit = Robolectric.buildActivity(ProfileUpdate.class).setup().get();
        File picked = new File(edit.getCacheDir(), "notes.txt");
        // Plain text bytes, which uCrop cannot decode as an image.
        Files.write(picked.toPath(), "not an image".getBytes());
        edit.photoButton.performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // uCrop fails while loading the source during setup and sets its error result without any
        // click.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(96, shadowOf(cropper).getResultCode()); // uCrop's RESULT_ERROR
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertFalse(edit.imageChange);
    }

    /** The cropped photo is gone (the cache was cleared) when the form is saved: the upload fails with that read error. */
    @Test
    public void unreadableCroppedPhotoFailsWithTheReadError() {
        ProfileUpdate edit = Robolectric.buildActivity(ProfileUpdate.class).setup().get();
        File cropped = new File(edit.getCacheDir(), "woi-cropped.jpg");
        // Calls the handler directly with 69, uCrop's request code, and the output Uri under
        // uCrop's extra key, skipping the crop screen for a file that was never written.
        edit.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropped)));
        edit.name.setText("Nisha Rao");
        edit.status.setText("Nashik");
        edit.mobile.setText("9800000000");
        edit.signUpButton.performClick();
        ServerRule.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The first argument is the failure message, so a failed check shows the actual toast
        // text.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"));
    }

    /**
     * Anything other than a bitmap drawable, including none yet, counts as not red, so waitFor
     * keeps polling.
     */
    private static boolean isRed(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // The margins let slightly shifted red still pass: pure red (255, 0, 0) passes, while
        // white fails on green and blue.
        return Color.red(c) > 230 && Color.green(c) < 30 && Color.blue(c) < 30;
    }
}
