/*
 * Stand-in for Realm's RealmModel (part of the in-memory Realm stand-in, see io.realm.Realm).
 */
package io.realm;

public interface RealmModel {
}
