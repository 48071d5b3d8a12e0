// Stand-in for the Kiwi size-chart service (app.kiwisizing.com): a local HTTP server over kiwi-charts.json.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class KiwiServer {
    private final HttpServer server;

    private KiwiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static KiwiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/size", KiwiServer::handle);
        server.start();
        return new KiwiServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** GET /size?shop&collections&tags&product&vendor&type&source: 200 + chart JSON when one applies, else 404. */
    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String body = null;
        try (Scanner s = new Scanner(KiwiServer.class.getResourceAsStream("/kiwi-charts.json"), "UTF-8")) {
            JSONArray charts = new JSONArray(s.useDelimiter("\\A").next());
            for (int c = 0; c < charts.length() && body == null; c++) {
                JSONObject chart = charts.getJSONObject(c);
                StringBuilder keys = new StringBuilder(",");
                JSONArray products = chart.getJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    keys.append("p:").append(products.get(i)).append(',');
                }
                JSONArray tags = chart.getJSONArray("tags");
                for (int i = 0; i < tags.length(); i++) {
                    keys.append("t:").append(tags.getString(i).toLowerCase()).append(',');
                }
                boolean hit = keys.indexOf(",p:" + q.get("product") + ",") >= 0;
                for (String tag : q.getOrDefault("tags", "").split(",")) {
                    hit |= !tag.trim().isEmpty() && keys.indexOf(",t:" + tag.trim().toLowerCase() + ",") >= 0;
                }
                if (hit) {
                    body = chart.getJSONObject("chart").toString();
                }
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
