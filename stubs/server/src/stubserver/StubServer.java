/*
 * Stands in for the app's remote server (the retail-agent API behind AppController.domainMain).
 * A small HTTP server (JDK com.sun.net.httpserver + Gson) that does the real work on in-memory
 * state seeded from stubs/server/data.json: every answer is computed from the request and the
 * state of this instance. Form posts to a service page (a path ending in ".aspx") are dispatched
 * by the "ActionName" in their "RequestJson" field; all other calls by their path.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** A refused request: the message goes back in a failure answer. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) { super(message); }
    }

    /** One request: its path, its form (or multipart text) fields, and the parsed RequestJson. */
    static final class Req {
        String path;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Integer> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        /** A field from the form, else from RequestJson; "" when absent. */
        String get(String key) {
            String v = fields.get(key);
            if (v == null && json.has(key) && json.get(key).isJsonPrimitive()) v = json.get(key).getAsString();
            return v == null ? "" : v.trim();
        }
    }

    interface Handler { Object handle(Req r); }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yy - hh:mm a", Locale.US);

    final JsonObject data;
    final Map<String, Handler> paths = new HashMap<>();
    final Map<String, Handler> actions = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private long serial = 1000;

    private StubServer(JsonObject data, int port) throws IOException {
        this.data = data;
        new Accounts(this).register();
        new Payments(this).register();
        new Banking(this).register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a fresh instance on the port (0 = a free one) with the data file's state. */
    public static StubServer start(int port) {
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        try (Reader in = Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8)) {
            return new StubServer(JsonParser.parseReader(in).getAsJsonObject(), port);
        } catch (IOException e) {
            throw new IllegalStateException("Server stand-in cannot start: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state, seeded from the data file (tests change settings through it). */
    public JsonObject data() {
        return data;
    }

    /** The last OTP "sent" to this mobile, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** The main wallet of the member with this mobile (for tests that check a balance). */
    public synchronized double wallet(String mobile) {
        return num(member(mobile), "wallet");
    }

    /** The AEPS wallet of the member with this mobile. */
    public synchronized double aepsWallet(String mobile) {
        return num(member(mobile), "aepsWallet");
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- shared helpers

    /** Makes a 6-digit OTP for the mobile, keeps it as the live one and "sends" it by printing. */
    String sendOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return otp;
    }

    /** Checks and uses up the live OTP of the mobile. */
    boolean useOtp(String mobile, String otp) {
        if (otp.isEmpty() || !otp.equals(otps.get(mobile))) return false;
        otps.remove(mobile);
        return true;
    }

    String newId(String prefix) {
        return prefix + (++serial);
    }

    JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The objects of a data list, oldest first. */
    List<JsonObject> all(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : list(key)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The first object of the list whose field has this value, or null. */
    JsonObject find(String key, String field, String value) {
        for (JsonObject o : all(key)) if (str(o, field).equals(value)) return o;
        return null;
    }

    /** The member's records of a list, newest first, dated within the request's from/to dates. */
    List<JsonObject> mine(String key, JsonObject m, Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all(key)) if (str(o, "member").equals(str(m, "id")) && inRange(r, str(o, "when"))) l.add(0, o);
        return l;
    }

    JsonObject member(String idOrMobile) {
        JsonObject m = find("members", "mobile", idOrMobile);
        return m != null || idOrMobile.isEmpty() ? m : find("members", "id", idOrMobile);
    }

    /** The statement answer: status, message and the rows under "reports" (or another key). */
    static JsonObject rows(String key, JsonArray rows) {
        return obj("status", "success", "message", rows.size() + " records", key, rows);
    }

    /** The rows of the page the request names ("page", from 1, ten rows each); all of them when it names none. */
    static JsonArray page(Req r, JsonArray rows) {
        if (r.get("page").isEmpty()) return rows;
        JsonArray out = new JsonArray();
        int from = (Integer.parseInt(r.get("page")) - 1) * 10;
        for (int i = Math.max(from, 0); i < Math.min(from + 10, rows.size()); i++) out.add(rows.get(i));
        return out;
    }

    /** The member the request speaks for: by "token", or by LoginID/LoginPassword in RequestJson. */
    JsonObject me(Req r) {
        String token = r.get("token");
        if (!token.isEmpty()) {
            JsonObject m = find("members", "token", token);
            if (m == null) throw new Fail("Session expired, please log in again");
            return m;
        }
        JsonObject m = member(r.get("LoginID"));
        if (m == null || !str(m, "password").equals(r.get("LoginPassword"))) {
            throw new Fail("Invalid login credentials");
        }
        return m;
    }

    /** The request's from/to dates (dd-MM-yyyy, inclusive) hold this moment; blank means open. */
    static boolean inRange(Req r, String when) {
        LocalDate day = LocalDateTime.parse(when).toLocalDate();
        try {
            String from = r.get("start_date"), to = r.get("end_date");
            if (!from.isEmpty() && day.isBefore(LocalDate.parse(from, DMY))) return false;
            return to.isEmpty() || !day.isAfter(LocalDate.parse(to, DMY));
        } catch (RuntimeException e) {
            throw new Fail("Dates must be dd-MM-yyyy");
        }
    }

    static String shown(String when) {
        return LocalDateTime.parse(when).format(SHOWN);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static double num(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsDouble();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A positive amount from the request field, else a refusal. */
    static double amount(Req r, String key) {
        try {
            double v = Double.parseDouble(r.get(key));
            if (v > 0 && !Double.isInfinite(v)) return Math.round(v * 100) / 100.0;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("Enter a valid amount");
    }

    /** Moves money in or out of one of the member's wallets ("wallet" or "aepsWallet") and books it. */
    JsonObject move(JsonObject m, String wallet, double delta, String product, String txnid, String remark) {
        double balance = Math.round((num(m, wallet) + delta) * 100) / 100.0;
        if (balance < 0) throw new Fail(wallet.equals("wallet") ? "Insufficient wallet balance" : "Insufficient AEPS wallet balance");
        m.addProperty(wallet, balance);
        JsonObject entry = obj("member", str(m, "id"), "wallet", wallet, "id", newId("LG"), "txnid", txnid,
                "product", product, "amount", Math.abs(delta), "trans_type", delta < 0 ? "debit" : "credit",
                "balance", balance, "remark", remark, "when", now());
        list("ledger").add(entry);
        return entry;
    }

    /** Adds a notification for one member. */
    void notify(JsonObject m, String heading, String body) {
        list("notifications").add(obj("member", str(m, "id"), "heading", heading, "body", body, "date", now()));
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The failure answer: every status key the app's beans read, none with a success word. */
    static JsonObject failure(String message) {
        return obj("status", "failed", "statuscode", "ERR", "StatusCode", "1", "message", message, "Message", message);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        int code = 200;
        try {
            Req r = parse(ex);
            Handler h = null;
            if (r.path.endsWith(".aspx")) h = r.json.has("ActionName") ? actions.get(r.json.get("ActionName").getAsString()) : null;
            else h = route(r.path);
            if (h == null) {
                code = 404;
                answer = failure("No such call: " + (r.json.has("ActionName") ? r.json.get("ActionName").getAsString() : r.path));
            } else {
                synchronized (this) {
                    answer = h.handle(r);
                }
            }
        } catch (Fail f) {
            answer = failure(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = failure("Server error: " + e);
        }
        boolean html = answer instanceof String;
        byte[] body = (html ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A handler for the path: exact, else by the longest registered prefix ending in "/". */
    private Handler route(String path) {
        Handler h = paths.get(path);
        for (String p = path; h == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            h = paths.get(p + "/*");
        }
        return h;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
        path = path.replaceAll("/+", "/");
        r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r);
        if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        else form(new String(body, StandardCharsets.UTF_8), r);
        String rj = r.fields.get("RequestJson");
        if (rj != null) {
            try {
                r.json = JsonParser.parseString(rj).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("RequestJson is not a JSON object");
            }
        }
        return r;
    }

    private static void form(String text, Req r) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become fields; file parts are noted with their size under their form name. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) r.files.put(name.group(1), value.length());
            else {
                String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                // A part written by a JSON converter arrives quoted.
                if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) text = JsonParser.parseString(text).getAsString();
                r.fields.put(name.group(1), text);
            }
        }
    }
}
