package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the two web services the app calls, on one loopback port (127.0.0.1 only):
 * the old JSON service under {@value #SERVICE_PATH} (POST, or GET with the RequestObject JSON in
 * the Request-Infos header) and the REST API at the root (GET api/..., ClubWV/..., MatchWV/...).
 * Data: server-data.json on the class path; the write calls are kept in memory while it runs.
 * <p>
 * Point the app at it with Constant.defaultHostDomain = "http://127.0.0.1:PORT",
 * Constant.servicePath = defaultHostDomain + SERVICE_PATH, APIService.baseUrl = "http://127.0.0.1:PORT/",
 * APIService.baseUrl2 = Constant.servicePath.
 */
public final class ReplacementServer {

    public static final String SERVICE_PATH = "/webservices/sportsnews_vs3.svc/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore;
    private final OldService mOldService;
    private final RestApi mRestApi;
    private volatile boolean mLog;

    private ReplacementServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        mStore = new Store();
        Fmt fmt = new Fmt("http://127.0.0.1:" + mServer.getAddress().getPort());
        mOldService = new OldService(mStore, fmt);
        mRestApi = new RestApi(mStore, fmt);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port (see {@link #port()}). */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.mServer.start();
        return server;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The Data elements the write calls of that method name sent so far, oldest first. */
    public List<JsonElement> writes(String methodName) {
        return mStore.writes(methodName);
    }

    /** Runs the server alone: port from the first argument (default 8080), until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer server = start(port);
        server.mLog = true;
        String host = "http://127.0.0.1:" + server.port();
        System.out.println("Old JSON service (Constant.servicePath, APIService.baseUrl2): " + host + SERVICE_PATH);
        System.out.println("REST API (APIService.baseUrl): " + host + "/");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            if (mLog) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (rawPath.startsWith(SERVICE_PATH)) {
                List<String> segments = segments(rawPath.substring(SERVICE_PATH.length()));
                String method = segments.isEmpty() ? "" : segments.remove(0);
                JsonObject reply = mOldService.call(method, segments, request(exchange));
                if (reply == null) send(exchange, 404, "text/plain", "Không có phương thức " + method);
                else send(exchange, 200, "application/json", GSON.toJson(reply));
                return;
            }
            RestApi.Reply reply = mRestApi.call(segments(rawPath.substring(1)));
            if (reply == null) send(exchange, 404, "text/plain", "Không tìm thấy " + rawPath);
            else if (reply.json != null) send(exchange, reply.status, "application/json", GSON.toJson(reply.json));
            else send(exchange, reply.status, "text/html", reply.html);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Lỗi máy chủ: " + e);
        } finally {
            exchange.close();
        }
    }

    /** The RequestObject JSON: the body, or else the Request-Infos header; an empty object when neither parses. */
    private static JsonObject request(HttpExchange exchange) throws IOException {
        String text = readBody(exchange.getRequestBody());
        if (text.trim().isEmpty()) {
            String header = exchange.getRequestHeaders().getFirst("Request-Infos");
            text = header == null ? "" : header;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (Exception ignored) {
            // not JSON: treated as no request
        }
        return new JsonObject();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Path segments, each percent-decoded ('+' stays '+'); empty segments dropped. */
    static List<String> segments(String rawPath) {
        List<String> list = new ArrayList<>();
        for (String s : rawPath.split("/")) if (!s.isEmpty()) list.add(percentDecode(s));
        return list;
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < s.length()) {
            if (s.charAt(i) == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
