/*
 * Stand-in for Cloud Firestore's collection: a query over all its documents that can also name
 * or add one.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class CollectionReference extends Query {

    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new HashMap<String, Object>(), null, null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }

    /**
     * Stores data as a new document with a random 20-character id.
     */
    public Task<DocumentReference> add(Map<String, Object> data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(random.nextInt(ID_CHARACTERS.length())));
        }
        DocumentReference document = document(id.toString());
        firestore.write(document.path, data);
        // Writes synchronously and returns a finished task; Firestore's add completes
        // asynchronously.
        return Tasks.forResult(document);
    }
}
