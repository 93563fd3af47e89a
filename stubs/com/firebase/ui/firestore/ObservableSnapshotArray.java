/*
 * Stand-in for FirebaseUI's ObservableSnapshotArray: the documents an adapter shows, in order.
 */
package com.firebase.ui.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no change listeners here, unlike FirebaseUI's, which notifies observers.
 */
public class ObservableSnapshotArray<T> {

    private final Class<T> modelClass;
    List<DocumentSnapshot> snapshots = new ArrayList<>();

    ObservableSnapshotArray(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public DocumentSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    public T get(int index) {
        return snapshots.get(index).toObject(modelClass);
    }

    public int size() {
        return snapshots.size();
    }
}
