// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the two list
// endpoints (form params page, class_id) by paging stubs/backend/data.json, and serves the audio
// files the items name from stubs/backend/audio/. Paths are taken from the working directory (the
// project folder, as Maven runs tests).
package backend;

import com.google.gson.JsonArray;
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
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PeisuBackend {
    /** The base URL of the app's endpoints (read by Ponstants). */
    public static final String PROPERTY = "peisu.baseUrl";
    private static final String STARTED = "peisu.backend.started";
    private static final File DIR = new File("stubs/backend");
    private static final int PAGE_SIZE = 10;

    /**
     * Starts the server on a free port the first time in this JVM (also across Robolectric's class
     * loaders), sets peisu.baseUrl to its address and returns it: http://127.0.0.1:PORT/api/v1/.
     */
    public static synchronized String start() throws IOException {
        String baseUrl = System.getProperty(STARTED);
        if (baseUrl == null) {
            baseUrl = start(0);
            System.setProperty(STARTED, baseUrl);
        }
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    /** By hand, from the project folder: the optional argument is the port. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static String start(int port) throws IOException {
        final JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (final String list : data.keySet()) {
            server.createContext("/api/v1/" + list, exchange -> answerList(exchange, data.getAsJsonObject(list), host));
        }
        server.createContext("/audio/", PeisuBackend::answerFile);
        server.start();
        return host + "api/v1/";
    }

    /** {"code":200,"message":..,"data":{"info":{"data":[..],"last_page":N}}}, or code 404 for a class not in the data. */
    private static void answerList(HttpExchange exchange, JsonObject classes, String host) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray items = classes.getAsJsonArray(String.valueOf(form.get("class_id")));
        if (items == null) {
            answer.addProperty("code", 404);
            answer.addProperty("message", "没有这个分类");
        } else {
            int from = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(items.size(), from + PAGE_SIZE); i++) {
                JsonObject item = items.get(i).getAsJsonObject().deepCopy();
                item.addProperty("url", host + "audio/" + item.remove("file").getAsString());
                page.add(item);
            }
            JsonObject info = new JsonObject();
            info.add("data", page);
            info.addProperty("last_page", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            JsonObject body = new JsonObject();
            body.add("info", info);
            answer.addProperty("code", 200);
            answer.addProperty("message", "成功");
            answer.add("data", body);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
    }

    private static void answerFile(HttpExchange exchange) throws IOException {
        File file = new File(DIR, "audio/" + new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "audio/wav", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
