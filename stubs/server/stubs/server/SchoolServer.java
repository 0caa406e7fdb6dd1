/*
 * Stand-in for the school's server, not the real one. A plain local replacement that answers the
 * app's HTTP calls (net/service/HttpService) and its two WebSockets (the main one at the login
 * reply's apiWs, the board one at course/info's boardUrl) from a JSON data file, so that the app's
 * own code can run in tests and in the README start. Test sources only: the app never calls it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * The stand-in: {@code new SchoolServer(port, dataFile).start()}, then point the app's IP setting
 * at {@link #getHttpUrl()}; {@link #stop()} ends it.
 *
 * <p>Data file (UTF-8 JSON): {@code users} (account, password, login, userInfo, optional http),
 * {@code http} (records by path, or by "path?param=value" for one query/body parameter),
 * {@code ws} (replies of the main WebSocket by act), {@code board} (replies of the board WebSocket
 * by act), {@code pushes} (named teacher messages for standard input), {@code images} (colours of
 * generated images by name). In served text "${http}" becomes the HTTP base URL, "${ws}" the
 * WebSocket base URL and "${today}" today's date as yyyyMMdd. A one-value array of a JSON body
 * counts as that parameter, and a list's "page":{"index":N} as page=N (see laterPage). Set as the
 * device's HTTP proxy, it answers the images on the code's own hosts by their path.
 */
public final class SchoolServer {

    /** One HTTP request from the app, as it arrived. */
    public static final class Request {
        public final String method;
        /** Path without leading or trailing slash, e.g. "homework/info". */
        public final String path;
        public final Map<String, String> query;
        /** Query, form and top-level JSON body values together. */
        public final Map<String, String> params;
        /** The body as text; "(N bytes)" for a binary or multipart upload. */
        public final String body;
        /** The body when it is a JSON object, else null. */
        public final JsonObject json;
        public final String contentType;

        Request(String method, String path, Map<String, String> query, Map<String, String> params,
                String body, JsonObject json, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.body = body;
            this.json = json;
            this.contentType = contentType;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SESSION = "JSESSIONID";

    private final int requestedPort;
    private final File dataFile;
    private JsonObject data;
    private HttpServer http;
    private ExecutorService pool;
    private SchoolSockets sockets;
    private boolean verbose;

    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final List<String> wsMessages = new CopyOnWriteArrayList<>();
    private final List<String> boardMessages = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(9000);
    private final Object signal = new Object();
    private volatile JsonObject lastUser;

    public SchoolServer(int port, String dataFile) {
        this(port, new File(dataFile));
    }

    /** port 0 takes any free port; the WebSockets listen on port + 1 (or any free one for 0). */
    public SchoolServer(int port, File dataFile) {
        this.requestedPort = port;
        this.dataFile = dataFile;
    }

    public synchronized SchoolServer start() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        sockets = new SchoolSockets(this, requestedPort == 0 ? 0 : requestedPort + 1);
        try {
            sockets.startAndWait();
        } catch (IOException e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        return this;
    }

    public synchronized void stop() {
        if (sockets != null) {
            try {
                sockets.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sockets = null;
        }
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getWsPort() {
        return sockets.getPort();
    }

    /** The HTTP base URL, "http://127.0.0.1:port/": the app's IP setting and the login's apiUrl. */
    public String getHttpUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The main WebSocket, as the login reply's apiWs. */
    public String getWsUrl() {
        return wsBase() + "api/ws";
    }

    /** The board WebSocket, as course/info's urls.boardUrl in the sample data ("${ws}board"). */
    public String getBoardUrl() {
        return wsBase() + "board";
    }

    private String wsBase() {
        return "ws://127.0.0.1:" + getWsPort() + "/";
    }

    /** Sends a teacher message to every client of the main WebSocket; returns how many got it. */
    public int push(String json) {
        return sockets.send(false, fill(json));
    }

    /** Sends a message to every client of the board WebSocket; returns how many got it. */
    public int pushBoard(String json) {
        return sockets.send(true, fill(json));
    }

    /** The data file's named push ("pushes" in the data), e.g. "begin" or "logout". */
    public String pushJson(String name) {
        JsonObject pushes = obj(data, "pushes");
        JsonElement p = pushes == null ? null : pushes.get(name);
        return p == null ? null : GSON.toJson(p);
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The requests to one path, e.g. "homework/info" (slashes around it don't matter). */
    public List<Request> requests(String path) {
        String p = cleanPath(path);
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(p)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Messages the app sent on the main WebSocket. */
    public List<String> wsMessages() {
        return Collections.unmodifiableList(new ArrayList<>(wsMessages));
    }

    /** Messages the app sent on the board WebSocket. */
    public List<String> boardMessages() {
        return Collections.unmodifiableList(new ArrayList<>(boardMessages));
    }

    /** Bytes of an upload by the id it was answered with, or null. */
    public byte[] upload(String id) {
        return uploads.get(id);
    }

    public int wsClients() {
        return sockets.count(false);
    }

    public int boardClients() {
        return sockets.count(true);
    }

    /** Drops the clients of the main (board false) or board WebSocket; they may connect again. */
    public int dropClients(boolean board) {
        return sockets.drop(board);
    }

    /** The current record for a key of "http" ("path" or "path?param=value"), a copy, or null. */
    public synchronized JsonElement record(String key) {
        JsonElement e = obj(data, "http").get(key);
        return e == null ? null : new JsonParser().parse(fill(GSON.toJson(e)));
    }

    /** Waits for the first request to the path; null when none came in time. */
    public Request awaitRequest(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (signal) {
            while (true) {
                List<Request> found = requests(path);
                if (!found.isEmpty()) {
                    return found.get(0);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                signal.wait(left);
            }
        }
    }

    /** Waits for the first message of that act from the app on either WebSocket; null on timeout. */
    public String awaitWsMessage(String act, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (signal) {
            while (true) {
                List<String> all = new ArrayList<>(wsMessages);
                all.addAll(boardMessages);
                for (String m : all) {
                    if (act.equals(str(parseObject(m), "act"))) {
                        return m;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                signal.wait(left);
            }
        }
    }

    /** Waits until n clients are on the main (board false) or board WebSocket. */
    public boolean awaitClients(boolean board, int n, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (signal) {
            while (sockets.count(board) < n) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                signal.wait(left);
            }
            return true;
        }
    }

    void changed() {
        synchronized (signal) {
            signal.notifyAll();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = read(ex);
            requests.add(r);
            changed();
            if (verbose) {
                System.out.println("<- " + shorten(r.toString()));
            }
            answer(r, ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Request read(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        Map<String, String> params = new LinkedHashMap<>(query);
        // the raw request target, so that "//a/b" stays a path and not a host; a proxied request
        // (an image on the code's own hosts, "http://host/tmimg/..") counts by its path
        String target = ex.getRequestURI().getScheme() != null ? ex.getRequestURI().getRawPath() : ex.getRequestURI().toString();
        target = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        String path = cleanPath(URLDecoder.decode(target.replace("+", "%2B"), "UTF-8"));
        String body;
        JsonObject json = null;
        if (path.startsWith("upload/") || type.startsWith("multipart/") || type.startsWith("image/") || type.contains("octet-stream")) {
            body = "(" + raw.length + " bytes)";
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) {
                params.putAll(parseQuery(body));
            } else if (body.trim().startsWith("{")) {
                json = parseObject(body);
                if (json != null) {
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        } else if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() == 1
                                && e.getValue().getAsJsonArray().get(0).isJsonPrimitive()) {
                            // a one-value filter, e.g. "subjects":["yuwen"] as subjects=yuwen
                            params.put(e.getKey(), e.getValue().getAsJsonArray().get(0).getAsString());
                        }
                    }
                    // a list's page, "page":{"index":N}, as page=N
                    JsonObject page = obj(json, "page");
                    if (page != null && page.has("index") && page.get("index").isJsonPrimitive()) {
                        params.put("page", page.get("index").getAsString());
                    }
                }
            }
        }
        Request r = new Request(ex.getRequestMethod(), path, query, params, body, json, type);
        ex.setAttribute("raw", raw);
        return r;
    }

    private void answer(Request r, HttpExchange ex) throws IOException {
        String p = r.path;
        JsonObject user = userOf(ex);
        if (p.equals("login")) {
            answerLogin(r, ex);
        } else if (p.equals("userInfo")) {
            JsonObject info = user == null ? null : obj(user, "userInfo");
            sendJson(ex, info == null ? result(false, "未登录") : withResult(info, true, "ok"));
        } else if (p.startsWith("upload/") && "POST".equals(r.method)) {
            sendJson(ex, storeUpload(r, (byte[]) ex.getAttribute("raw")));
        } else if (p.endsWith("classSummary/index.html")) {
            send(ex, 200, "text/html; charset=utf-8", classSummary(r, user).getBytes(StandardCharsets.UTF_8));
        } else {
            String text;
            synchronized (this) {
                if ("POST".equals(r.method)) {
                    applyWrite(r, user);
                }
                JsonElement rec = laterPage(r, user, find(r, user));
                text = rec == null ? null : GSON.toJson(rec);
            }
            if (text != null) {
                send(ex, 200, "application/json; charset=utf-8", fill(text).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(r.method) && isImage(p)) {
                sendImage(ex, p);
            } else if ("GET".equals(r.method) && p.endsWith(".apk")) {
                // an app update (notification/pad's "upgrade" url): a small stand-in package file
                send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + p).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(r.method)) {
                sendJson(ex, result(true, "ok"));
            } else {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(result(false, "no record for " + p)).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void answerLogin(Request r, HttpExchange ex) throws IOException {
        String account = r.param("account");
        String password = r.param("password");
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "account").equals(account) && str(user, "password").equals(password)) {
                JsonObject login = obj(user, "login");
                JsonObject reply = login == null ? new JsonObject() : copy(login);
                reply.add("result", resultBean(true, "登录成功"));
                reply.addProperty("apiUrl", getHttpUrl());
                reply.addProperty("apiWs", getWsUrl());
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, user);
                lastUser = user;
                ex.getResponseHeaders().add("Set-Cookie", SESSION + "=" + token + "; Path=/");
                sendJson(ex, reply);
                return;
            }
        }
        sendJson(ex, result(false, "用户名或密码错误"));
    }

    /** The user of the request's session cookie, else the last one who logged in. */
    private JsonObject userOf(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION) && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return lastUser;
    }

    /** "path?name=value" for each parameter in order, then "path"; the user's own http first. */
    private JsonElement find(Request r, JsonObject user) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            keys.add(r.path + "?" + e.getKey() + "=" + e.getValue());
        }
        keys.add(r.path);
        JsonObject own = user == null ? null : obj(user, "http");
        for (String k : keys) {
            if (own != null && own.has(k)) {
                return own.get(k);
            }
            if (obj(data, "http").has(k)) {
                return obj(data, "http").get(k);
            }
        }
        return null;
    }

    /**
     * A list's later page (page=N over 1) is the record "path?page=N" when the data has one; any
     * other record found for it comes back with its lists emptied, so that paging ends.
     */
    private JsonElement laterPage(Request r, JsonObject user, JsonElement rec) {
        String page = r.param("page");
        if (rec == null || !rec.isJsonObject() || page == null || toNumber(page).intValue() <= 1) {
            return rec;
        }
        String key = r.path + "?page=" + page;
        JsonObject own = user == null ? null : obj(user, "http");
        if (own != null && rec == own.get(key) || rec == obj(data, "http").get(key)) {
            return rec;
        }
        JsonObject empty = copy(rec.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : empty.entrySet()) {
            if (e.getValue().isJsonArray()) {
                e.setValue(new JsonArray());
            }
        }
        return empty;
    }

    // ---------------------------------------------------------------- what the app writes

    /** The writes that later reads show; each is one plain rule. */
    private void applyWrite(Request r, JsonObject user) {
        switch (r.path) {
            case "quiz/quizTodo":
                // an answer to one question: shown on that question in homework/info and homework/queryCorrect
                update("homework/", "quizId", r.param("id"), "answer", new JsonPrimitive(nz(r.param("answer"))));
                if ("4".equals(r.param("sourceType"))) {
                    // a wrong question done again (sourceType 4, sourceId its record): a new attempt in quizWrong/infoCorrect
                    addWrongAttempt(r.param("sourceId"), nz(r.param("answer")));
                }
                break;
            case "homework/uploadAnswer":
                // answer photos of a whole homework: shown in its homework/info record and on its
                // photo questions in homework/queryCorrect
                update("homework/info", "id", r.param("homeworkId"), "answer", new JsonPrimitive(nz(r.param("answer"))));
                answerPhotoQuestions(r.param("homeworkId"), nz(r.param("answer")));
                break;
            case "homework/studentFeedback": {
                // corrections handed in: status "00E" (已完成) in homework/info, homework/queryCorrect and the list
                JsonPrimitive status = new JsonPrimitive("00E");
                update("homework/info", "id", r.param("id"), "status", status);
                update("homework/", "homeworkId", r.param("id"), "status", status);
                break;
            }
            case "homework/submit": {
                // submitted: status "00B" in homework/info, homework/queryCorrect and the homework list
                String infoId = r.param("infoId");
                JsonElement info = obj(data, "http").get("homework/info?infoId=" + infoId);
                String homeworkId = info != null && info.isJsonObject() ? str(info.getAsJsonObject(), "id") : "";
                JsonPrimitive status = new JsonPrimitive("00B");
                update("homework/", "infoId", infoId, "status", status);
                if (!homeworkId.isEmpty()) {
                    update("homework/info", "id", homeworkId, "status", status);
                    update("homework/", "homeworkId", homeworkId, "status", status);
                }
                break;
            }
            case "quizWrong/addForApp":
                addWrongQuestion(r);
                break;
            case "quizWrong/updateWrongType":
                update("quizWrong/", "id", r.param("id"), "wrongType", new JsonPrimitive(toNumber(r.param("wrongType"))));
                break;
            case "submitNotification/pad":
                // a read notification leaves the list of notification/pad
                removeItems("notification/pad", "notifications", "id", r.param("id"));
                break;
            case "student/uploadHeadimg":
                if (user != null && obj(user, "userInfo") != null) {
                    obj(user, "userInfo").addProperty("headImg", r.param("headimgId"));
                }
                break;
            case "inclassTest/startForStudent":
                // the student starts the test: the course's "not started" inclassTest/info goes
                obj(data, "http").remove("inclassTest/info?courseId=" + r.param("courseId"));
                break;
            case "inclassTest/reply":
                // an in-class test answer: shown on that quiz in inclassTest/info
                update("inclassTest/info", "quizId", r.param("quizId"), "stuAnswer", new JsonPrimitive(toNumber(r.param("answer"))));
                break;
            case "inclassTest/fulfil":
                // the whole test handed in: inclassTest/info's student log is finished
                update("inclassTest/info", "finish", "false", "finish", new JsonPrimitive(true));
                break;
            default:
                break;
        }
    }

    /** The homework's questions answered with photos (not the choice types 10010, 11011, 11012) get the answer. */
    private void answerPhotoQuestions(String homeworkId, String answer) {
        JsonObject rec = obj(obj(data, "http"), "homework/queryCorrect?homeworkId=" + homeworkId);
        if (rec == null || !rec.has("correctItems")) {
            return;
        }
        for (JsonElement item : rec.getAsJsonArray("correctItems")) {
            String type = str(item.getAsJsonObject(), "quizType");
            if (!type.equals("10010") && !type.equals("11011") && !type.equals("11012")) {
                item.getAsJsonObject().addProperty("answer", answer);
            }
        }
    }

    /**
     * A new wrong question goes first into the quizWrong/query list and those of its subject
     * ("quizWrong/query?subjects=..."), and gets a quizWrong/info record.
     */
    private void addWrongQuestion(Request r) {
        int id = ids.incrementAndGet();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("quizId", id);
        item.addProperty("imgs", nz(r.param("img")));
        item.addProperty("subject", nz(r.param("subject")));
        item.addProperty("quizType", toNumber(r.param("quizType") == null ? "1" : r.param("quizType")));
        item.addProperty("sourceType", 3);
        item.addProperty("wrongType", 0);
        item.addProperty("wrongNum", 1);
        item.addProperty("grade", 7);
        item.addProperty("score", 0);
        item.addProperty("tag1Name", "");
        item.addProperty("uploadTime", System.currentTimeMillis());
        JsonObject http = obj(data, "http");
        for (Map.Entry<String, JsonElement> e : http.entrySet()) {
            if ((e.getKey().equals("quizWrong/query") || e.getKey().equals("quizWrong/query?subjects=" + nz(r.param("subject"))))
                    && e.getValue().isJsonObject()) {
                JsonObject rec = e.getValue().getAsJsonObject();
                JsonArray old = rec.has("quizWrongItems") ? rec.getAsJsonArray("quizWrongItems") : new JsonArray();
                JsonArray items = new JsonArray();
                items.add(copy(item));
                items.addAll(old);
                rec.add("quizWrongItems", items);
            }
        }
        JsonObject info = new JsonObject();
        info.add("result", resultBean(true, "ok"));
        info.add("quizWrong", item);
        http.add("quizWrong/info?id=" + id, info);
        JsonObject correct = new JsonObject();
        correct.add("result", resultBean(true, "ok"));
        correct.add("answers", new JsonArray());
        http.add("quizWrong/infoCorrect?id=" + id, correct);
    }

    /** One more attempt at the wrong question of that record id, last in its quizWrong/infoCorrect answers. */
    private void addWrongAttempt(String id, String answer) {
        if (id == null) {
            return;
        }
        JsonObject http = obj(data, "http");
        JsonObject correct = obj(http, "quizWrong/infoCorrect?id=" + id);
        if (correct == null) {
            correct = new JsonObject();
            correct.add("result", resultBean(true, "ok"));
            http.add("quizWrong/infoCorrect?id=" + id, correct);
        }
        if (!correct.has("answers") || !correct.get("answers").isJsonArray()) {
            correct.add("answers", new JsonArray());
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("answer", answer);
        correct.getAsJsonArray("answers").add(attempt);
    }

    /** In every record whose key starts with prefix: each object with field == value gets set = newValue. */
    private void update(String prefix, String field, String value, String set, JsonElement newValue) {
        if (value == null) {
            return;
        }
        for (JsonObject http : allHttp()) {
            for (Map.Entry<String, JsonElement> e : http.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    walkSet(e.getValue(), field, value, set, newValue);
                }
            }
        }
    }

    private static void walkSet(JsonElement el, String field, String value, String set, JsonElement newValue) {
        if (el.isJsonArray()) {
            for (JsonElement c : el.getAsJsonArray()) {
                walkSet(c, field, value, set, newValue);
            }
        } else if (el.isJsonObject()) {
            JsonObject o = el.getAsJsonObject();
            if (same(o.get(field), value)) {
                o.add(set, newValue);
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                walkSet(e.getValue(), field, value, set, newValue);
            }
        }
    }

    /** Drops from the arrays named arrayName in those records the objects whose field == value. */
    private void removeItems(String prefix, String arrayName, String field, String value) {
        for (JsonObject http : allHttp()) {
            for (Map.Entry<String, JsonElement> e : http.entrySet()) {
                if (e.getKey().startsWith(prefix) && e.getValue().isJsonObject()
                        && e.getValue().getAsJsonObject().has(arrayName)) {
                    JsonArray arr = e.getValue().getAsJsonObject().getAsJsonArray(arrayName);
                    for (int i = arr.size() - 1; i >= 0; i--) {
                        if (arr.get(i).isJsonObject() && same(arr.get(i).getAsJsonObject().get(field), value)) {
                            arr.remove(i);
                        }
                    }
                }
            }
        }
    }

    private List<JsonObject> allHttp() {
        List<JsonObject> out = new ArrayList<>();
        out.add(obj(data, "http"));
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject own = obj(u.getAsJsonObject(), "http");
            if (own != null) {
                out.add(own);
            }
        }
        return out;
    }

    private static boolean same(JsonElement e, String value) {
        if (e == null || !e.isJsonPrimitive() || value == null) {
            return false;
        }
        String s = e.getAsString();
        if (s.equals(value)) {
            return true;
        }
        try {
            return Double.parseDouble(s) == Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    // ---------------------------------------------------------------- uploads and images

    private JsonObject storeUpload(Request r, byte[] raw) {
        byte[] bytes = raw;
        if (r.contentType.startsWith("multipart/")) {
            bytes = firstPart(raw, r.contentType);
        } else {
            String head = new String(raw, 0, Math.min(raw.length, 64), StandardCharsets.ISO_8859_1);
            if (head.startsWith("data:")) {
                String text = new String(raw, StandardCharsets.ISO_8859_1);
                try {
                    bytes = Base64.getMimeDecoder().decode(text.substring(text.indexOf(',') + 1));
                } catch (IllegalArgumentException ignored) {
                    bytes = raw;
                }
            }
        }
        boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
        String id = "u" + ids.incrementAndGet() + (png ? ".png" : ".jpg");
        uploads.put(id, bytes);
        JsonObject reply = result(true, "上传成功");
        reply.addProperty("success", true);
        reply.addProperty("id", id);
        reply.addProperty("url", getHttpUrl() + "upload/" + id);
        return reply;
    }

    private static byte[] firstPart(byte[] raw, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return raw;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] open = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] close = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int s = indexOf(raw, open, 0);
        int h = s < 0 ? -1 : indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s);
        if (h < 0) {
            return raw;
        }
        int start = h + 4;
        int end = indexOf(raw, close, start);
        byte[] out = new byte[(end < 0 ? raw.length : end) - start];
        System.arraycopy(raw, start, out, 0, out.length);
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A served GIF frame's delay, in hundredths of a second. */
    public static final int GIF_FRAME_DELAY_CS = 50;

    private static final String IMAGE_DIRS = "|img|upload|tmimg|kjimg|headimg|other|tbimg|blackboard|";

    private static boolean isImage(String path) {
        String first = path.split("/")[0];
        return lastName(path).matches("(?i).+\\.(png|jpe?g|gif|webp)") || IMAGE_DIRS.contains("|" + first + "|");
    }

    /** Last path segment without a "!min"-like suffix. */
    private static String lastName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int bang = name.indexOf('!');
        return bang < 0 ? name : name.substring(0, bang);
    }

    /**
     * An upload by its id, else a solid-colour PNG (an animated GIF for a ".gif" name): the colour
     * from "images" by name, else from the name.
     */
    private void sendImage(HttpExchange ex, String path) throws IOException {
        String name = lastName(path);
        byte[] up = uploads.get(name);
        if (up != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", up);
            return;
        }
        boolean gif = name.toLowerCase().endsWith(".gif");
        String key = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        byte[] bytes = images.get(gif ? name : key);
        if (bytes == null) {
            JsonObject colours = obj(data, "images");
            Color c;
            if (colours != null && colours.has(key)) {
                c = Color.decode(colours.get(key).getAsString());
            } else {
                c = Color.getHSBColor((Math.abs(key.hashCode()) % 360) / 360f, 0.45f, 0.9f);
            }
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (gif) {
                writeGif(img, out);
            } else {
                ImageIO.write(img, "png", out);
            }
            bytes = out.toByteArray();
            images.put(gif ? name : key, bytes);
        }
        send(ex, 200, gif ? "image/gif" : "image/png", bytes);
    }

    /** An animated GIF of two frames of the image, each shown for GIF_FRAME_DELAY_CS hundredths of a second. */
    private static void writeGif(BufferedImage img, OutputStream out) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), param);
        String format = meta.getNativeMetadataFormatName();
        IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
        IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
        control.setAttribute("disposalMethod", "none");
        control.setAttribute("userInputFlag", "FALSE");
        control.setAttribute("transparentColorFlag", "FALSE");
        control.setAttribute("delayTime", String.valueOf(GIF_FRAME_DELAY_CS));
        control.setAttribute("transparentColorIndex", "0");
        root.appendChild(control);
        meta.setFromTree(format, root);
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < 2; i++) {
                writer.writeToSequence(new IIOImage(img, null, meta), param);
            }
            writer.endWriteSequence();
        }
        writer.dispose();
    }

    /** The class summary page (tasklist/CourseWebFragment): record "H5/classSummary/index.html[?courseId=..]". */
    private String classSummary(Request r, JsonObject user) {
        JsonElement rec;
        synchronized (this) {
            rec = find(new Request(r.method, "H5/classSummary/index.html", r.query, r.params, "", null, ""), user);
        }
        JsonObject o = rec != null && rec.isJsonObject() ? rec.getAsJsonObject() : new JsonObject();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>课堂总结</title></head><body>");
        html.append("<h1>").append(esc(o.has("title") ? o.get("title").getAsString() : "课堂总结")).append("</h1>");
        html.append("<p id=\"course\">courseId=").append(esc(nz(r.query.get("courseId"))))
                .append(" studentId=").append(esc(nz(r.query.get("studentId")))).append("</p><ul>");
        if (o.has("lines")) {
            for (JsonElement l : o.getAsJsonArray("lines")) {
                html.append("<li>").append(esc(l.getAsString())).append("</li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    // ---------------------------------------------------------------- WebSockets

    /** A message from the app: recorded, then answered with the data's reply for its act. */
    void onWsMessage(boolean board, WebSocket conn, String text) {
        (board ? boardMessages : wsMessages).add(text);
        changed();
        if (verbose) {
            System.out.println((board ? "<- board " : "<- ws ") + shorten(text));
        }
        JsonObject msg = parseObject(text);
        if (msg == null) {
            return;
        }
        String act = str(msg, "act");
        JsonElement reply;
        synchronized (this) {
            JsonObject replies = obj(data, board ? "board" : "ws");
            reply = replies == null || !replies.has(act) ? null : new JsonParser().parse(GSON.toJson(replies.get(act)));
        }
        if (reply == null && !board) {
            reply = defaultReply(act, str(msg, "obj"));
        }
        if (reply == null) {
            return;
        }
        List<JsonElement> out = new ArrayList<>();
        if (reply.isJsonArray()) {
            for (JsonElement e : reply.getAsJsonArray()) {
                out.add(e);
            }
        } else {
            out.add(reply);
        }
        if (board && act.equals("initPalette")) {
            stampInitData(out);
        }
        String userId = msg.has("userId") ? str(msg, "userId") : "all";
        for (JsonElement e : out) {
            String s = fill(GSON.toJson(e)).replace("${userId}", userId);
            if (verbose) {
                System.out.println((board ? "-> board " : "-> ws ") + shorten(s));
            }
            conn.send(s);
        }
    }

    /** initdata pieces as BJwsService collects them: act, userId, order 1..n, initend on the last. */
    private static void stampInitData(List<JsonElement> pieces) {
        for (int i = 0; i < pieces.size(); i++) {
            if (!pieces.get(i).isJsonObject()) {
                continue;
            }
            JsonObject o = pieces.get(i).getAsJsonObject();
            if (!o.has("act")) {
                o.addProperty("act", "initdata");
            }
            if (!o.has("userId")) {
                o.addProperty("userId", "${userId}");
            }
            if (!o.has("order")) {
                o.addProperty("order", i + 1);
            }
            if (i == pieces.size() - 1 && !o.has("initend")) {
                o.addProperty("initend", "1");
            }
        }
    }

    private static JsonObject defaultReply(String act, String obj) {
        JsonObject o = new JsonObject();
        o.addProperty("obj", obj.isEmpty() ? "course" : obj);
        o.addProperty("act", act);
        if (!act.equals("ping")) {
            JsonObject response = new JsonObject();
            response.addProperty("code", 0);
            response.addProperty("message", "ok");
            response.add("result", resultBean(true, "ok"));
            response.addProperty("goTest", false);
            o.add("response", response);
        }
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private String fill(String text) {
        return text.replace("${http}", getHttpUrl()).replace("${ws}", wsBase())
                .replace("${today}", new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    private void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        String text = fill(GSON.toJson(body));
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (verbose) {
            System.out.println("-> " + status + " " + type + " " + shorten(type.startsWith("image") ? body.length + " bytes" : new String(body, StandardCharsets.UTF_8)));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static JsonObject resultBean(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.add("result", resultBean(success, message));
        return o;
    }

    private static JsonObject withResult(JsonObject o, boolean success, String message) {
        JsonObject c = copy(o);
        if (!c.has("result")) {
            c.add("result", resultBean(success, message));
        }
        return c;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(GSON.toJson(o)).getAsJsonObject();
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Number toNumber(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    static String cleanPath(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- README start

    /**
     * {@code SchoolServer <port> <data file>}: serves until "quit" or the end of the process.
     * Each standard-input line is a teacher message for the main WebSocket: a JSON object, or the
     * name of one of the data's "pushes"; "board " before either sends it on the board WebSocket.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/server/sample-data.json";
        final SchoolServer server = new SchoolServer(port, file);
        server.verbose = true;
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        PrintStream out = System.out;
        out.println("school stand-in (data " + file + ")");
        out.println("  http  " + server.getHttpUrl() + "   (the app's IP setting)");
        out.println("  ws    " + server.getWsUrl());
        out.println("  board " + server.getBoardUrl());
        out.println("  stdin: a JSON line or a push name (" + (obj(server.data, "pushes") == null ? "" : names(obj(server.data, "pushes")))
                + "); 'board ' before it for the board socket; 'quit' stops");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit") || line.equals("stop")) {
                server.stop();
                return;
            }
            boolean board = line.startsWith("board ");
            String msg = board ? line.substring(6).trim() : line;
            if (!msg.startsWith("{")) {
                String named = server.pushJson(msg);
                if (named == null) {
                    out.println("no push named " + msg);
                    continue;
                }
                msg = named;
            }
            int n = board ? server.pushBoard(msg) : server.push(msg);
            out.println("pushed to " + n + (board ? " board" : " ws") + " client(s)");
        }
        // standard input closed (e.g. started in the background): serve on until the process ends
        new CountDownLatch(1).await();
    }

    private static String names(JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            b.append(b.length() == 0 ? "" : ", ").append(e.getKey());
        }
        return b.toString();
    }
}
