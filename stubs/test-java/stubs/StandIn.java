package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app and its SDK talk to, in one JDK HTTP server on this machine.
 * <ul>
 * <li>http://localhost:18080/api/ : the shop's app API (token refresh, account, badge counts, read marks,
 * count of the account's push tokens), answering from the accounts a run signs in (401 without a bearer token,
 * 403 for one that is not a live session).</li>
 * <li>http://localhost:18080/cdn/ and /web/ : the static CDN and the web site, files under stubs/data/cdn, stubs/data/web.</li>
 * <li>http://localhost:18080/nclick/cc : the click-tracking collector.</li>
 * <li>https://(the SDK's hosts, listed in stubs/data/hosts):443 : the launching API (stubs/data/launching.json), the
 * push API (tokens, user tags), the push delivery-receipt collector, the log collector and the log settings
 * (stubs/data/logsconf.json).</li>
 * </ul>
 * The SDK's hosts reach it through settings only: jdk.net.hosts.file maps them to 127.0.0.1, and a certificate made
 * with keytool at start (SAN: those hosts) is trusted through javax.net.ssl.trustStore.
 * Tests call {@link #start()} from @BeforeClass; by hand:
 * {@code java -cp target/test-classes:~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs.StandIn [launching mode]}
 * (as root, for port 443).
 */
public final class StandIn {
    public static final int PORT = 18080;
    private static final File DATA = new File(System.getProperty("stubs.data", "stubs/data")).getAbsoluteFile();
    private static final File OUT = new File(System.getProperty("stubs.out", "target/stubs")).getAbsoluteFile();
    private static final Gson GSON = new Gson();
    private static final String OK = "{\"header\":{\"isSuccessful\":true,\"resultCode\":0,\"resultMessage\":\"SUCCESS\"}";
    /** What the servers stored, in JDK types only, kept in the system properties so every Robolectric sandbox
     * (each with its own copy of this class) sees the one store of the one running server. */
    @SuppressWarnings("unchecked")
    private static final Map<String, Object> DB =
            (Map<String, Object>) System.getProperties().computeIfAbsent("stubs.StandIn", k -> new ConcurrentHashMap<>());

    private StandIn() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T db(String table, Supplier<T> make) {
        return (T) DB.computeIfAbsent(table, k -> make.get());
    }

    private static <T> List<T> list(String table) {
        return db(table, () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Push API: token -> registration JSON as posted, with activatedDateTime added. */
    public static Map<String, String> pushTokens() {
        return db("pushTokens", ConcurrentHashMap::new);
    }

    /** Push API: user id -> its tag ids. */
    public static Map<String, Set<String>> tags() {
        return db("tags", ConcurrentHashMap::new);
    }

    /** Delivery-receipt collector: each posted body. */
    public static List<String> receipts() {
        return list("receipts");
    }

    /** Log collector: each log entry (one JSON object each). */
    public static List<String> logs() {
        return list("logs");
    }

    /** Click collector: the decoded query of each cc request. */
    public static List<Map<String, String>> clicks() {
        return list("clicks");
    }

    /** App API: ids of the messages marked read. */
    public static Set<Long> readMarks() {
        return db("readMarks", ConcurrentHashMap::newKeySet);
    }

    /** Every request, "METHOD host/path?query", in order of arrival. */
    public static List<String> requests() {
        return list("requests");
    }

    private static Map<String, String> sessions() { // bearer token -> account guid
        return db("sessions", ConcurrentHashMap::new);
    }

    private static Map<String, Integer> retailers() { // account guid -> retailer id
        return db("retailers", ConcurrentHashMap::new);
    }

    private static Map<Long, String> messages() { // message id -> account guid
        return db("messages", ConcurrentHashMap::new);
    }

    private static Map<String, Integer> carts() { // account guid -> items in the cart
        return db("carts", ConcurrentHashMap::new);
    }

    /** The shop's sign-in (done by the web site): makes the account if new, returns a new bearer token for it. */
    public static String signIn(String guid, int retailerId) {
        retailers().put(guid, retailerId);
        String token = "tok-" + UUID.randomUUID();
        sessions().put(token, guid);
        return token;
    }

    /** Ends the session of a bearer token (signed out, expired): the app API then answers it 403. */
    public static void expire(String token) {
        sessions().remove(token);
    }

    /** A push message sent to the account, unread until the app marks it read; returns its id. */
    public static long newMessage(String guid) {
        long id = db("nextMessageId", () -> new AtomicLong(1000)).incrementAndGet();
        messages().put(id, guid);
        return id;
    }

    public static void addToCart(String guid, int items) {
        carts().merge(guid, items, Integer::sum);
    }

    /** Chooses the launching configuration served: a key of stubs/data/launching.json (none, notice, recommended,
     * notice_recommended, required, maintenance). */
    public static void setLaunching(String mode) {
        DB.put("launching", mode);
    }

    /** Serves the launching configuration without its custom block. */
    public static void withoutCustom() {
        DB.put("withoutCustom", true);
    }

    /** Forgets everything stored; the launching configuration goes back to "none". */
    public static void reset() {
        DB.keySet().removeIf(k -> !k.equals("started"));
    }

    /** Points the SDK's hosts here, makes and trusts the certificate and starts both servers (once per JVM); installs
     * the device key store's stand-in ({@link AndroidKeyStoreProvider}). */
    public static synchronized void start() throws Exception {
        AndroidKeyStoreProvider.install();
        if (DB.containsKey("started")) {
            return;
        }
        File hostsFile = new File(DATA, "hosts");
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.setProperty("jdk.net.hosts.file", hostsFile.getPath());
        }
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(hostsFile.toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (!line.startsWith("#")) {
                hosts.addAll(Arrays.asList(parts).subList(1, parts.length));
            }
        }
        try {
            if (!InetAddress.getByName(hosts.get(hosts.size() - 1)).isLoopbackAddress()) {
                throw new IOException("not loopback");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Names were looked up before StandIn.start(): run the JVM with -Djdk.net.hosts.file="
                    + hostsFile.getPath(), e);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, PORT), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(hosts)));
        http.createContext("/", ex -> serve(ex, false));
        https.createContext("/", ex -> serve(ex, true));
        http.setExecutor(Executors.newCachedThreadPool());
        https.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https.start();
        DB.put("started", Boolean.TRUE);
    }

    /** Makes the server's key and certificate with keytool and makes the JVM trust that certificate. */
    private static SSLContext tls(List<String> hosts) throws Exception {
        OUT.mkdirs();
        File keys = new File(OUT, "server.p12");
        File trust = new File(OUT, "truststore.p12");
        keys.delete();
        char[] pass = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=stand-in",
                "-ext", "SAN=dns:" + String.join(",dns:", hosts), "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "changeit").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, pass);
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12", "SUN");
        trustStore.load(null, pass);
        trustStore.setCertificateEntry("stand-in", keyStore.getCertificate("stand-in"));
        try (OutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, pass);
        // The first provider's TLS: under Robolectric that is Conscrypt, with which the JDK's own TLS classes can't
        // start; an engine made now starts the JDK's before Robolectric puts Conscrypt first.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        context.createSSLEngine();
        return context;
    }

    private static void serve(HttpExchange ex, boolean sdk) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests().add(method + " " + ex.getRequestHeaders().getFirst("Host") + path + (query == null ? "" : "?" + query));
            if (sdk) {
                sdk(ex, method, path, query, body);
            } else if (path.startsWith("/api/")) {
                api(ex, method, path.substring(5));
            } else if (path.equals("/nclick/cc")) {
                clicks().add(decode(query));
                reply(ex, 200, "text/plain", "");
            } else if (path.startsWith("/cdn/") || path.startsWith("/web/")) {
                File file = new File(DATA, path);
                file = file.isDirectory() ? new File(file, "index.html") : file;
                file = !file.exists() && path.startsWith("/web/") ? new File(DATA, "web/index.html") : file;
                if (!file.isFile()) {
                    reply(ex, 404, "text/plain", "not found");
                    return;
                }
                String name = file.getName();
                ex.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                        : name.endsWith(".svg") ? "image/svg+xml" : name.endsWith(".jpg") ? "image/jpeg"
                        : name.endsWith(".html") ? "text/html" : "application/octet-stream");
                byte[] bytes = Files.readAllBytes(file.toPath());
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
            } else {
                reply(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The shop's app API: the bearer token names the account; answers {success, data, message, reason}. */
    private static void api(HttpExchange ex, String method, String path) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String guid = auth == null ? null : sessions().get(auth.replaceFirst("^Bearer ", ""));
        JsonObject data = new JsonObject();
        if (auth == null) {
            reply(ex, 401, "application/json", envelope(false, null, "Unauthorized"));
        } else if (guid == null) { // a token that is not (or no longer) a session
            reply(ex, 403, "application/json", envelope(false, null, "Forbidden"));
        } else if (path.equals("authenticate/refresh")) {
            data.addProperty("id_token", signIn(guid, retailers().get(guid)));
            reply(ex, 200, "application/json", envelope(true, data, null));
        } else if (path.equals("buyer/account-information")) {
            data.addProperty("guid", guid);
            data.addProperty("retailerId", retailers().get(guid));
            data.addProperty("status", "ACTIVE");
            reply(ex, 200, "application/json", envelope(true, data, null));
        } else if (path.equals("push/count")) {
            reply(ex, 200, "application/json", envelope(true, counts(guid), null));
        } else if (path.startsWith("push/read/") && (method.equals("PUT") || method.equals("POST"))) {
            long id = Long.parseLong(path.substring(10));
            if (!guid.equals(messages().get(id))) {
                reply(ex, 404, "application/json", envelope(false, null, "No such message"));
                return;
            }
            readMarks().add(id);
            reply(ex, 200, "application/json", envelope(true, counts(guid), null));
        } else if (path.startsWith("push/tokens/")) {
            String uid = path.substring(12);
            long count = pushTokens().values().stream()
                    .filter(t -> uid.equals(string(GSON.fromJson(t, JsonObject.class), "uid"))).count();
            reply(ex, 200, "application/json", envelope(true, GSON.toJsonTree(count), null));
        } else {
            reply(ex, 404, "application/json", envelope(false, null, "Not found"));
        }
    }

    private static JsonObject counts(String guid) {
        JsonObject counts = new JsonObject();
        counts.addProperty("pushCount", messages().entrySet().stream()
                .filter(m -> m.getValue().equals(guid) && !readMarks().contains(m.getKey())).count());
        counts.addProperty("cartCount", carts().getOrDefault(guid, 0));
        return counts;
    }

    private static String envelope(boolean success, JsonElement data, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        json.add("data", data);
        json.addProperty("message", message);
        json.addProperty("reason", message);
        return json.toString();
    }

    /** The SDK's hosts, told apart by path: launching, push API, delivery receipts, log collector, log settings. */
    private static void sdk(HttpExchange ex, String method, String path, String query, String body) throws IOException {
        String[] p = path.split("/"); // "", push, v2.3, appkeys, {appKey}, tokens|uids, ...
        if (path.startsWith("/launching/")) {
            JsonObject conf = GSON.fromJson(read("launching.json"), JsonObject.class);
            JsonObject launching = new JsonObject();
            launching.add("androidClient", conf.get((String) DB.getOrDefault("launching", "none")));
            if (!DB.containsKey("withoutCustom")) {
                launching.add("custom", conf.get("custom"));
            }
            reply(ex, 200, "application/json", OK + ",\"launching\":" + launching + "}");
        } else if (path.startsWith("/push/v2.3/") && p[5].equals("tokens")) {
            if (method.equals("POST")) {
                JsonObject token = GSON.fromJson(body, JsonObject.class);
                if (token.has("oldToken")) {
                    pushTokens().remove(string(token, "oldToken"));
                    token.remove("oldToken");
                }
                token.addProperty("activatedDateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date()));
                pushTokens().put(string(token, "token"), token.toString());
                reply(ex, 200, "application/json", OK + "}");
            } else {
                String token = pushTokens().get(p[6]);
                reply(ex, 200, "application/json", token == null ? notFound("Token not found") : OK + ",\"token\":" + token + "}");
            }
        } else if (path.startsWith("/push/v2.3/") && p[5].equals("uids")) {
            String uid = p[6];
            if (pushTokens().values().stream().noneMatch(t -> uid.equals(string(GSON.fromJson(t, JsonObject.class), "uid")))) {
                reply(ex, 200, "application/json", notFound("UserId not found"));
                return;
            }
            Set<String> tags = tags().computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
            List<String> given = new ArrayList<>();
            if (method.equals("PUT") || method.equals("POST")) {
                GSON.fromJson(body, JsonObject.class).getAsJsonArray("tagIds").forEach(t -> given.add(t.getAsString()));
            } else if (method.equals("DELETE")) {
                Collections.addAll(given, decode(query).getOrDefault("tagIds", "").split(","));
            }
            if (method.equals("PUT")) {
                tags.clear();
            }
            if (method.equals("DELETE")) {
                tags.removeAll(given);
            } else {
                tags.addAll(given);
            }
            reply(ex, 200, "application/json", OK + ",\"tagIds\":" + GSON.toJson(tags) + "}");
        } else if (path.endsWith("/message-delivery-receipts")) {
            receipts().add(body);
            reply(ex, 200, "application/json", OK + "}");
        } else if (path.endsWith("/logsconf")) {
            reply(ex, 200, "application/json", read("logsconf.json"));
        } else if (path.endsWith("/log")) {
            JsonElement sent = GSON.fromJson(body, JsonElement.class);
            JsonArray entries = sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
            if (!sent.isJsonArray()) {
                entries.add(sent);
            }
            JsonArray results = new JsonArray();
            for (JsonElement entry : entries) {
                logs().add(entry.toString());
                results.add(GSON.fromJson("{\"resultCode\":0,\"resultMessage\":\"OK\"}", JsonObject.class));
            }
            reply(ex, 200, "application/json", "{\"header\":{\"isSuccessful\":true,\"resultCode\":0,\"resultMessage\":\"OK\"},"
                    + "\"body\":{\"data\":{\"resultList\":" + results + "}}}");
        } else {
            reply(ex, 404, "text/plain", "not found");
        }
    }

    private static String notFound(String message) {
        return "{\"header\":{\"isSuccessful\":false,\"resultCode\":40401,\"resultMessage\":\"" + message + "\"}}";
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        start();
        setLaunching(args.length > 0 ? args[0] : "none");
        System.out.println("Stand-in server: http://localhost:" + PORT + "/ and https on 127.0.0.1:443; trust store "
                + System.getProperty("javax.net.ssl.trustStore") + ", hosts file " + System.getProperty("jdk.net.hosts.file"));
    }
}
