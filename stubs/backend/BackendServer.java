// Stand-in for the app's events service backend (https://www.events-service.example/api/, not reachable here): a loopback HTTP server answering GET events/attendees/?eventId= from the Firestore stand-in's event_attendees documents.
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

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/events/attendees/", this::attendees);
        server.start();
    }

    // The base URL the app's Retrofit client should use, ending in "/api/".
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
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
        // The stand-in completes its reads on the app's main looper, so this thread waits for it.
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("event_attendees").document(eventId).get();
        CountDownLatch done = new CountDownLatch(1);
        read.addOnCompleteListener(task -> done.countDown());
        try {
            if (!done.await(10, TimeUnit.SECONDS) || !read.isSuccessful()) {
                send(exchange, 500, "{}");
                return;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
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
