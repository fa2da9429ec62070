/*
 * Stand-in for the app's backend, which is not reachable here: a small HTTP server on 127.0.0.1.
 * It answers POST get_all_more_app (form field key) under both of APIClient's base paths with
 * {"data": [...]}, the apps that apps.json beside it lists for that key (an unknown key gets an
 * empty list), each icon given as a URL on this server, and it serves those icon files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final File dir;
    private final JsonObject apps;
    private final HttpServer server;

    /** Serves the apps.json and icons/ of dir on the given port, 0 for any free one. */
    public BackendServer(File dir, int port) throws IOException {
        this.dir = dir;
        apps = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "apps.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/virus/v1/index.php/api/get_all_more_app", this::moreApps);
        server.createContext("/campaigns/api/v1/index.php/api/get_all_more_app", this::moreApps);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    /** The host to give APIClient through the system property firescreen.backend. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void moreApps(HttpExchange exchange) throws IOException {
        String key = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("key")) {
                key = URLDecoder.decode(pair[1], "UTF-8");
            }
        }
        JsonArray data = new JsonArray();
        JsonElement listed = apps.get(key);
        if (listed != null) {
            for (JsonElement app : listed.getAsJsonArray()) {
                JsonObject answer = app.getAsJsonObject().deepCopy();
                answer.addProperty("icon", url() + "/icons/" + answer.get("icon").getAsString());
                data.add(answer);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        File file = new File(dir, "icons/" + new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
