/*
 * Stand-in for Cloud Firestore's error; the in-memory database never raises it.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
