/*
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: one user is
 * signed in from the start of each app process, with a uid and no display name or photo.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    /**
     * A random uid is signed in at once; the real current user is null until sign-in.
     */
    private final FirebaseUser currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
