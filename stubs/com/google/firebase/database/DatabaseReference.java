/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): reads its node once over HTTP
 * on a thread of its own and calls the listener on the main thread, as Firebase does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Each call fetches the node anew with an HTTP GET and ten-second timeouts. A missing URL
     * property, a non-200 answer, an I/O error or bad JSON all call onCancelled, unlike Firebase,
     * which waits for a connection or answers from its cache instead of cancelling on network
     * failures.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String root = System.getProperty(FirebaseDatabase.URL_PROPERTY);
                JsonElement value = null;
                String error;
                if (root == null || root.isEmpty()) {
                    error = "No database: the system property " + FirebaseDatabase.URL_PROPERTY + " is not set";
                } else {
                    String url = root.replaceAll("/+$", "") + "/" + path + ".json";
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            error = "GET " + url + " answered " + connection.getResponseCode();
                        } else {
                            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                                value = JsonParser.parseReader(reader);
                                error = null;
                            }
                        }
                    } catch (IOException | JsonParseException e) {
                        error = "GET " + url + " failed: " + e;
                    }
                }
                final JsonElement snapshotValue = value;
                final String errorMessage = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorMessage != null) {
                            listener.onCancelled(new DatabaseError(errorMessage));
                        } else {
                            listener.onDataChange(new DataSnapshot(snapshotValue));
                        }
                    }
                });
            }
        }).start();
    }
}
