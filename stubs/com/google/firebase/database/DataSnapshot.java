// Stand-in for a value read from the hosted remote database (see FirebaseDatabase).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * A value of the given type comes as it is; otherwise a map node becomes a new instance whose
     * fields take the children of the same names, other children ignored. A node that holds
     * nothing gives null.
     */
    public <T> T getValue(Class<T> type) {
        // Values are cast, not converted, so asking for Integer when a Long is stored throws here,
        // where the hosted class converts the number.
        if (!(value instanceof Map) || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object child = ((Map<?, ?>) value).get(field.getName());
                if (child != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(object, child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
