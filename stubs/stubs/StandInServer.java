// Stand-in for the server of the user's organisation: a small HTTPS server on this machine's
// loopback (certificate for "localhost" from StandInCa) that asks for a client certificate (want,
// not need), keeps its state in memory, and answers the endpoints the app calls. Tests and the
// launcher seed and read the state through the methods below; main() runs it from the command line.
//
// The app's server domain is host() ("localhost:<port>"); every URL below is https://<domain><path>.
// The /api/ endpoints answer 500 {"ok":false,"code":"servererror"} while setFailing(true).
//
// POST /api/app/login
//   request: header X-Nativeclient: yes, optional Cookie: session=<id>; body: a JSON object with the
//            app's login fields (kept for loginRequests(); the stand-in reads none of them).
//   reply:   200 {"ok":true,"path":"/app/"}          device certificate known, user logged in
//            200 {"ok":false,"code":"unknowncert"}   no certificate, or one not registered
//            200 {"ok":false,"code":"notloggedin"}   known device, setLoggedIn(false)
//            always with Set-Cookie: session=<id>; Path=/; Secure; HttpOnly
// The other /api/ endpoints need a known device certificate or the cookie of a successful login,
// and the user logged in; otherwise 401 {"ok":false,"code":"unknowncert"|"notloggedin"}.
//
// GET /api/app/addressbook
//   reply: 200, one JSON object with one array per table, each row as the app's parsers read it
//   (optional strings are left out rather than null; fields marked "or null" may be null):
//     "customer":       {"id":long,"name":string}
//     "customer_role":  {"customer_id":long,"role":string}                 e.g. role "pbx.upload"
//     "contact_type":   {"id":long,"name":string,"uri_schema":string or null}  tel|fax|mailto|xmpp|https
//     "entity":         {"id":long,"type":"person"|"organization"|"usergroup","firstname","lastname",
//                        "name","title":string,"owner","group","salutation":long or null,
//                        "birthdate":"yyyy-MM-dd" or null}
//     "entity_group":   {"id":long,"name":string,"weight":long,"owner":long}
//     "salutation":     {"id":long,"name":string,"weight":long,"owner":long}
//     "address":        {"id":long,"entity1":long,"entity2":long or null,"contact_type":long,
//                        "additional","street","city","country","zipcode":string}
//     "contact_info":   {"id":long,"entity1":long,"entity2":long or null,"contact_type":long,
//                        "type":string,"info":string}
//     "related_entity": {"id":long,"entity1":long,"entity2":long}
//   It is always the whole address book (the app's request carries no timestamp); the app replaces
//   its tables with it. The state can change between two syncs (put, remove, clear).
//
// POST /api/app/taskplaner/last-task
//   request: a JSON array of entity ids, e.g. [10,11]
//   reply:   200 {"task_info":{"id":long,"title":string,"owner_id":long}}, the last added task
//            whose owner_id is one of the ids; {} when there is none.
//
// POST /api/app/pbx/calls
//   request: a JSON array of logged_phone_call rows: {"id":string,"kind":"ring"|"call",
//            "from":string,"to":string,"start":long (epoch ms),"wait":long (ms),"length":long (ms),
//            "status":string,"entity_id":long}
//   reply:   200 {"ok":true}; the rows are kept (uploadedCalls()).
//
// GET /app/ (the path login returns): a static HTML page, for the WebView.
// A body that is not JSON of the shape above gets 400 {"ok":false,"code":"badrequest"}.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request goes through handle(), which is synchronized on the server like the seeding and
 * reading methods, so a test's put or setLoggedIn never falls in the middle of a reply. A login
 * records its cookie's session as successful or not. Later, code() lets a request through on
 * either the registered public key of its client certificate or such a successful session, and
 * then checks loggedIn.
 */
public final class StandInServer implements AutoCloseable {
    public static final String WEB_PATH = "/app/";
    public static final String[] TABLES = {"customer", "customer_role", "contact_type", "entity", "entity_group",
        "salutation", "address", "contact_info", "related_entity"};
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Organisation</title></head>"
            + "<body><h1>Organisation</h1><p>Signed in to the stand-in server.</p></body></html>";

    private final HttpsServer server;
    private final Map<String, X509Certificate> devices = new LinkedHashMap<>();
    private final Map<String, Boolean> sessions = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private final List<JSONObject> calls = new ArrayList<>();
    private final List<JSONObject> logins = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private boolean trustNext;
    private boolean loggedIn = true;
    private boolean failing;

    private StandInServer(int port) throws Exception {
        for (String table : TABLES) {
            tables.put(table, new ArrayList<>());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setEntry("server", StandInCa.serverEntry(), new KeyStore.PasswordProtection(StandInCa.PASSWORD.toCharArray()));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, StandInCa.PASSWORD.toCharArray());
        // The default TLS provider: under Robolectric that is Conscrypt, where the JDK's own fails.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), new TrustManager[] {new AnyClient()}, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
                ssl.setWantClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback port (0: a free one). */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The domain the user types into the app: "localhost:<port>". */
    public String host() {
        return "localhost:" + port();
    }

    public String baseUrl() {
        return "https://" + host();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Makes a device known by its certificate's public key. */
    public synchronized void registerDevice(X509Certificate cert) {
        devices.put(keyOf(cert), cert);
    }

    /** The next login with an unknown certificate registers it (an administrator approving it). */
    public synchronized void trustNextDevice() {
        trustNext = true;
    }

    public synchronized List<X509Certificate> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Whether the user is logged in on the known devices (default true). */
    public synchronized void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /** While true, every /api/ endpoint answers 500. */
    public synchronized void setFailing(boolean value) {
        failing = value;
    }

    /** Adds a row to a table (see TABLES) from key/value pairs; a row with the same "id" is replaced. */
    public synchronized void put(String table, Object... keyValues) {
        JSONObject row = row(keyValues);
        List<JSONObject> rows = table(table);
        if (row.has("id")) {
            rows.removeIf(r -> r.optLong("id") == row.optLong("id"));
        }
        rows.add(row);
    }

    public synchronized void remove(String table, long id) {
        table(table).removeIf(r -> r.optLong("id", Long.MIN_VALUE) == id);
    }

    public synchronized void clear(String table) {
        table(table).clear();
    }

    public synchronized List<JSONObject> rows(String table) {
        return new ArrayList<>(table(table));
    }

    public synchronized void addTask(long id, String title, long ownerId) {
        tasks.add(row("id", id, "title", title, "owner_id", ownerId));
    }

    /** The call rows received, in order. */
    public synchronized List<JSONObject> uploadedCalls() {
        return new ArrayList<>(calls);
    }

    /** The bodies of the login requests received, in order. */
    public synchronized List<JSONObject> loginRequests() {
        return new ArrayList<>(logins);
    }

    /** "METHOD path" of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A small address book: two customers (one with role pbx.upload), a person, a company, a task. */
    public synchronized void seedExample() {
        put("customer", "id", 1, "name", "Example Customer");
        put("customer", "id", 2, "name", "Second Customer");
        put("customer_role", "customer_id", 1, "role", "pbx.upload");
        put("contact_type", "id", 1, "name", "Phone", "uri_schema", "tel");
        put("contact_type", "id", 2, "name", "Fax", "uri_schema", "fax");
        put("contact_type", "id", 3, "name", "E-mail", "uri_schema", "mailto");
        put("contact_type", "id", 4, "name", "Chat", "uri_schema", "xmpp");
        put("contact_type", "id", 5, "name", "Web", "uri_schema", "https");
        put("contact_type", "id", 6, "name", "Office", "uri_schema", null);
        put("entity_group", "id", 1, "name", "Customers", "weight", 0, "owner", 1);
        put("salutation", "id", 1, "name", "Ms", "weight", 0, "owner", 1);
        put("entity", "id", 10, "type", "person", "firstname", "Erika", "lastname", "Mustermann", "title", "Dr.",
                "owner", 1, "group", 1, "salutation", 1, "birthdate", "1980-02-29");
        put("entity", "id", 11, "type", "organization", "name", "Example Ltd", "owner", 1, "group", null,
                "salutation", null, "birthdate", null);
        put("contact_info", "id", 100, "entity1", 10, "entity2", 11, "contact_type", 1, "type", "work", "info", "+49 30 1234567");
        put("contact_info", "id", 101, "entity1", 10, "entity2", null, "contact_type", 3, "type", "work", "info", "erika@example.org");
        put("contact_info", "id", 102, "entity1", 11, "entity2", null, "contact_type", 1, "type", "work", "info", "+49 30 7654321");
        put("contact_info", "id", 103, "entity1", 11, "entity2", null, "contact_type", 2, "type", "work", "info", "+49 30 7654329");
        put("contact_info", "id", 104, "entity1", 11, "entity2", null, "contact_type", 5, "type", "work", "info", "www.example.org");
        put("address", "id", 200, "entity1", 11, "entity2", null, "contact_type", 6, "additional", "",
                "street", "Example Street 1", "city", "Berlin", "country", "DE", "zipcode", "10115");
        put("related_entity", "id", 300, "entity1", 10, "entity2", 11);
        addTask(1, "Send the offer", 10);
    }

    private List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return rows;
    }

    private static JSONObject row(Object... keyValues) {
        JSONObject row = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                row.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return row;
    }

    private static String keyOf(X509Certificate cert) {
        return Base64.getEncoder().encodeToString(cert.getPublicKey().getEncoded());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            requests.add(method + " " + path);
            if (path.equals(WEB_PATH) && method.equals("GET")) {
                send(exchange, 200, "text/html; charset=utf-8", PAGE);
                return;
            }
            if (!path.startsWith("/api/")) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            if (failing) {
                send(exchange, 500, "{\"ok\":false,\"code\":\"servererror\"}");
                return;
            }
            X509Certificate cert = peer(exchange);
            String session = session(exchange);
            if (path.equals("/api/app/login") && method.equals("POST")) {
                logins.add(body.isEmpty() ? new JSONObject() : new JSONObject(body));
                if (cert != null && trustNext && !devices.containsKey(keyOf(cert))) {
                    trustNext = false;
                    registerDevice(cert);
                }
                String code = code(cert, null);
                if (session == null) {
                    session = UUID.randomUUID().toString();
                }
                sessions.put(session, code == null);
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; Secure; HttpOnly");
                send(exchange, 200, code == null ? "{\"ok\":true,\"path\":\"" + WEB_PATH + "\"}"
                        : "{\"ok\":false,\"code\":\"" + code + "\"}");
                return;
            }
            String code = code(cert, session);
            if (code != null) {
                send(exchange, 401, "{\"ok\":false,\"code\":\"" + code + "\"}");
            } else if (path.equals("/api/app/addressbook") && method.equals("GET")) {
                JSONObject book = new JSONObject();
                for (Map.Entry<String, List<JSONObject>> table : tables.entrySet()) {
                    book.put(table.getKey(), new JSONArray(table.getValue()));
                }
                send(exchange, 200, book.toString());
            } else if (path.equals("/api/app/taskplaner/last-task") && method.equals("POST")) {
                JSONArray ids = new JSONArray(body.isEmpty() ? "[]" : body);
                JSONObject task = null;
                for (JSONObject candidate : tasks) {
                    for (int i = 0; i < ids.length(); i++) {
                        if (ids.getLong(i) == candidate.getLong("owner_id")) {
                            task = candidate;
                        }
                    }
                }
                send(exchange, 200, task == null ? "{}" : new JSONObject().put("task_info", task).toString());
            } else if (path.equals("/api/app/pbx/calls") && method.equals("POST")) {
                JSONArray rows = new JSONArray(body);
                for (int i = 0; i < rows.length(); i++) {
                    calls.add(rows.getJSONObject(i));
                }
                send(exchange, 200, "{\"ok\":true}");
            } else {
                send(exchange, 404, "{\"ok\":false,\"code\":\"notfound\"}");
            }
        } catch (Exception e) {
            // A body that is no JSON of the expected shape.
            send(exchange, 400, "{\"ok\":false,\"code\":\"badrequest\"}");
        } finally {
            exchange.close();
        }
    }

    /** Null when the request may go on (a known device, or a session of a successful login), else the error code. */
    private String code(X509Certificate cert, String session) {
        boolean known = cert != null && devices.containsKey(keyOf(cert));
        if (!known && (session == null || !Boolean.TRUE.equals(sessions.get(session)))) {
            return "unknowncert";
        }
        return loggedIn ? null : "notloggedin";
    }

    private static X509Certificate peer(HttpExchange exchange) {
        try {
            return (X509Certificate) ((HttpsExchange) exchange).getSSLSession().getPeerCertificates()[0];
        } catch (Exception e) {
            return null;
        }
    }

    private static String session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                if (cookie.trim().startsWith("session=")) {
                    return cookie.trim().substring("session=".length());
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Accepts any client certificate: devices are told apart by their key, not by an issuer. */
    private static final class AnyClient extends X509ExtendedTrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /** Runs the server with the example address book: StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.seedExample();
        server.trustNextDevice();
        System.out.println("stand-in server on port " + server.port() + " (domain " + server.host() + ")");
        System.out.println("CA trust store: " + StandInCa.installTrustStore() + " (PKCS12, password " + StandInCa.PASSWORD + ")");
    }
}
