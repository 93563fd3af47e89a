/*
 * Stand-in for FirebaseUI's FirestoreRecyclerAdapter (firebase-ui-firestore, not served): a
 * RecyclerView adapter over a query's documents that, while listening, shows rows appearing,
 * changing and going as the documents do.
 */
package com.firebase.ui.firestore;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirestoreRecyclerOptions<T> options;
    private final ObservableSnapshotArray<T> snapshots;
    private ListenerRegistration registration;

    public FirestoreRecyclerAdapter(@NonNull FirestoreRecyclerOptions<T> options) {
        this.options = options;
        this.snapshots = new ObservableSnapshotArray<>(options.modelClass);
    }

    public void startListening() {
        if (registration != null) {
            return;
        }
        registration = options.query.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                // Each event replaces the whole list and redraws every row, and the error is
                // ignored; FirebaseUI instead notifies per-item changes and passes errors to
                // onError.
                snapshots.snapshots = value.getDocuments();
                notifyDataSetChanged();
            }
        });
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, snapshots.get(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
