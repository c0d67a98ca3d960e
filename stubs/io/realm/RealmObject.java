/*
 * Stand-in for Realm's RealmObject (part of the in-memory Realm stand-in, see io.realm.Realm).
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Set when the stored object is deleted. Transient, so neither copies nor Gson carry it.
     */
    transient boolean deleted;

    public final boolean isValid() {
        return !deleted;
    }

    /**
     * Queries run at once here, so an object is always loaded.
     */
    public final boolean isLoaded() {
        return true;
    }
}
