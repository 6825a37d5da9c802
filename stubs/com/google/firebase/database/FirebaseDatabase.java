// Stand-in for Firebase Realtime Database: an in-memory tree of maps, one per process.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** The stored tree: each child name maps to a value or to a map of its own children. */
    public final Map<String, Object> root = new LinkedHashMap<>();
    int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
