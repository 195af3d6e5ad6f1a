package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService. Each start intent is a message (its extras the
 * message's bundle, as FCM delivers them), handed to onMessageReceived on a background thread.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        new Thread(() -> {
            onMessageReceived(new RemoteMessage(extras));
            stopSelf(startId);
        }, "firebase-messaging").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
