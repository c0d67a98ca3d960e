/*
 * Stand-in for Realm's Sort (part of the in-memory Realm stand-in, see io.realm.Realm).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
