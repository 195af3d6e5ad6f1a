/*
 * Builds a big-picture notification. On Android O and later it first makes sure the "new_status"
 * channel exists. It wraps the caller's intent in a PendingIntent keyed by id and posts the
 * notification under the same id.
 */
package com.fenvetra.marathivideostatus.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.fenvetra.marathivideostatus.R;

/**
 * Posts the app's notifications: a title, a text and a big picture; a tap fires the intent.
 */
public class NewMessageNotification {

    public static final String CHANNEL_ID = "new_status";

    /**
     * The static notifyBitmap takes its own context and does not use this field.
     */
    public Context context;

    public NewMessageNotification(Context context) {
        this.context = context;
    }

    /**
     * id keeps notifications apart (callers pass a random one); summary is shown under the
     * expanded picture.
     */
    public static void notifyBitmap(Context context, String title, String text, Intent intent, int id, Bitmap bitmap, String summary) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel; creating one that already exists changes
        // nothing but its name and importance, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "New Status", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // id also serves as the request code, so notifications with different ids keep separate
        // PendingIntents; FLAG_UPDATE_CURRENT puts a new intent's extras into one that matches.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(bitmap)
                .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(summary))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting again with an id still showing replaces that notification instead of adding one.
        manager.notify(id, builder.build());
    }
}
