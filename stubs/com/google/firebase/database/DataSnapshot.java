/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): the node's JSON, mapped to the asked
 * type with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private static final Gson gson = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return gson.fromJson(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return gson.fromJson(value, typeIndicator.getType());
    }
}
