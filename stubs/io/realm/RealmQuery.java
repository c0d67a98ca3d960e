/*
 * Stand-in for Realm's RealmQuery (part of the in-memory Realm stand-in, see io.realm.Realm):
 * conditions on fields named as in the model classes, checked against the stored objects.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps each condition as a field, a value and a flag. find scans every stored object of the class
 * under the store lock and reads its fields by reflection. It then sorts the matches and drops
 * repeats in plain Java. findAll and the sorted and distinct forms only wrap the query in results
 * that call find again on each read.
 */
public class RealmQuery<E extends RealmModel> {

    final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    /**
     * True for a lessThanOrEqualTo condition, false for equalTo.
     */
    private final List<Boolean> atMost = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean lessOrEqual) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        atMost.add(lessOrEqual);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, value, true);
    }

    public E findFirst() {
        List<E> found = find(null, Sort.ASCENDING, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING, null);
    }

    /**
     * Loaded at once: the results are complete when they are returned.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, fieldName, sortOrder, null);
    }

    public RealmResults<E> distinct(String fieldName) {
        return new RealmResults<>(this, null, Sort.ASCENDING, fieldName);
    }

    /**
     * The stored objects that match now, sorted, then the first of each value of distinctField.
     */
    @SuppressWarnings("unchecked")
    List<E> find(String sortField, Sort sortOrder, String distinctField) {
        List<E> found = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (RealmModel object : realm.store.table(clazz)) {
                if (matches(object)) {
                    found.add((E) object);
                }
            }
        } finally {
            realm.store.lock.unlock();
        }
        if (sortField != null) {
            final Field field = Realm.field(clazz, sortField);
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) Realm.value(a, field);
                    Object y = Realm.value(b, field);
                    return x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                }
            };
            Collections.sort(found, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        }
        if (distinctField != null) {
            Field field = Realm.field(clazz, distinctField);
            Set<Object> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E object : found) {
                if (seen.add(Realm.value(object, field))) {
                    distinct.add(object);
                }
            }
            found = distinct;
        }
        return found;
    }

    private boolean matches(RealmModel object) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = Realm.value(object, fields.get(i));
            if (atMost.get(i)) {
                if (value == null || ((Date) value).compareTo((Date) values.get(i)) > 0) {
                    return false;
                }
            } else if (!Objects.equals(value, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
