package work.shaggy.newsnow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import work.shaggy.newsnow.domain.SelectedValue;

/**
 * Serves the sample database and feeds of stubs/data on 127.0.0.1, with the data's origin replaced
 * by this server's own, and points the Firebase stand-in at it. A path given to put() is answered
 * with that body instead (null: 404). While hold is set, answers wait for it.
 */
public class LocalServer {

    private static final String DATA_ORIGIN = "http://127.0.0.1:8765";

    private final HttpServer server;
    private final Map<String, String> bodies = Collections.synchronizedMap(new HashMap<>());
    public volatile CountDownLatch hold;
    public final String root;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            CountDownLatch latch = hold;
            if (latch != null) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            String path = exchange.getRequestURI().getPath();
            Path file = Paths.get("stubs/data", path);
            String body = bodies.containsKey(path) ? bodies.get(path)
                    : Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
            byte[] bytes = body == null ? new byte[0] : body.replace(DATA_ORIGIN, root).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(FirebaseDatabase.URL_PROPERTY, root);
    }

    private static LocalServer shared;

    /**
     * The server of the whole test run, started on first use.
     */
    public static synchronized LocalServer shared() throws IOException {
        if (shared == null) {
            shared = new LocalServer();
        }
        System.setProperty(FirebaseDatabase.URL_PROPERTY, shared.root);
        return shared;
    }

    /**
     * Waits for the sync that the app's start runs, and returns a Realm instance.
     */
    public static Realm syncedRealm() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        waitUntil(() -> realm.where(SelectedValue.class).equalTo("name", "schema").findFirst() != null);
        return realm;
    }

    public void put(String path, String body) {
        bodies.put(path, body);
    }

    public void reset() {
        bodies.clear();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
