/*
 * Stand-in for Firebase Storage's reference: one object path, whose bytes putFile stores and
 * getDownloadUrl hands out as a file: URL.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Copies the bytes behind uri, read through the app's ContentResolver, to this path. A uri
     * that can't be read fails the task.
     */
    public UploadTask putFile(Uri uri) {
        // The copy runs on the calling thread and the task is already done when returned; the SDK
        // uploads in the background.
        File file = storage.file(path);
        try (InputStream in = storage.context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("Can't read " + uri);
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException | SecurityException e) {
            file.delete();
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = storage.file(path);
        if (!file.isFile()) {
            // Fails with FileNotFoundException, where the SDK fails with a StorageException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
