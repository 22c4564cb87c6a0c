/*
 * Stand-in for the library's API server (the Cloud host and the vss host, which are one server
 * here): an HTTP server on 127.0.0.1 that answers the endpoints the code calls in the
 * {code, msg, data} envelope, with its state in memory, seeded from stubs/server/seed.json.
 * Settings: system property stub.server.port (default 8089, 0 = any free port) and
 * stub.server.data (default stubs/server/seed.json, relative to the working directory).
 * Paths are normalised (double slashes, the vss area "cmpt/" and the "v2/", "api/" prefixes), so
 * both hosts' forms reach one endpoint. The endpoints, the user token rules (30002) and the paas
 * access token (= the user's account id, as the IM stand-in identifies members by token) are in StubApi.
 * Room messages that a call implies go out on the room's channel through the in-process IM stand-in
 * (com.pelvador.ims.VHIM) shortly after the answer, so that they follow the caller's own handling of it;
 * that needs Android's main looper, so a server started alone (no Android classes) sends none.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubApiServer {

    private final HttpServer server;
    private final ExecutorService pool;
    private final StubApi api;
    /** Sends the room messages; null when there is no IM to send them through. */
    private final ScheduledExecutorService im;
    private final AtomicInteger active = new AtomicInteger();
    private volatile long lastDone;

    private StubApiServer(HttpServer server, ExecutorService pool, StubApi api) {
        this.server = server;
        this.pool = pool;
        this.api = api;
        this.im = Im.available() ? Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-im");
            t.setDaemon(true);
            return t;
        }) : null;
    }

    /**
     * Loads the seed named by stub.server.data and serves on 127.0.0.1:port (0 = any free port).
     */
    public static StubApiServer start(int port) {
        try {
            String data = System.getProperty("stub.server.data", "stubs/server/seed.json");
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8), Feature.OrderedField);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-api");
                t.setDaemon(true);
                return t;
            });
            StubApi api = new StubApi(seed, "http://127.0.0.1:" + server.getAddress().getPort());
            StubApiServer stub = new StubApiServer(server, pool, api);
            server.createContext("/", stub::handle);
            server.setExecutor(pool);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Milliseconds since the server last answered or sent a room message; 0 while either is pending. */
    public long quietFor() {
        return active.get() > 0 ? 0 : System.currentTimeMillis() - lastDone;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (im != null) im.shutdownNow();
    }

    public static void main(String[] args) {
        StubApiServer stub = start(Integer.parseInt(System.getProperty("stub.server.port", "8089")));
        System.out.println("stand-in API server on http://127.0.0.1:" + stub.getPort() + "/" + (stub.im != null ? ""
                : "; started alone it sends no room messages (they go through the in-process IM stand-in, in the app's process)"));
    }

    /** One request: normalised path, parameters (query, form, multipart or JSON body), uploaded files. */
    static final class Req {
        String method;
        String path;
        String token;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        /** Room messages the call implies: {channel, sender account id, data JSON}. */
        final List<String[]> push = new ArrayList<>();
    }

    /** The in-process IM stand-in; its class is loaded only where Android's main looper is. */
    static final class Im {
        static boolean available() {
            try {
                return android.os.Looper.getMainLooper() != null;
            } catch (LinkageError e) {
                return false;
            }
        }

        static void send(String channel, String sender, String data) {
            com.pelvador.ims.VHIM member = new com.pelvador.ims.VHIM(channel, sender);
            member.join();
            member.sendCustomMsg(data, null);
            member.leave();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = normalise(ex.getRequestURI().getPath());
            r.token = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String rawType = ex.getRequestHeaders().getFirst("Content-Type");
            String type = rawType == null ? "" : rawType.toLowerCase();
            if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(rawType);
                if (m.find()) parseMultipart(body, m.group(1), r);
            } else if (type.contains("json") && body.length > 0) {
                for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                    r.p.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            if ("GET".equals(r.method) && (r.path.startsWith("upload/") || r.path.startsWith("static/"))) {
                byte[] file = api.file(r.path);
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
                return;
            }
            send(ex, 200, JSON.toJSONString(api.call(r), SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            String msg = "{\"code\":500,\"msg\":" + JSON.toJSONString(String.valueOf(e)) + ",\"data\":null}";
            send(ex, 200, msg.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
            lastDone = System.currentTimeMillis();
            if (im != null && !r.push.isEmpty()) {
                // after the caller has had the answer: its own handling comes before the message
                active.incrementAndGet();
                im.schedule(() -> {
                    try {
                        for (String[] m : r.push) Im.send(m[0], m[1], m[2]);
                    } finally {
                        lastDone = System.currentTimeMillis();
                        active.decrementAndGet();
                    }
                }, 250, TimeUnit.MILLISECONDS);
            }
            active.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * "//api/inav/get/", "/cmpt/v2/inav/apply", "v2/room/get-attributes": collapse slashes, drop
     * the vss area "cmpt/" and the "v2/" and "api/" prefixes, so each endpoint has one name.
     */
    static String normalise(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        for (String prefix : new String[]{"cmpt/", "v2/", "api/"}) {
            if (p.startsWith(prefix)) p = p.substring(prefix.length());
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null && fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
