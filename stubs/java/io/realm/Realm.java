// Stand-in for Realm: a small in-memory object store, since Realm's native library
// does not load off a device. Objects are keyed by their class's first declared field (the model's primary key).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, Map<Object, Object>> tables = new HashMap<>();
    private final ReentrantLock transaction = new ReentrantLock();

    /** The default instance. */
    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    /** Begins a write transaction. */
    public void beginTransaction() {
        transaction.lock();
    }

    /** Commits the write transaction. */
    public void commitTransaction() {
        transaction.unlock();
    }

    /** Closes this reference. The in-memory store holds nothing to release. */
    public void close() {
    }

    /** Inserts the object, or replaces the stored one with the same primary key. */
    public synchronized void insertOrUpdate(Object object) {
        table(object.getClass()).put(key(object), object);
    }

    public synchronized <E> E find(Class<E> type, Object key) {
        return type.cast(table(type).get(key));
    }

    public synchronized <E> List<E> findAll(Class<E> type) {
        List<E> all = new ArrayList<>();
        for (Object object : table(type).values()) {
            all.add(type.cast(object));
        }
        return all;
    }

    public synchronized void delete(Class<?> type, Object key) {
        table(type).remove(key);
    }

    private Map<Object, Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    private static Object key(Object object) {
        try {
            Field field = object.getClass().getDeclaredFields()[0];
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
