// Stand-in for the hosted remote database, which no registry here serves: one in-memory tree per
// process. Listeners are told on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
    long pushed;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * The path is not checked here, where the hosted class throws DatabaseException for characters
     * such as '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Gives the listener the node's value as it is when the main looper runs the call. */
    void tell(DatabaseReference ref, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(ref.read())));
    }
}
