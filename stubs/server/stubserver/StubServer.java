/*
 * Stand-in for the app's backend: the main API host and the circle host, both served under
 * http://127.0.0.1:PORT/ddServer by a small HTTP server on the JDK's com.sun.net.httpserver.
 * The state lives in memory (State), seeded from stubs/server/data.json; every answer is
 * computed from that state and the request. This class is the plumbing: start/stop, the
 * router, request parsing (query, form, multipart) and the JSON envelope {errNo, errMessage, ...}.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {
    public static final String PREFIX = "/ddServer";
    /** The system property the app reads as its main and circle host. */
    public static final String PROPERTY = "remote.server";
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /** One API call: computes the response fields (errNo "200" is added) or throws Err. */
    interface Handler {
        JsonObject handle(Call c);
    }

    /** A non-200 answer: errNo, errMessage and optional extra fields. */
    static class Err extends RuntimeException {
        final String code;
        final JsonObject body;

        Err(String code, String msg) {
            this(code, msg, new JsonObject());
        }

        Err(String code, String msg, JsonObject body) {
            super(msg);
            this.code = code;
            this.body = body;
        }
    }

    /** The parsed request: parameters from the query string and the body, uploaded files. */
    static class Call {
        final State st;
        final String path;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Call(State st, String path) {
            this.st = st;
            this.path = path;
        }

        String p(String key) {
            return params.get(key);
        }

        String p(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A parameter the call cannot do without. */
        String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Err("422", "缺少参数 " + key);
            }
            return v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** The user of the token; an unknown, replaced or expired token answers 410. */
        State.User user() {
            State.User u = st.userByToken(p("token"));
            if (u == null) {
                throw new Err("410", "token无效，请重新登录");
            }
            return u;
        }

        /** The user of the token if one was sent and is valid, else null. */
        State.User userOrNull() {
            return st.userByToken(p("token"));
        }
    }

    private static StubServer sShared;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final File dataFile;
    private State state;
    /** While set, every API and page request fails as if the server could not be reached. */
    private volatile boolean unreachable;

    private StubServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.state = State.load(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        AccountApi.register(routes);
        RentApi.register(routes);
        LockApi.register(routes);
        MoneyApi.register(routes);
        CircleApi.register(routes);
        registerAdmin();
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a server on 127.0.0.1 and a free port with the state of the given data file. */
    public static StubServer start(File dataFile) throws IOException {
        final StubServer s = new StubServer(dataFile);
        // the dispatcher thread inherits the daemon flag of the thread that starts it, so the
        // server never keeps the JVM alive
        Thread starter = new Thread(new Runnable() {
            public void run() {
                s.http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        s.state.baseUrl = s.getBaseUrl();
        return s;
    }

    /** "http://127.0.0.1:PORT/ddServer". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (sShared == this) {
            sShared = null;
        }
    }

    /** The live state (for tests in the class loader that started the server). */
    public State state() {
        return state;
    }

    /** The last SMS verification code issued for the phone number, or null. */
    public String lastCode(String phone) {
        synchronized (this) {
            return state.lastCode(phone);
        }
    }

    /** Reloads the seed state from the data file (tokens and everything else start afresh). */
    public synchronized void reset() throws IOException {
        String base = state.baseUrl;
        state = State.load(dataFile);
        state.baseUrl = base;
        unreachable = false;
    }

    /**
     * Once per JVM: if System property "remote.server" is unset, starts a server on
     * stubs/server/data.json (relative to the working directory) and sets the property to its
     * base URL. Returns the base URL. Robolectric loads this class once per sandbox, so the
     * guard is the property itself.
     */
    public static synchronized String startShared() {
        String url = System.getProperty(PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        try {
            sShared = start(new File("stubs/server/data.json"));
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        System.setProperty(PROPERTY, sShared.getBaseUrl());
        return sShared.getBaseUrl();
    }

    /** The shared server if this class loader started it, else null (use the static helpers). */
    public static StubServer shared() {
        return sShared;
    }

    // ---- helpers for tests; they reach the shared server over HTTP, so they work from any
    // ---- class loader (Robolectric sandbox) in the JVM.

    /** The last SMS code the shared server issued for the phone (the app never sees it). */
    public static String issuedCode(String phone) {
        return admin("issuedCode", "phone", phone);
    }

    /** Moves the shared server's clock forward (e.g. to let a rental last a while). */
    public static void advanceMinutes(long minutes) {
        admin("advanceMinutes", "minutes", String.valueOf(minutes));
    }

    /** An operator approves the rent-out application of a lock (E30 then answers 612). */
    public static void approveShareLock(String lockId) {
        admin("approveShareLock", "lockId", lockId);
    }

    /** An operator bars the user of that phone from renting spaces (rentLock then answers 470). */
    public static void forbidUser(String phone) {
        admin("forbidUser", "phone", phone);
    }

    /** Makes the shared server unreachable for the app (its requests fail) or reachable again. */
    public static void setUnreachable(boolean on) {
        admin("unreachable", "on", String.valueOf(on));
    }

    /** Reloads the shared server's seed state. */
    public static void resetShared() {
        admin("reset", "x", "");
    }

    private static String admin(String op, String key, String value) {
        String base = System.getProperty(PROPERTY);
        if (base == null) {
            base = startShared();
        }
        try {
            URL url = new URL(base + "/stub/" + op + "?" + key + "=" + URLEncoder.encode(value, "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            InputStream in = con.getInputStream();
            String body = new String(readAll(in), UTF8);
            in.close();
            return body.isEmpty() ? null : body;
        } catch (IOException e) {
            throw new IllegalStateException("stub server admin call failed: " + op, e);
        }
    }

    private void registerAdmin() {
        http.createContext(PREFIX + "/stub/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Call c = parse(ex, "");
                String op = ex.getRequestURI().getPath().substring((PREFIX + "/stub/").length());
                String out = "";
                synchronized (StubServer.this) {
                    if (op.equals("issuedCode")) {
                        String code = state.lastCode(c.p("phone"));
                        out = code == null ? "" : code;
                    } else if (op.equals("advanceMinutes")) {
                        state.offsetMs += Long.parseLong(c.p("minutes")) * 60000L;
                    } else if (op.equals("forbidUser")) {
                        state.userByPhone(c.p("phone")).forbidden = true;
                    } else if (op.equals("approveShareLock")) {
                        State.Lock l = state.lock(c.p("lockId"));
                        if (l != null) {
                            l.shareState = "approved";
                            l.rentableFlag = "Y";
                        }
                    } else if (op.equals("unreachable")) {
                        unreachable = Boolean.parseBoolean(c.p("on"));
                    } else if (op.equals("reset")) {
                        reset();
                    }
                }
                send(ex, 200, "text/plain; charset=utf-8", out.getBytes(UTF8));
            }
        });
    }

    // ---- request handling

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (unreachable) {
                send(ex, 503, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            String path = ex.getRequestURI().getPath();
            String apiPath = path.startsWith(PREFIX + "/") ? path.substring(PREFIX.length()) : path;
            Handler h = routes.get(apiPath);
            if (h == null) {
                Call c = parse(ex, apiPath);
                Pages.Result r;
                synchronized (this) {
                    r = Pages.serve(state, c);
                }
                if (r == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(UTF8));
                } else {
                    send(ex, 200, r.type, r.body);
                }
                return;
            }
            Call c = parse(ex, apiPath);
            JsonObject out = new JsonObject();
            synchronized (this) {
                c = rebind(c);
                try {
                    JsonObject res = h.handle(c);
                    out.addProperty("errNo", "200");
                    out.addProperty("errMessage", "成功");
                    if (res != null) {
                        for (Map.Entry<String, com.google.gson.JsonElement> e : res.entrySet()) {
                            out.add(e.getKey(), e.getValue());
                        }
                    }
                } catch (Err e) {
                    out = new JsonObject();
                    out.addProperty("errNo", e.code);
                    out.addProperty("errMessage", e.getMessage());
                    for (Map.Entry<String, com.google.gson.JsonElement> en : e.body.entrySet()) {
                        out.add(en.getKey(), en.getValue());
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /** The state may have been replaced by reset() while the request was parsed. */
    private Call rebind(Call c) {
        if (c.st == state) {
            return c;
        }
        Call n = new Call(state, c.path);
        n.params.putAll(c.params);
        n.files.putAll(c.files);
        return n;
    }

    private Call parse(HttpExchange ex, String apiPath) throws IOException {
        Call c = new Call(state, apiPath);
        parseQuery(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, c);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, LATIN1), c.params);
            }
        }
        return c;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    /** Parts with a file name go to files (by part name), the others to params. */
    static void parseMultipart(byte[] body, String type, Call c) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        String all = new String(body, LATIN1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerAttr(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(LATIN1);
            String lower = headers.toLowerCase();
            if (headerAttr(headers, "filename") != null
                    || (lower.contains("content-type:") && !lower.contains("text/plain"))) {
                c.files.put(name, bytes);
            } else {
                c.params.put(name, new String(bytes, UTF8));
            }
        }
    }

    private static String headerAttr(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(LATIN1), UTF8) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
