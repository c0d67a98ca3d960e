/*
 * Stand-in for Realm's RealmResults (part of the in-memory Realm stand-in, see io.realm.Realm):
 * live, so every read runs its query against the store as it is now.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final String distinctField;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder, String distinctField) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.distinctField = distinctField;
    }

    @Override
    public E get(int location) {
        return query.find(sortField, sortOrder, distinctField).get(location);
    }

    @Override
    public int size() {
        return query.find(sortField, sortOrder, distinctField).size();
    }

    /**
     * Iterates over the objects that match when it starts.
     */
    @Override
    public Iterator<E> iterator() {
        return query.find(sortField, sortOrder, distinctField).iterator();
    }

    public RealmResults<E> distinct(String fieldName) {
        return new RealmResults<>(query, sortField, sortOrder, fieldName);
    }

    public boolean deleteAllFromRealm() {
        query.realm.deleteAll(query.find(sortField, sortOrder, distinctField));
        return true;
    }
}
