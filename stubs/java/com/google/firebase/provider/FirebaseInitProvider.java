package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for Firebase's FirebaseInitProvider: created with the application, it keeps the
 * application context for the Firebase stand-ins, whose state lives in the preferences returned
 * by prefs(). It serves no data. Robolectric does not create the manifest's providers; there
 * prefs() takes the running application from ActivityThread instead.
 */
public class FirebaseInitProvider extends ContentProvider {
    private static Context app;

    public static SharedPreferences prefs() {
        Context context = app;
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("FirebaseInitProvider has not run", e);
            }
        }
        return context.getSharedPreferences("firebase_standin", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        app = getContext().getApplicationContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
