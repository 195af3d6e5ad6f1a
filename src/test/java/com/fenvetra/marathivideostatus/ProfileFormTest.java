/*
 * Checks ProfileUpdate's form against the test server with a user already stored in the "newuser"
 * preferences. A click flags only the first empty field and sends nothing. A valid save strips
 * punctuation from name and status, updates the server record and opens the main menu. With the
 * server stopped, a failed upload must hide the loading dialog and leave the form open.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile form: an empty field is flagged in order name, status, mobile; name and status lose - + . ^ : , ' " before posting. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Rebuilt before each test, after the preferences are written.
     */
    private ProfileUpdate form;

    @Before
    public void signedIn() {
        // commit() writes synchronously, so the values exist before the activity is created on the
        // next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("newuser", Context.MODE_PRIVATE).edit()
                .putString("uid", "u1002").putString("name", "Ravi Joshi").putString("status", "Music lover")
                .putString("mobile", "9000000002").commit();
        form = Robolectric.buildActivity(ProfileUpdate.class).setup().get();
    }

    /**
     * Reads the record from the server, not from the app's own copy.
     */
    private JsonObject user() throws IOException {
        return JsonParser.parseString(server.get("/videostatus/userdetail.php?uid=u1002")).getAsJsonObject();
    }

    @Test
    public void emptyFieldsAreFlaggedInOrder() throws IOException {
        String empty = form.getString(R.string.empty);
        form.name.setText("");
        form.status.setText("");
        form.mobile.setText("");
        form.signUpButton.performClick();
        // Only the first empty field carries an error; status stays unflagged while name is empty.
        assertEquals(empty, form.name.getError());
        assertNull(form.status.getError());
        form.name.setText("Ravi");
        form.signUpButton.performClick();
        assertEquals(empty, form.status.getError());
        assertNull(form.mobile.getError());
        form.status.setText("Hi");
        form.signUpButton.performClick();
        assertEquals(empty, form.mobile.getError());
        // Gives any upload time to run; the server record must still hold the name from the server
        // data.
        ServerRule.settle(300);
        assertFalse(form.isFinishing());
        assertEquals("Ravi Joshi", user().get("name").getAsString());
    }

    @Test
    public void stripsCharactersFromNameAndStatus() throws IOException {
        // Every listed character goes: "R.a-v+i^ J:o,s'h\"i" becomes "Ravi Joshi", and "Music,
        // lover." becomes "Music lover".
        form.name.setText("R.a-v+i^ J:o,s'h\"i");
        form.status.setText("Music, lover.");
        form.mobile.setText("+91-9000000002");
        form.signUpButton.performClick();
        ServerRule.waitFor(form::isFinishing);
        JsonObject u = user();
        assertEquals("Ravi Joshi", u.get("name").getAsString());
        assertEquals("Music lover", u.get("ustatus").getAsString());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** An upload that fails closes the Loading dialog too, so the form can be used again. */
    @Test
    public void failedUploadClosesTheLoadingDialog() {
        // Only name is set, so status and mobile must already hold values, since the dialog opens
        // at once.
        server.server.stop();
        form.name.setText("Ravi");
        form.signUpButton.performClick();
        assertTrue(form.dialog.isShowing());
        ServerRule.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(form.dialog.isShowing());
        assertFalse(form.isFinishing());
    }
}
