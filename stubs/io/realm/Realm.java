/*
 * In-memory stand-in for Realm's Java library, whose native core does not load on the JVM here.
 * Only the members that the app calls. Each configuration name has one store, kept in memory and
 * shared by every instance and thread of the process; Realm.init starts with no stores, as a new
 * process would. Objects that queries return are the stored ones, so changes made to them inside a
 * transaction are stored; insert, insertOrUpdate and copyFromRealm store or return copies.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<>();

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Sets no default configuration, unlike Realm.init, which sets one. Here getDefaultInstance
     * throws NullPointerException until setDefaultConfiguration is called.
     */
    public static synchronized void init(Context context) {
        stores.clear();
        defaultConfiguration = null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        Store store = stores.get(defaultConfiguration.name);
        if (store == null) {
            store = new Store();
            stores.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    /**
     * Does nothing in this stub. Realm counts open instances, and a closed instance can't be used
     * again.
     */
    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Runs the body under the store's lock. If it throws, the store is put back as it was before
     * the body ran. After a commit each change listener runs on the main thread.
     */
    public void executeTransaction(Transaction transaction) {
        store.lock.lock();
        try {
            Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
            Map<RealmModel, RealmModel> values = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : store.tables.entrySet()) {
                tables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel object : table.getValue()) {
                    values.put(object, copy(object));
                }
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.tables.clear();
                store.tables.putAll(tables);
                for (Map.Entry<RealmModel, RealmModel> value : values.entrySet()) {
                    copyFields(value.getValue(), value.getKey());
                    ((RealmObject) value.getKey()).deleted = false;
                }
                throw e;
            }
        } finally {
            store.lock.unlock();
        }
        for (Runnable listener : store.listeners) {
            store.mainHandler.post(listener);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Needs no open transaction and adds an object whose primary key is already stored as a second
     * entry, where Realm throws in both cases.
     */
    public void insert(Collection<? extends RealmModel> objects) {
        store.lock.lock();
        try {
            for (RealmModel object : objects) {
                store.table(object.getClass()).add(copy(object));
            }
        } finally {
            store.lock.unlock();
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /**
     * Overwrites the stored object with the same @PrimaryKey value, else stores a copy.
     */
    public void insertOrUpdate(RealmModel object) {
        store.lock.lock();
        try {
            List<RealmModel> table = store.table(object.getClass());
            for (Field field : fields(object.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    for (RealmModel stored : table) {
                        if (Objects.equals(value(stored, field), value(object, field))) {
                            copyFields(object, stored);
                            return;
                        }
                    }
                }
            }
            table.add(copy(object));
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Like insert, this also runs outside a transaction, where Realm throws.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        deleteAll(new ArrayList<>(store.table(clazz)));
    }

    void deleteAll(List<? extends RealmModel> objects) {
        store.lock.lock();
        try {
            for (RealmModel object : objects) {
                if (store.table(object.getClass()).remove(object)) {
                    ((RealmObject) object).deleted = true;
                }
            }
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Copies any object, managed or not, whereas Realm rejects an unmanaged one with
     * IllegalArgumentException.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copy(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copy(realmObject));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The stored fields of a model class: its own and its superclasses', up to RealmObject.
     */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }

    static Object value(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getSimpleName());
    }

    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final List<Runnable> listeners = new CopyOnWriteArrayList<>();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        List<RealmModel> table(Class<?> clazz) {
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }
}
