/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served and
 * its server can't be had here). It reads each node over HTTP the way Firebase's REST form
 * addresses it, GET <root>/<path>.json, with <root> taken from the system property
 * firebase.database.url (for example http://127.0.0.1:8765).
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    public static final String URL_PROPERTY = "firebase.database.url";

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
