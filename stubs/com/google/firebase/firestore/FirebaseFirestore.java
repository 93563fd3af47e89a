/*
 * Stand-in for Cloud Firestore, a server that can't be had here: a small in-memory database, one
 * per app process. Documents are maps kept under their slash path ("Posts/<id>/Comments/<id>");
 * writes apply at once and every snapshot listener whose result they change hears of it on the
 * main thread, as with the real SDK's local writes.
 */
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final FirebaseApp app;
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration<?>> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseFirestore(app);
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /**
     * Stores the document at path (null deletes it), then tells the listeners.
     */
    void write(String path, Map<String, Object> data) {
        if (data == null) {
            documents.remove(path);
        } else {
            Map<String, Object> stored = new HashMap<>();
            for (Map.Entry<String, Object> field : data.entrySet()) {
                Object value = field.getValue();
                // Only top-level markers become the local time, and at once; the SDK also handles
                // nested ones and reads a pending server timestamp as null until the server's time
                // arrives.
                stored.put(field.getKey(), value == FieldValue.serverTimestamp() ? new Date() : value);
            }
            documents.put(path, stored);
        }
        for (Registration<?> registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
    }

    <T> ListenerRegistration listen(Registration<T> registration) {
        registrations.add(registration);
        registration.refresh();
        return registration;
    }

    /**
     * Removes the registration when activity stops, as the SDK does for listeners scoped to one.
     */
    ListenerRegistration untilStopped(final Activity activity, final ListenerRegistration registration) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    registration.remove();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle state) {}

            @Override
            public void onActivityStarted(Activity started) {}

            @Override
            public void onActivityResumed(Activity resumed) {}

            @Override
            public void onActivityPaused(Activity paused) {}

            @Override
            public void onActivitySaveInstanceState(Activity saving, Bundle state) {}

            @Override
            public void onActivityDestroyed(Activity destroyed) {}
        });
        return registration;
    }

    /**
     * One snapshot listener: it gets the current result when added and each changed result after,
     * until it is removed.
     */
    abstract class Registration<T> implements ListenerRegistration {

        private final EventListener<T> listener;
        private T last;
        private boolean active = true;

        Registration(EventListener<T> listener) {
            this.listener = listener;
        }

        abstract T snapshot();

        void refresh() {
            final T current = snapshot();
            if (current.equals(last)) {
                return;
            }
            last = current;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        listener.onEvent(current, null);
                    }
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            registrations.remove(this);
        }
    }
}
