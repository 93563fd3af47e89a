/*
 * Stand-in for Cloud Firestore's document reference: reads, writes and listens to one path.
 */
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * The write and the listener refresh happen at once and the task is already complete; the
     * SDK's task completes only when the server acknowledges the write.
     */
    public Task<Void> set(Map<String, Object> data) {
        firestore.write(path, data);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(firestore.new Registration<DocumentSnapshot>(listener) {
            @Override
            DocumentSnapshot snapshot() {
                return DocumentReference.this.snapshot();
            }
        });
    }

    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return firestore.untilStopped(activity, addSnapshotListener(listener));
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path, firestore.documents.get(path));
    }
}
