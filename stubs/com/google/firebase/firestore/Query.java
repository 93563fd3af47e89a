/*
 * Stand-in for Cloud Firestore's query: the documents right under one collection, in id order,
 * narrowed by equality filters and sorted by one field (a document without that field is left out).
 */
package com.google.firebase.firestore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final Map<String, Object> filters;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String path, Map<String, Object> filters, String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> narrower = new HashMap<>(filters);
        narrower.put(field, value);
        return new Query(firestore, path, narrower, orderField, direction);
    }

    /**
     * This replaces any earlier ordering, while the SDK's orderBy adds one more sort key after
     * those already given.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, path, filters, field, direction);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(firestore.new Registration<QuerySnapshot>(listener) {
            @Override
            QuerySnapshot snapshot() {
                return run();
            }
        });
    }

    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        return firestore.untilStopped(activity, addSnapshotListener(listener));
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents.subMap(path + "/", path + "0").entrySet()) {
            Map<String, Object> data = document.getValue();
            if (document.getKey().indexOf('/', path.length() + 1) < 0 && matches(data)) {
                found.add(new DocumentSnapshot(document.getKey(), data));
            }
        }
        if (orderField != null) {
            Collections.sort(found, new Comparator<DocumentSnapshot>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    int order = ((Comparable<Object>) a.get(orderField)).compareTo(b.get(orderField));
                    return direction == Direction.DESCENDING ? -order : order;
                }
            });
        }
        return new QuerySnapshot(found);
    }

    private boolean matches(Map<String, Object> data) {
        if (orderField != null && !data.containsKey(orderField)) {
            return false;
        }
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            // Plain equals, so an Integer 1 filter misses a stored Long 1; Firestore matches
            // numbers by value across types.
            if (!data.containsKey(filter.getKey()) || !filter.getValue().equals(data.get(filter.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
