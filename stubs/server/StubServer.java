// Stand-in for the app's own servers (callback, version API, cover/font API, app pages, uploads, GPS posts):
// one small HTTP server on port 80 of this machine, routing by the Host header; stubs/hosts points the names here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubServer {
    /** The files it serves: apps/<id>.json (app records), fonts/ (font files and previews), www/ (pages, packages). */
    public static File root = new File("stubs/server/data");
    /** Every POST received: "host path" and the body, in order (uploads, GPS posts). */
    public static final List<String> posts = Collections.synchronizedList(new ArrayList<>());
    /** Where uploaded bodies are stored. */
    public static File uploads = new File("target/stub-uploads");
    private static HttpServer server;

    private StubServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        } catch (java.net.BindException alreadyUp) {
            return;   // started by another class loader of this JVM
        }
        server.createContext("/", StubServer::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(ex.getRequestMethod())) {
                uploads.mkdirs();
                File stored = new File(uploads, posts.size() + "-" + new File(path).getName());
                Files.write(stored.toPath(), body);
                posts.add(host + " " + path + (query == null ? "" : "?" + query) + "\n"
                        + new String(body, StandardCharsets.UTF_8));
                send(ex, 200, "{\"code\":\"200\",\"msg\":\"" + stored.getName() + "\"}", "application/json");
            } else if (host.equals("versionapi.example")) {
                File app = new File(root, "apps/" + param(query, "id") + ".json");
                if (!app.isFile()) {
                    send(ex, 404, "", "text/plain");
                    return;
                }
                JSONObject record = new JSONObject(Files.readString(app.toPath()));
                record.put("id", "-1");          // the licence is refused, always
                record.put("package_id", "1");   // the plan tier
                send(ex, 200, new JSONObject().put("Table", new JSONArray().put(record)).toString(), "application/json");
            } else if (host.equals("callback.example")) {
                send(ex, 200, "ok", "text/plain");
            } else if (host.startsWith("api.cover") && path.equals("/api/v1/cover/font")) {
                JSONArray data = new JSONArray();
                File[] fonts = new File(root, "fonts").listFiles((d, n) -> n.endsWith(".ttf") || n.endsWith(".otf"));
                if (fonts != null) {
                    java.util.Arrays.sort(fonts);
                    for (File font : fonts) {
                        String base = font.getName().replaceAll("\\.[^.]*$", "");
                        data.put(new JSONObject().put("row", "fonts/" + base + ".png").put("path", "/fonts/" + font.getName())
                                .put("domain", "http://" + host).put("font_name", base));
                    }
                }
                send(ex, 200, new JSONObject().put("status", "200").put("data", data).toString(), "application/json");
            } else {
                File file = new File(root, (host.startsWith("api.cover") ? "" : "www/") + path);
                if (file.isDirectory()) {
                    file = new File(file, "index.html");
                }
                if (!file.isFile()) {
                    send(ex, 404, "<html><body>404</body></html>", "text/html");
                    return;
                }
                String type = path.endsWith(".html") || file.getName().endsWith(".html") ? "text/html"
                        : path.endsWith(".json") ? "application/json" : "application/octet-stream";
                send(ex, 200, Files.readAllBytes(file.toPath()), type);
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
