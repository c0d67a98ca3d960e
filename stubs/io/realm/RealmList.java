/*
 * Stand-in for Realm's RealmList (part of the in-memory Realm stand-in, see io.realm.Realm): a
 * plain list, always valid and loaded.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> implements OrderedRealmCollection<E> {
}
