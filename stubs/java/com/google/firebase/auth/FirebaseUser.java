package com.google.firebase.auth;

import c.g.c.c.g_2;

/** Stand-in for Firebase's FirebaseUser under its usual name. */
public class FirebaseUser extends g_2 {
    FirebaseUser(String uid) {
        super(uid);
    }

    public String getUid() {
        return e();
    }
}
