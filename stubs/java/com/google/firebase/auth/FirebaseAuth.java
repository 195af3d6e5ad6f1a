package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.firebase.provider.FirebaseInitProvider;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth, without a server: signing in with any non-empty email and password
 * succeeds, the uid derived from the email (same email, same uid). The signed-in uid is kept in
 * the application's preferences (FirebaseInitProvider.prefs()), so it survives a restart.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        String uid = FirebaseInitProvider.prefs().getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    public void signOut() {
        FirebaseInitProvider.prefs().edit().remove("uid").apply();
    }

    public FirebaseUser signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        byte[] name = email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        String uid = UUID.nameUUIDFromBytes(name).toString().replace("-", "").substring(0, 28);
        FirebaseInitProvider.prefs().edit().putString("uid", uid).apply();
        return new FirebaseUser(uid);
    }
}
