/*
 * Stand-in for Cloud Firestore's query snapshot: the documents a query found, in its order.
 */
package com.google.firebase.firestore;

import java.util.List;

/**
 * Not Iterable, unlike the SDK's, so loop over getDocuments().
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QuerySnapshot && documents.equals(((QuerySnapshot) other).documents);
    }

    @Override
    public int hashCode() {
        return documents.hashCode();
    }
}
