// Stand-in for a node of the hosted remote database (see FirebaseDatabase).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** A child under a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        // Keys come from a process-wide counter, giving -000000000000001, -000000000000002 and so
        // on, not the hosted service's 20-character time-based keys.
        return child(String.format("-%015d", ++database.pushed));
    }

    /** Replaces what is at this node, then tells the listeners at, above or under it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // Applied at once and returns no Task, unlike the hosted class; a Map or List argument is
        // not stored as its entries.
        Map<String, Object> node = database.root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        Object stored = toValue(value);
        if (stored == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], stored);
        }
        for (Map.Entry<ValueEventListener, DatabaseReference> watch : database.listeners.entrySet()) {
            String other = watch.getValue().path;
            if (within(other, path) || within(path, other)) {
                database.tell(watch.getValue(), watch.getKey());
            }
        }
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        database.tell(this, listener);
    }

    Object read() {
        Object node = database.root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static boolean within(String inner, String outer) {
        return outer.isEmpty() || inner.equals(outer) || inner.startsWith(outer + "/");
    }

    /** Strings, numbers and booleans stay as they are; other objects become maps of their fields. */
    private static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new TreeMap<>();
        try {
            for (Field field : value.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object fieldValue = toValue(field.get(value));
                if (fieldValue != null) {
                    fields.put(field.getName(), fieldValue);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
