/*
 * Stand-in for Firebase Storage, a server that can't be had here: a small working replacement
 * that keeps each uploaded object as a file under the app's files directory.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    /**
     * A new object each call; the SDK returns one shared instance per app.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    File file(String path) {
        return new File(new File(context.getFilesDir(), "firebase-storage"), path);
    }
}
