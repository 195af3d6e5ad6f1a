/*
 * Delivers a Firebase data message for a new post to MyFirebaseMessagingService and checks the
 * notification it posts. The main menu is opened first, and the test waits until categories are
 * stored in the local database. It then checks the notification's title, text and summary, and
 * that its big picture has the thumbnail's size. It also checks that tapping opens SplashActivity
 * with the post serialized as a one-element JSON array under "myjson".
 */
package com.fenvetra.marathivideostatus;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.notification.MyFirebaseMessagingService;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A new-post message (mt 5) for post 11 of cat 1, after the app has stored the categories. */
    @Test
    public void newPostMessagePostsANotificationThatOpensThePost() throws Exception {
        // Building the main menu starts the category download; the wait below lets it reach
        // DataBaseHelper before the message is handled.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        DataBaseHelper categories = new DataBaseHelper(RuntimeEnvironment.getApplication());
        ServerRule.waitFor(() -> !categories.getMainGridItems().isEmpty());

        Bundle message = new Bundle();
        message.putString("from", "/topics/all");
        String[] data = {"mt", "5", "id", "11", "cat", "1", "type", "3", "sharecount", "9", "likecount", "21",
                "time", "1701000000000", "uid", "u1001", "name", "Asha Patil", "ustatus", "Pune",
                "image", "http://media.example/marathi/images/user1.png",
                "vimage", "http://media.example/marathi/images/t11.png",
                "video", "http://media.example/marathi/videos/v11.mp4", "sm", "A new status in Love"};
        // The array alternates keys and values: an even index is a key, the next index its value.
        for (int i = 0; i < data.length; i += 2) {
            message.putString(data[i], data[i + 1]);
        }
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message);
        // startCommand hands the intent to the service as the platform would when a message
        // arrives.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Posting may follow background work, so the test polls until exactly one notification
        // exists.
        ServerRule.waitFor(() -> notifications.size() == 1);
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("New Image Status Added", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new status in Love", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Love", posted.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        // the picture is the post's thumbnail, fetched from its URL
        Bitmap picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE);
        // The path is relative to the working directory; only the size is compared, against the
        // thumbnail kept with the server data.
        Bitmap thumb = BitmapFactory.decodeFile("stubs/server-data/images/t11.png");
        assertEquals(thumb.getWidth() + "x" + thumb.getHeight(), picture.getWidth() + "x" + picture.getHeight());

        // getSavedIntent reads the intent inside the PendingIntent, so the tap target is checked
        // without sending it.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("firebase", open.getStringExtra("from"));
        // The post from the message is read back; its id and video URL must match the message's
        // fields.
        StatusReadNew[] posts = new Gson().fromJson(open.getStringExtra("myjson"), StatusReadNew[].class);
        assertEquals(1, posts.length);
        assertEquals(11, posts[0].getId());
        assertEquals("http://media.example/marathi/videos/v11.mp4", posts[0].getVideo());
    }
}
