/*
 * Stand-in for Realm's @Index (part of the in-memory Realm stand-in, see io.realm.Realm): the
 * stand-in scans its objects, so the mark changes nothing.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
