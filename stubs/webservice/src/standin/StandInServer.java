// Stand-in for the dealer's web services (not the real servers): a small local HTTP/HTTPS server
// that answers the app's web-service calls from the JSON files in stubs/webservice/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS) for every host name. POST requests are routed
 * by the last path segment to a {@link Handler} (body {"request": {...}}, answer {"d": ...}).
 * GET serves the pages and PDF documents in data/pages, the tracking endpoint piwik.php, CMS pages (cms.html?id=N)
 * and, for every other path, a plain placeholder PNG.
 * Mails and tracking hits are recorded in memory; tests read and clear them through
 * the test helper StandIn (which calls {@link #mails()}, {@link #trackingHits()}, {@link #reset()}).
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final List<Map<String, String>> MAILS = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> HITS = Collections.synchronizedList(new ArrayList<>());
    private static boolean started;

    /** Starts both listeners once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        CoreHandlers.register(HANDLERS);
        VehicleHandlers.register(HANDLERS);
        TransferHandlers.register(HANDLERS);

        InetAddress loopback = InetAddress.getByName("localhost");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] { http, https }) {
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in web services on 127.0.0.1:80 and :443, data in " + dataDir().getAbsolutePath());
    }

    /** Every mail received (SendCustomMail, SendInquiryMail), oldest first. */
    public static List<Map<String, String>> mails() {
        synchronized (MAILS) {
            return new ArrayList<>(MAILS);
        }
    }

    /** Every tracking hit received (piwik.php), oldest first: its query parameters plus "host". */
    public static List<Map<String, String>> trackingHits() {
        synchronized (HITS) {
            return new ArrayList<>(HITS);
        }
    }

    /** Forgets recorded mails and hits and the stored transfer codes. */
    public static void reset() {
        MAILS.clear();
        HITS.clear();
        TransferHandlers.CODES.clear();
    }

    static void recordMail(Map<String, String> mail) {
        MAILS.add(mail);
    }

    /** The data folder: system property standin.data, default stubs/webservice/data (from the project root). */
    public static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/webservice/data"));
    }

    /** Parses a JSON file of the data folder (read anew on each call). */
    public static JsonElement data(String fileName) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), fileName).toPath()), StandardCharsets.UTF_8));
    }

    /** A PNG of one solid colour (rgb = 0xRRGGBB). */
    public static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] line = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    line[1 + x * 3] = (byte) (rgb >> 16);
                    line[2 + x * 3] = (byte) (rgb >> 8);
                    line[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    z.write(line);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
            byte[] ihdr = { 0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0 };
            ihdr[0] = (byte) (width >> 24); ihdr[1] = (byte) (width >> 16); ihdr[2] = (byte) (width >> 8); ihdr[3] = (byte) width;
            ihdr[4] = (byte) (height >> 24); ihdr[5] = (byte) (height >> 16); ihdr[6] = (byte) (height >> 8); ihdr[7] = (byte) height;
            chunk(png, "IHDR", ihdr);
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same PNG as Base64 text (as the services send preview pictures). */
    public static String pngBase64(int width, int height, int rgb) {
        return Base64.getEncoder().encodeToString(png(width, height, rgb));
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.write(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/standin-keystore.jks")), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Query parameters, URL-decoded. */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                JsonObject request = json.has("request") ? json.getAsJsonObject("request") : json;
                Handler handler = HANDLERS.get(method);
                if (handler == null) {
                    send(exchange, 404, "application/json; charset=utf-8", "{\"Message\":\"Unbekannte Methode " + method + "\"}");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.add("d", handler.handle(request));
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
                return;
            }
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            File page = new File(new File(dataDir(), "pages"), method.replaceAll("\\.php$", ".html"));
            if ("piwik.php".equals(method)) {
                params.put("host", exchange.getRequestHeaders().getFirst("Host"));
                HITS.add(params);
                send(exchange, 200, "text/plain; charset=utf-8", "");
            } else if (!method.isEmpty() && page.isFile()) {
                send(exchange, 200, method.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
            } else if ("cms.html".equals(method)) {
                send(exchange, 200, "text/html; charset=utf-8", CoreHandlers.cmsPage(params.get("id")));
            } else {
                int w = Math.min(Integer.parseInt(params.getOrDefault("w", "160")), 2000);
                int h = Math.min(Integer.parseInt(params.getOrDefault("h", "120")), 2000);
                send(exchange, 200, "image/png", png(w, h, 0x406080 + (path.hashCode() & 0x3f3f3f)));
            }
        } catch (Exception e) {
            System.err.println("Stand-in " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "application/json; charset=utf-8", "{\"Message\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
