/*
 * Stand-in for Firebase's app object (firebase-common, not served). It only ties the other
 * stand-ins to the running application, so that each app process has its own user, database and
 * storage, as each real install has.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp getInstance() {
        Context current = currentApplication();
        // Rebuilt whenever the current application changes; the real getInstance throws unless the
        // default app was initialized.
        if (instance == null || instance.context != current) {
            instance = new FirebaseApp(current);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
