/*
 * Stand-in for Firebase Authentication's user: a uid, and the display name and photo that
 * updateProfile sets.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private String displayName;
    private Uri photoUrl;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Sets what the request names and leaves the rest as it was.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) {
            displayName = request.displayName;
        }
        if (request.photoUri != null) {
            photoUrl = request.photoUri;
        }
        // Applies at once and returns a finished task; the real update completes asynchronously.
        return Tasks.forResult(null);
    }
}
