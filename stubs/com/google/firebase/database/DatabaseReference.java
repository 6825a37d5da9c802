// Stand-in for Firebase Realtime Database: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** A child under a new key, unique in this process. */
    public DatabaseReference push() {
        synchronized (database) {
            // Keys here come from a counter, unlike Firebase, whose push keys combine a timestamp
            // with random characters.
            return child(String.format("-K%08d", ++database.pushCount));
        }
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            String[] names = path.split("/");
            for (int i = 0; i < names.length - 1; i++) {
                Object next = node.get(names[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(names[i], next);
                }
                node = (Map<String, Object>) next;
            }
            node.put(names[names.length - 1], value);
        }
    }

    public void setValue(Object value, final CompletionListener listener) {
        setValue(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub always completes with a null error, whereas the real listener can
                // receive a DatabaseError.
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
