/*
 * Stand-in for Firebase's GenericTypeIndicator (see FirebaseDatabase): a subclass names the
 * generic type to map a node to.
 */
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
