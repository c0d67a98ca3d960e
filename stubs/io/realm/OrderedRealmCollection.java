/*
 * Stand-in for Realm's OrderedRealmCollection (part of the in-memory Realm stand-in, see
 * io.realm.Realm).
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E extends RealmModel> extends List<E> {
    /** The in-memory store is never closed under a collection and loads it at once. */
    default boolean isValid() {
        return true;
    }

    default boolean isLoaded() {
        return true;
    }
}
