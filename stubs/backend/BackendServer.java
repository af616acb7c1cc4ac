// Stand-in for the app's events service backend (https://www.events-service.example/api/, not reachable here): a loopback HTTP server answering GET events/attendees/?eventId= from the Firestore stand-in's event_attendees documents.
// It also stands in for the app's backend (https://www.backend.example/): POST send-login-link makes an email sign-in link and keeps it in an outbox instead of mailing it.
// POST delete-account?userId= (with the user's ID token as a bearer header) removes the user's auth record and users/{uid}, as the app's backend does with the admin SDK.
package backend;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BackendServer {
    private final HttpServer server;
    private final Map<String, String> outbox = new java.util.concurrent.ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/events/attendees/", this::attendees);
        server.createContext("/send-login-link", this::sendLoginLink);
        server.createContext("/delete-account", this::deleteAccount);
        server.start();
    }

    // The base URL the app's Retrofit client should use, ending in "/api/".
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    // The base URL of the app's backend (the backend.url setting), ending in "/".
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // The last sign-in link made for an email (what the user would find in their mailbox), or null.
    public String lastLoginLink(String email) {
        return outbox.get(email);
    }

    public void stop() {
        server.stop(0);
    }

    // The document event_attendees/{eventId} holds count and logoUrls; an absent document means no attendees.
    private void attendees(HttpExchange exchange) throws IOException {
        String eventId = query(exchange, "eventId");
        if (!"GET".equals(exchange.getRequestMethod()) || eventId == null || eventId.isEmpty()) {
            send(exchange, 400, "{}");
            return;
        }
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("event_attendees").document(eventId).get();
        if (!succeeded(read)) {
            send(exchange, 500, "{}");
            return;
        }
        DocumentSnapshot doc = read.getResult();
        Map<String, Object> body = new LinkedHashMap<>();
        List<Object> logoUrls = new ArrayList<>();
        Object count = 0;
        if (doc.exists()) {
            if (doc.get("count") != null) count = doc.get("count");
            if (doc.get("logoUrls") instanceof List) logoUrls.addAll((List<?>) doc.get("logoUrls"));
        }
        body.put("count", count);
        body.put("logoUrls", logoUrls);
        send(exchange, 200, new Gson().toJson(body));
    }

    // Body {"email", "currentUrl", "mobile"}: a link back to currentUrl carrying a one-time code goes to the outbox.
    private void sendLoginLink(HttpExchange exchange) throws IOException {
        Map<?, ?> body;
        try {
            body = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException e) {
            body = null;
        }
        Object email = body == null ? null : body.get("email");
        Object currentUrl = body == null ? null : body.get("currentUrl");
        if (!"POST".equals(exchange.getRequestMethod()) || !(email instanceof String) || !((String) email).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || !(currentUrl instanceof String)) {
            send(exchange, 400, "{}");
            return;
        }
        String link = currentUrl + "?mode=signIn&oobCode=" + java.util.UUID.randomUUID().toString().replace("-", "") + "&lang=en";
        outbox.put((String) email, link);
        System.out.println("[backend] sign-in link for " + email + ": " + link);
        send(exchange, 200, "{}");
    }

    // The token must be the one the Auth stand-in gives that user ("id-token-<uid>", FirebaseUser.getIdToken).
    private void deleteAccount(HttpExchange exchange) throws IOException {
        String userId = query(exchange, "userId");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod()) || userId == null || userId.isEmpty()) {
            send(exchange, 400, "{}");
            return;
        }
        if (!("Bearer id-token-" + userId).equals(authorization)) {
            send(exchange, 401, "{}");
            return;
        }
        if (!succeeded(FirebaseFirestore.getInstance().collection("users").document(userId).delete())) {
            send(exchange, 500, "{}");
            return;
        }
        com.google.firebase.auth.FirebaseAuth.getInstance().deleteUser(userId);
        send(exchange, 200, "{}");
    }

    // The Firestore stand-in completes its tasks on the app's main looper, so this thread waits for the task.
    private static boolean succeeded(Task<?> task) {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(t -> done.countDown());
        try {
            return done.await(10, TimeUnit.SECONDS) && task.isSuccessful();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
