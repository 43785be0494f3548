// Stands in, on this machine, for the app's PHP web service, FCM's send endpoint (/fcm/send) and the geo-IP service (/geoip).
// JDK only. Start: java stubs/server/webservice/WebServiceStub.java [port] [datafile]  (defaults 8080, stubs/data/webservice.txt)
// Tests: WebServiceStub stub = WebServiceStub.start(0, "stubs/data/webservice.txt"); ... stub.base() ... stub.stop();
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server answering every script the app calls, backed by an in-memory store
 * ({@link #tables}) seeded from a data file. Nothing is written back to the file: a restart
 * starts again from the seed.
 */
public class WebServiceStub {

    /** One PHP script: gets the posted (and query) params, returns the JSON body. */
    public interface Script {
        String answer(Map<String, String> params) throws Exception;
    }

    /** Every script, keyed by its file name ("paystripe.php"); a test may replace an entry. */
    public final Map<String, Script> scripts = new LinkedHashMap<String, Script>();
    /** The store: table name to rows, each row a map of column to value. */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
    /** FCM messages sent through /fcm/send: "to" plus the data fields. */
    public final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
    /** Files stored by file_upload.php, served at base() + "uploads/" + name. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();

    /** The keys of doctor-details' docs_arr (doctors-list.php adds "id" and "video_fees"). */
    static final String[] DOC_KEYS = {"name", "specialization", "city", "country", "district", "language",
            "pReview", "address", "image", "employer", "employement", "lat", "lon"};
    static final String[] FEE_KEYS = {"video_fees", "clinic_fees", "home_fees", "international_fees"};

    private HttpServer server;
    private ExecutorService pool;
    private int counter;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/data/webservice.txt";
        WebServiceStub stub = start(port, data);
        System.out.println("Web service stand-in at " + stub.base() + " (data " + data + "), Ctrl-C to stop");
        Thread.currentThread().join();
    }

    /** Loads the data file (none if null) and starts serving; port 0 takes a free port. */
    public static WebServiceStub start(int port, String dataFile) throws IOException {
        WebServiceStub stub = new WebServiceStub();
        if (dataFile != null) {
            stub.load(dataFile);
        }
        stub.server = HttpServer.create(new InetSocketAddress(port), 0);
        stub.server.createContext("/", stub::handle);
        stub.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "webservice-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.pool);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    WebServiceStub() {
        register();
    }

    // ------------------------------------------------------------------ the scripts

    private void register() {
        // Billing stand-in: it never charges, so every card is declined unless a test replaces this entry.
        scripts.put("paystripe.php", p -> {
            insert("payments", p).put("paid", "no");
            return code("300");
        });
        scripts.put("book-appointment.php", p -> {
            if (empty(p.get("patientid")) || empty(p.get("docid"))) {
                return code("500");
            }
            Map<String, String> row = insert("bookings", p);
            return json(map("responsecode", "100", "bookid", row.get("id")));
        });
        scripts.put("view-previous-consultation-2.php", p -> rows("pconslt_arr", where("consultations", "docid", p.get("docid")),
                "date", "patient_name", "cost", "type", "myreviews", "reviews"));
        scripts.put("view-future-consultation.php", p -> {
            List<Map<String, String>> booked = where("bookings", "docid", p.get("docid"));
            Collections.sort(booked, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> b) {
                    return value(a, "date").compareTo(value(b, "date"));
                }
            });
            return rows("fconslt_arr", booked, "date", "patient_name", "bookid", "patientid", "docid", "meeting_method",
                    "meeting_purpose", "current_medical_condition", "shareInformation", "fees", "payment_method",
                    "createddatetime", "status", "images", "phone");
        });
        scripts.put("view-patient-comments.php", p -> rows("pcom_arr", where("comments", "docid", p.get("docid")),
                "date", "patient_name", "comments"));
        scripts.put("update-calls-calling.php", p -> {
            Map<String, String> booking = one("bookings", "id", p.get("bookid"));
            if (booking == null) {
                return code("500");
            }
            booking.put("calling", nz(p.get("callingstatus")));
            return code("100");
        });
        scripts.put("vidyo.php", p -> {
            String name = p.get("username");
            if (empty(name)) {
                return code("500");
            }
            String token = "token-" + name + "-" + (++counter);
            insert("vidyo", map2("username", name, "token", token));
            return json(map("responsecode", "100", "token", token));
        });
        scripts.put("update-user-busy.php", p -> {
            if (empty(p.get("id"))) {
                return code("500");
            }
            user(p.get("id")).put("busy", nz(p.get("busy")));
            return code("100");
        });
        scripts.put("doctor-details.php", p -> {
            Map<String, String> doc = one("doctors", "id", p.get("userid"));
            if (doc == null) {
                return code("500");
            }
            String id = doc.get("id");
            Map<String, Object> out = map("responsecode", "100");
            Map<String, Object> fees = fees(id);
            out.put("responsecodefees", fees == null ? "300" : "200");
            if (fees != null) {
                out.put("fees", fees);
            }
            out.put("docs_arr", doctor(doc));
            out.put("docs_edu_arr", pick(where("education", "userid", id), "year", "degree", "speciality", "institute"));
            out.put("docs_board_arr", pick(where("board", "userid", id), "year", "title", "institute"));
            out.put("docs_awards_arr", pick(where("awards", "userid", id), "awardedby", "title", "year"));
            out.put("docs_promem_arr", pick(where("membership", "userid", id), "year", "title", "institute"));
            return json(out);
        });
        scripts.put("doctor-available-times.php", p -> {
            String id = p.get("userid"), day = p.get("avlday"), date = p.get("dateonly");
            List<Object> slots = new ArrayList<Object>();
            List<Map<String, String>> bookings = where("bookings", "docid", id);
            for (Map<String, String> s : where("slots", "docid", id)) {
                if (!nz(s.get("day")).equalsIgnoreCase(nz(day))) {
                    continue;
                }
                for (String time : nz(s.get("times")).split(",")) {
                    time = time.trim();
                    boolean booked = false;
                    for (Map<String, String> b : bookings) {
                        booked |= (date + " " + time + ":00").equals(b.get("bookingdatetime"));
                    }
                    slots.add(map("day", day, "time", time, "available", booked ? "no" : "yes"));
                }
            }
            return slots.isEmpty() ? code("500") : json(map("responsecode", "100", "docs_avl_arr", slots));
        });
        scripts.put("doctor-meeting-method.php", p -> {
            Map<String, Object> fees = one("doctors", "id", p.get("userid")) == null ? null : fees(p.get("userid"));
            return fees == null ? code("500") : json(map("responsecode", "100", "fees", fees));
        });
        scripts.put("year-lifestyle.php", p -> rows("years", table("years"), "id", "name"));
        scripts.put("specializations.php", p -> rows("specializations", table("specializations"), "id", "specialization"));
        scripts.put("view-doctor-specialization.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, String> r : where("doctor_specialization", "user_id", p.get("userid"))) {
                out.add(map("user_id", r.get("user_id"), "specialization", specialization(r.get("specialization"))));
            }
            return out.isEmpty() ? code("500") : json(map("responsecode", "100", "dspecl_arr", out));
        });
        // "100" with an empty list crashes the app (list.get(0)), so no rows answer "500".
        scripts.put("view-doctor-education.php", p -> rows("deducation_arr", where("education", "userid", p.get("userid")),
                "degree", "speciality", "institute", "year", "image"));
        scripts.put("view-doctor-board-certificate.php", p -> rows("dboard_arr", where("board", "userid", p.get("userid")),
                "title", "institute", "year", "image"));
        scripts.put("view-doctor-professional-membership.php", p -> rows("dprof_arr", where("membership", "userid", p.get("userid")),
                "title", "institute", "year", "image"));
        scripts.put("view-doctor-awards.php", p -> rows("dawards_arr", where("awards", "userid", p.get("userid")),
                "title", "awardedby", "year", "image"));
        scripts.put("add-doctor-specialization.php", p -> {
            String id = p.get("userid");
            if (empty(id) || empty(p.get("specialization"))) {
                return code("500");
            }
            table("doctor_specialization").removeAll(where("doctor_specialization", "user_id", id));
            insert("doctor_specialization", map2("user_id", id, "specialization", p.get("specialization")));
            return code("100");
        });
        adder("add-doctor-education.php", "education", "degree");
        adder("add-doctor-board-certificate.php", "board", "title");
        adder("add-doctor-professional-membership.php", "membership", "title");
        adder("add-doctor-awards.php", "awards", "title");
        scripts.put("update-token.php", p -> {
            if (empty(p.get("userid"))) {
                return code("500");
            }
            String token = nz(p.get("token"));
            user(p.get("userid")).put("token", token.equals("no") ? "" : token);
            return code("100");
        });
        // Not named by the app's code: the push token update-token.php keeps, and the doctor list.
        scripts.put("view-user-token.php", p -> {
            Map<String, String> u = one("users", "id", p.get("userid"));
            return u == null || empty(u.get("token")) ? code("500") : json(map("responsecode", "100", "token", u.get("token")));
        });
        scripts.put("doctors-list.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, String> doc : table("doctors")) {
                Map<String, Object> d = doctor(doc);
                Map<String, Object> fees = fees(doc.get("id"));
                d.put("id", doc.get("id"));
                d.put("video_fees", fees == null ? "" : fees.get("video_fees"));
                out.add(d);
            }
            return out.isEmpty() ? code("500") : json(map("responsecode", "100", "doctors_arr", out));
        });
    }

    /** An add-doctor-*.php script: stores the params as a row; "500" without userid or the mandatory field. */
    private void adder(String script, final String table, final String mandatory) {
        scripts.put(script, p -> {
            if (empty(p.get("userid")) || empty(p.get(mandatory)) || "0".equals(p.get(mandatory))) {
                return code("500");
            }
            insert(table, p);
            return code("100");
        });
    }

    /** docs_arr of a doctor row; the specialization saved by add-doctor-specialization.php wins. */
    private Map<String, Object> doctor(Map<String, String> doc) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String k : DOC_KEYS) {
            d.put(k, nz(doc.get(k)));
        }
        List<Map<String, String>> saved = where("doctor_specialization", "user_id", doc.get("id"));
        if (!saved.isEmpty()) {
            d.put("specialization", specialization(saved.get(saved.size() - 1).get("specialization")));
        }
        return d;
    }

    /** The fees object of a doctor ("no" for a way not offered), or null for a doctor taking no bookings. */
    private Map<String, Object> fees(String docid) {
        Map<String, String> row = one("fees", "docid", docid);
        if (row == null) {
            return null;
        }
        Map<String, Object> fees = new LinkedHashMap<String, Object>();
        for (String k : FEE_KEYS) {
            fees.put(k, empty(row.get(k)) ? "no" : row.get(k));
        }
        return fees;
    }

    /** A specialization id (also the spinner position, as ids are 1..n in order) to its name. */
    private String specialization(String idOrName) {
        Map<String, String> s = one("specializations", "id", idOrName);
        return s == null ? nz(idOrName) : nz(s.get("specialization"));
    }

    // ------------------------------------------------------------------ the store

    /** Reads lines "table<TAB>key=value<TAB>key=value..." ('#' lines and blank lines skipped). */
    void load(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t+");
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                if (eq > 0) {
                    row.put(cells[i].substring(0, eq).trim(), cells[i].substring(eq + 1));
                }
            }
            insert(cells[0].trim(), row);
        }
    }

    public List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, String>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds a copy of the values as a row, with the next numeric "id" if it has none. */
    Map<String, String> insert(String name, Map<String, String> values) {
        List<Map<String, String>> rows = table(name);
        Map<String, String> row = new LinkedHashMap<String, String>(values);
        if (empty(row.get("id"))) {
            int max = 0;
            for (Map<String, String> r : rows) {
                try {
                    max = Math.max(max, Integer.parseInt(r.get("id")));
                } catch (NumberFormatException e) {
                    // not a numeric id
                }
            }
            row.put("id", String.valueOf(max + 1));
        }
        rows.add(row);
        return row;
    }

    List<Map<String, String>> where(String name, String column, String value) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : table(name)) {
            if (value != null && value.equals(r.get(column))) {
                out.add(r);
            }
        }
        return out;
    }

    Map<String, String> one(String name, String column, String value) {
        List<Map<String, String>> rows = where(name, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The users row (patients and doctors: name, phone, token, busy), created if missing. */
    Map<String, String> user(String id) {
        Map<String, String> u = one("users", "id", id);
        return u != null ? u : insert("users", map2("id", id, "name", ""));
    }

    /** A column of a row; date, patient_name, phone and bookid fall back to the booking's own fields. */
    String value(Map<String, String> row, String column) {
        if (row.containsKey(column)) {
            return nz(row.get(column));
        }
        if (column.equals("date")) {
            return nz(row.get("bookingdatetime"));
        }
        if (column.equals("bookid")) {
            return nz(row.get("id"));
        }
        if (column.equals("patient_name") || column.equals("phone")) {
            Map<String, String> u = one("users", "id", row.get("patientid"));
            return u == null ? "" : nz(u.get(column.equals("phone") ? "phone" : "name"));
        }
        return "";
    }

    List<Object> pick(List<Map<String, String>> rows, String... columns) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : rows) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String c : columns) {
                m.put(c, value(r, c));
            }
            out.add(m);
        }
        return out;
    }

    /** {"responsecode":"100", key:[rows]} or {"responsecode":"500"} when there are none. */
    String rows(String key, List<Map<String, String>> rows, String... columns) {
        return rows.isEmpty() ? code("500") : json(map("responsecode", "100", key, pick(rows, columns)));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/uploads/")) {
                    byte[] file = uploads.get(path.substring("/uploads/".length()));
                    String type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                            : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                    send(ex, file == null ? 404 : 200, type, file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
                } else if (path.equals("/fcm/send")) {
                    sendJson(ex, 200, fcm(ex.getRequestHeaders().getFirst("Authorization"), body));
                } else if (path.equals("/geoip") || path.startsWith("/geoip/")) {
                    String ip = path.length() > 7 ? path.substring(7) : ex.getRemoteAddress().getAddress().getHostAddress();
                    sendJson(ex, 200, geoip(ip));
                } else if (path.endsWith("/file_upload.php")) {
                    String name = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                    byte[] text = (name == null ? "no uploadedfile part" : "uploaded " + name).getBytes(StandardCharsets.UTF_8);
                    send(ex, name == null ? 400 : 200, "text/plain; charset=utf-8", text);
                } else {
                    Script script = scripts.get(path.substring(path.lastIndexOf('/') + 1));
                    if (script == null) {
                        sendJson(ex, 404, json(map("error", "no such script: " + path)));
                    } else {
                        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
                        params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                        sendJson(ex, 200, script.answer(params));
                    }
                }
            }
        } catch (Exception e) {
            boolean bad = e instanceof IllegalArgumentException || e instanceof IndexOutOfBoundsException;
            sendJson(ex, bad ? 400 : 500, json(map("error", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    /** Legacy FCM HTTP: {"to": token, "data": {...}}, header "Authorization: key=...". */
    String fcm(String authorization, byte[] body) {
        Map<String, Object> msg = new JsonReader(new String(body, StandardCharsets.UTF_8)).object();
        Object to = msg.get("to");
        // Only the "key=" prefix of the Authorization header is checked, never the key itself. The
        // public legacy FCM endpoint answers HTTP 401 to a missing or wrong server key. Here any
        // key is accepted, and a missing one still gets status 200 with a MissingAuthorization
        // result in the JSON body.
        boolean keyed = authorization != null && authorization.startsWith("key=");
        // Only the "to" field names a recipient here. A body that addresses devices through the
        // legacy "registration_ids" array, which the public endpoint accepts, gets
        // MissingRegistration from this method.
        if (!keyed || to == null || to.toString().isEmpty()) {
            String error = keyed ? "MissingRegistration" : "MissingAuthorization";
            return json(map("success", 0, "failure", 1, "results", Arrays.asList(map("error", error))));
        }
        Map<String, String> kept = map2("to", to.toString());
        if (msg.get("data") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) msg.get("data")).entrySet()) {
                kept.put(e.getKey().toString(), String.valueOf(e.getValue()));
            }
        }
        // The message is only recorded in the messages list for a test to read, and no device ever
        // receives it. FirebaseMessagingService.onMessageReceived is therefore not called by this
        // send.
        messages.add(kept);
        // Both ids are built from the count of recorded messages, unlike the public service, which
        // generates its own ids. For example, the third accepted send answers multicast_id 3 and
        // message_id "0:stub3", and a restart counts from 1 again.
        return json(map("multicast_id", messages.size(), "success", 1, "failure", 0, "canonical_ids", 0,
                "results", Arrays.asList(map("message_id", "0:stub" + messages.size()))));
    }

    /** ip-api style answer from the "ip" table. */
    String geoip(String ip) {
        if (ip.equals("0:0:0:0:0:0:0:1") || ip.equals("::1")) {
            ip = "127.0.0.1";
        }
        // Only addresses seeded in the "ip" table resolve. Any other address, including public
        // ones that ip-api would locate, answers status "fail" with the message "unknown address".
        Map<String, String> row = one("ip", "ip", ip);
        if (row == null) {
            return json(map("status", "fail", "message", "unknown address", "query", ip));
        }
        Map<String, Object> out = map("status", "success");
        for (String k : new String[] {"country", "countryCode", "region", "regionName", "city", "timezone", "isp"}) {
            out.put(k, nz(row.get(k)));
        }
        out.put("lat", Double.valueOf(row.get("lat")));
        out.put("lon", Double.valueOf(row.get("lon")));
        out.put("query", ip);
        return json(out);
    }

    /** Stores the multipart part named "uploadedfile" under its filename; returns the name or null. */
    String upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        Pattern field = Pattern.compile("(^|[;\\s])name=\"uploadedfile\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = file.matcher(head < 0 ? "" : part.substring(0, head));
            if (head < 0 || !m.find() || !field.matcher(part.substring(0, head)).find()) {
                continue;
            }
            String name = m.group(1).replaceAll(".*[/\\\\]", "");
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            if (!name.isEmpty()) {
                uploads.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                return name;
            }
        }
        return null;
    }

    static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ------------------------------------------------------------------ JSON

    static String code(String responsecode) {
        return json(map("responsecode", responsecode));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i].toString(), keysAndValues[i + 1]);
        }
        return m;
    }

    static Map<String, String> map2(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Writes maps, lists, numbers, booleans, null and strings (everything else as its string). */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    /** Reads the FCM body: objects, arrays, strings; numbers, true, false and null kept as their text. */
    static class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Map<String, Object> object() {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            expect('{');
            if (peek() == '}') {
                i++;
                return m;
            }
            do {
                String key = string();
                expect(':');
                m.put(key, value());
            } while (next() == ',');
            i--;
            expect('}');
            return m;
        }

        private Object value() {
            char c = peek();
            if (c == '{') {
                return object();
            }
            if (c == '"') {
                return string();
            }
            if (c == '[') {
                List<Object> list = new ArrayList<Object>();
                i++;
                if (peek() == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                } while (next() == ',');
                i--;
                expect(']');
                return list;
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            return s.substring(start, i);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else {
                        c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }

        private char peek() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            if (i >= s.length()) {
                throw new IllegalArgumentException("JSON ends early");
            }
            return s.charAt(i);
        }

        private char next() {
            char c = peek();
            i++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("JSON: expected " + c + " at " + (i - 1));
            }
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
