// Stand-in for the app's server: a local replacement for the HTTP API that the app (com.meldelor)
// reaches through Retrofit, plus the media and pages its data names. JDK HttpServer + Gson only.
// This file: transport (HTTP, request signature, envelope, media, pages, absolute URLs). Api.java: endpoints and state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A loopback HTTP server that answers the app's form POSTs from data.json through Api, serves
 * files from media/ and HTML pages built from data entries. Each instance owns its HttpServer,
 * thread pool and home folder until stop().
 */
public final class StubServer {
    /** The values SignInterceptor sends and signs with (appid, secret + "&"). */
    public static final String APP_ID = "APP_ID_PLACEHOLDER";
    /**
     * Used both to check the appid field and, with "&" appended, as the HMAC key in checkSig.
     */
    public static final String APP_SECRET = "APP_SECRET_PLACEHOLDER";
    /**
     * Put in the envelope's code when the signature check fails; the HTTP status is still 200, so
     * the app sees the error only in the body.
     */
    static final int SIG_ERROR = 401;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path home;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, Path home) throws IOException {
        this.home = home;
        // data.json is parsed once here and Api keeps the tree, so a missing or malformed file
        // fails construction before anything listens.
        JsonObject data = JsonParser.parseString(Files.readString(home.resolve("data.json"))).getAsJsonObject();
        this.api = new Api(data);
        // Bound to the loopback address only, with a backlog of 64; port 0 lets the OS pick, and
        // baseUrl and port read the result back.
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        // Daemon threads let the JVM exit after tests without calling stop; a cached pool grows
        // with concurrent requests.
        this.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        // One context for "/" sends every request through exchange, which does its own routing.
        http.createContext("/", this::exchange);
        // Because start runs in the constructor, a returned instance already accepts connections.
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port), with data.json and media/ from {@link #findHome()}. */
    public static StubServer start(int port) { return start(port, findHome()); }

    public static StubServer start(int port, Path home) {
        // IOException, for example an unreadable data.json or a port in use, is rethrown unchecked
        // so callers need no try block.
        try { return new StubServer(port, home); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** e.g. "http://127.0.0.1:8080/" — the form Retrofit's baseUrl takes (paths in the APIs are absolute). */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /**
     * With port 0 this is the port the OS assigned.
     */
    public int port() { return http.getAddress().getPort(); }

    /** Test hook: the data.json this server answers from; a change applies from the next request. */
    public JsonObject data() { return api.cfg; }

    /**
     * Stops at once without waiting for exchanges in flight, then interrupts the pool threads.
     */
    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        // The optional first argument is the port; without it a free port is chosen and printed.
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + s.baseUrl() + " (data " + s.home.toAbsolutePath().normalize() + ")");
        System.out.flush();
        // Joining the current thread never returns, which keeps main alive while the daemon
        // workers serve.
        Thread.currentThread().join();
    }

    /** The folder holding data.json and media/: -Dstubserver.home, else stubs/server or . , else near the classes. */
    static Path findHome() {
        // Candidates are tried in insertion order, and the first holding both data.json and a
        // media folder wins.
        List<Path> c = new ArrayList<>();
        String prop = System.getProperty("stubserver.home");
        // The property wins outright and is returned without checking that data.json exists there.
        if (prop != null) return Paths.get(prop);
        c.add(Paths.get("stubs/server"));
        c.add(Paths.get("."));
        try {
            // Walks from the code source location up to the root, adding each ancestor and then
            // its stubs/server; if the location cannot be resolved, only the two relative
            // candidates remain.
            Path p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) { c.add(p); c.add(p.resolve("stubs/server")); }
        } catch (URISyntaxException | RuntimeException ignored) { }
        for (Path p : c) if (Files.isRegularFile(p.resolve("data.json")) && Files.isDirectory(p.resolve("media"))) return p;
        throw new IllegalStateException("stub server data not found; set -Dstubserver.home=<dir with data.json>");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        // Any throwable from routing or a handler becomes a 500 with its toString as body; the
        // finally closes the exchange even when that 500 cannot be sent because headers already
        // went out.
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            // GET and HEAD share handlers, and send drops the body for HEAD; substring(7) strips
            // "/media/" and substring(6) strips "/page/". Any other method gets 404 unless it is
            // POST.
            if ((method.equals("GET") || method.equals("HEAD")) && path.startsWith("/media/")) media(ex, path.substring(7));
            else if ((method.equals("GET") || method.equals("HEAD")) && path.startsWith("/page/")) page(ex, path.substring(6));
            else if (method.equals("POST")) post(ex, path);
            else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(t).getBytes(UTF_8)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private void post(HttpExchange ex, String path) throws IOException {
        // The body is split before decoding because the signature is checked against the raw
        // tokens.
        List<String[]> raw = rawPairs(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        // A failed check does not stop parsing; it only changes the answer chosen below.
        String sigError = checkSig(raw);
        Map<String, String> form = new LinkedHashMap<>();
        // Keys are decoded normally; RAW_FIELDS values keep a literal '+' while other values turn
        // '+' into a space. LinkedHashMap keeps wire order, and a repeated name keeps its last
        // value.
        for (String[] p : raw) form.put(URLDecoder.decode(p[0], UTF_8), RAW_FIELDS.contains(p[0]) ? pctDecode(p[1]) : URLDecoder.decode(p[1], UTF_8));
        // The header name comes from data through Api.tokenName; the token is null when the header
        // is absent.
        String token = ex.getRequestHeaders().getFirst(api.tokenName);
        String host = ex.getRequestHeaders().getFirst("Host");
        // The Host header is echoed so absolute URLs point at the address the app dialed; without
        // it, loopback with this server's port is used.
        String base = "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host) + "/";
        if (path.equals("/train/user/share")) {           // answers image bytes, not the envelope
            // On a signature failure no image is looked up and the answer is 403; a valid
            // signature with no image gives 404. The "/media/" prefix is cut by length, so img is
            // expected to start with it.
            String img = sigError == null ? api.shareImage(form, token) : null;
            // mediaFile rejects names with separators, so a nested path after /media/ counts as
            // missing.
            Path f = img == null ? null : mediaFile(img.substring("/media/".length()));
            if (f == null) send(ex, sigError == null ? 404 : 403, "text/plain", "no share card".getBytes(UTF_8));
            else send(ex, 200, type(f), Files.readAllBytes(f));
            return;
        }
        // Every envelope answer, errors included, goes out as HTTP 200.
        Map<String, Object> env = sigError != null ? Api.env(SIG_ERROR, sigError, null)
                : api.call(path, form, token, ex.getRequestHeaders().getFirst("app-version"));
        // Converting to a tree first lets absolute rewrite strings before serialization.
        JsonElement json = absolute(gson.toJsonTree(env), base);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        // sendResponseHeaders takes -1 for no body, used for HEAD and for empty bodies, since 0
        // would mean a chunked body.
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        // Closing the body stream completes the response.
        if (!head) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Relative data paths ("/media/...", "/page/...", href="/...") become absolute on the host the app used. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue(), base));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base)); }
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            // substring(1) drops the leading slash because base already ends with one.
            if (v.startsWith("/media/") || v.startsWith("/page/")) return new JsonPrimitive(base + v.substring(1));
            // Every href="/ in the string is rewritten, e.g. inside page HTML held in data.
            if (v.contains("href=\"/")) return new JsonPrimitive(v.replace("href=\"/", "href=\"" + base));
        }
        return e;
    }

    // ---------------------------------------------------------------- media and pages

    private Path mediaFile(String name) {
        // Only a plain single file name passes: empty names, any separator, and a leading '.'
        // (which covers "..") give null, keeping lookups inside media/.
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        Path f = home.resolve("media").resolve(name);
        return Files.isRegularFile(f) ? f : null;
    }

    private static String type(Path f) {
        String n = f.getFileName().toString();
        // Chosen by extension only; anything unlisted goes out as octet-stream.
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".m4a") ? "audio/mp4" : "application/octet-stream";
    }

    /** Serves a media file, with single-range support (ExoPlayer and its cache writer ask for ranges). */
    private void media(HttpExchange ex, String name) throws IOException {
        Path f = mediaFile(name);
        if (f == null) { send(ex, 404, "text/plain", "no such media".getBytes(UTF_8)); return; }
        // The whole file is read into memory and then sliced.
        byte[] all = Files.readAllBytes(f);
        // The default is the full file with status 200; to is inclusive.
        int len = all.length, from = 0, to = len - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // Only a single "bytes=" range is honored; multiple ranges or other units fall through to
        // the full file with 200.
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] p = range.substring(6).trim().split("-", 2);
            try {
                // The suffix form "bytes=-N" asks for the last N bytes: len 1000 with "-300" gives
                // from 700, to 999. In "bytes=500-" to stays 999, and an end past the file is
                // clamped to len-1.
                if (p[0].isEmpty()) from = Math.max(0, len - Integer.parseInt(p[1]));
                else { from = Integer.parseInt(p[0]); if (p.length > 1 && !p[1].isEmpty()) to = Math.min(to, Integer.parseInt(p[1])); }
            } catch (NumberFormatException e) { from = len; }
            if (from >= len || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        // Copies only for a strict subrange; a range covering the whole file still answers 206
        // with the original array.
        byte[] part = from == 0 && to == len - 1 ? all : java.util.Arrays.copyOfRange(all, from, to + 1);
        send(ex, status, type(f), part);
    }

    private void page(HttpExchange ex, String name) throws IOException {
        // An unknown page name gives null from Api.page and so a 404 here.
        JsonObject p = api.page(name);
        if (p == null) { send(ex, 404, "text/plain", "no such page".getBytes(UTF_8)); return; }
        // Title and html are inserted without escaping; links in html stay relative here, since
        // absolute runs only on JSON answers, and the browser resolves them against this server.
        String title = p.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + p.get("html").getAsString() + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- request signature

    /** Splits a form body into raw (still encoded) name/value tokens, in order. */
    static List<String[]> rawPairs(String body) {
        List<String[]> out = new ArrayList<>();
        // Each token is split at its first '=' only, so "a=b=c" gives name "a" and value "b=c";
        // empty tokens from "&&" or a trailing "&" are skipped, and a token without '=' gets an
        // empty value.
        for (String part : body.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            out.add(eq < 0 ? new String[]{part, ""} : new String[]{part.substring(0, eq), part.substring(eq + 1)});
        }
        return out;
    }

    /**
     * Rebuilds the map SignInterceptor signed and checks sig; null when it holds, else the message.
     * mac went on the wire as encodeUrl(encodedValue) and was signed as encodedValue (decode once);
     * answer_ids and access_token were signed decoded; every other field was signed as its wire token.
     * create_time is only checked to be a number: under Robolectric the app's clock need not be the real one.
     */
    static String checkSig(List<String[]> raw) {
        // Built from raw tokens rather than the decoded form, so each value stays in the form it
        // was signed in.
        Map<String, String> map = new HashMap<>();
        String sig = null;
        for (String[] p : raw) {
            String k = p[0], v = p[1];
            // sig is left out of the signed map and decoded once so it compares with makeSig's
            // plain Base64.
            if (k.equals("sig")) { sig = URLDecoder.decode(v, UTF_8); continue; }
            if (k.equals("mac") || RAW_FIELDS.contains(k)) v = pctDecode(v);
            map.put(k, v);
        }
        // Checks run in order: missing sig, wrong appid, malformed create_time, then the HMAC; the
        // first failure's message is returned.
        if (sig == null) return "签名缺失";
        if (!APP_ID.equals(map.get("appid"))) return "appid错误";
        String t = map.get("create_time");
        if (t == null || !t.matches("\\d{1,19}")) return "create_time错误";
        String expected = makeSig(map, APP_SECRET + "&");
        return MessageDigest.isEqual(expected.getBytes(UTF_8), sig.getBytes(UTF_8)) ? null : "签名校验失败";
    }

    /** Fields SignInterceptor re-adds with addEncoded(name, decodedValue): a literal '+' stays '+', so decode keeping it. */
    static final java.util.Set<String> RAW_FIELDS = java.util.Set.of("answer_ids", "access_token");

    /**
     * Turning '+' into "%2B" first makes URLDecoder keep it instead of producing a space:
     * "a+b%20c" decodes to "a+b c".
     */
    static String pctDecode(String v) { return URLDecoder.decode(v.replace("+", "%2B"), UTF_8); }

    /** sig = Base64(HmacSHA1(secret, encodeUrl(k1=v1&k2=v2... sorted by key))). */
    public static String makeSig(Map<String, String> params, String secret) {
        // TreeMap sorts keys in String natural order, so uppercase sorts before lowercase; values
        // are joined unencoded and the whole string is encoded once. {b=2, a=1} gives "a=1&b=2",
        // then "a%3D1%26b%3D2".
        String source = new TreeMap<>(params).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            // A missing algorithm or bad key surfaces as IllegalStateException.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(encodeUrl(source).getBytes(UTF_8)));
        } catch (java.security.GeneralSecurityException e) { throw new IllegalStateException(e); }
    }

    /**
     * URLEncoder's form encoding is moved to percent style: a space becomes %20 instead of '+',
     * and '*' becomes %2A.
     */
    public static String encodeUrl(String s) { return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A"); }
}
