package com.cybevio.stub;

import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the school's API server (api.school-app.example), which can't be had here.
 * A plain HTTP server on 127.0.0.1 that answers the endpoints of MddApiInterface with the
 * envelope the app reads: {"result":"y","data":...,"ambulance":base of its files} or
 * {"result":"n","errorCode":...,"errorMsg":...}; "-10000" means the session is not valid.
 * Its state lives in memory, loaded at start from stubs/server/seed.json; what is posted is
 * kept and shows in the next list. Uploads are saved and served under /files/. SMS codes are
 * written to its log instead of being sent. Each area of the app registers its endpoints from
 * its own class (LoginApi ...).
 *
 * Run alone: java com.cybevio.stub.SchoolServer [port] [seed file]
 */
public class SchoolServer {
    /** One endpoint: returns the data of a successful answer, or throws ApiError. */
    public interface Api {
        JsonElement handle(Request request) throws ApiError;
    }

    /** A refused call: its errorCode and errorMsg. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A call's parameters (query and form fields alike) and uploaded files. */
    public class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** set on successful answers that page a list */
        String nextStartId;

        public String get(String name) throws ApiError {
            String value = params.get(name);
            if (value == null) {
                throw new ApiError("1001", "缺少参数" + name);
            }
            return value;
        }

        /** The teacher whose userId and sessionId the call carries. */
        public JsonObject teacher() throws ApiError {
            for (JsonElement e : db.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "userId").equals(params.get("userId")) && t.has("sessionId")
                        && str(t, "sessionId").equals(params.get("sessionId"))) {
                    return t;
                }
            }
            throw new ApiError("-10000", "登录已过期，请重新登录");
        }

        /** Answers one page of list, starting at nextStartId (an index), pageSize rows at most. */
        public JsonArray page(JsonArray list, int pageSize) throws ApiError {
            int start = Integer.parseInt(params.getOrDefault("nextStartId", "0"));
            // "-1": the list has ended
            start = start < 0 ? list.size() : start;
            JsonArray out = new JsonArray();
            for (int i = start; i < list.size() && i < start + pageSize; i++) {
                out.add(list.get(i));
            }
            nextStartId = start + pageSize < list.size() ? String.valueOf(start + pageSize) : "-1";
            return out;
        }
    }

    /** The server's whole state, as loaded from the seed file and changed by the calls. */
    public final JsonObject db;
    /** SMS codes sent, by phone number */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The query string of each call, as it came in the URL */
    public final List<String> queries = new Vector<>();
    final Map<String, Api> routes = new HashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    final Path files;
    HttpServer http;
    String baseUrl;

    public SchoolServer(String seedFile) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        files = Files.createTempDirectory("school-files");
        LoginApi.register(this);
        UploadApi.register(this);
        VideoApi.register(this);
        MessageApi.register(this);
        TeacherAttenApi.register(this);
        LeaveApi.register(this);
        UserCenterApi.register(this);
        PickUpApi.register(this);
        ClassInfoApi.register(this);
        DiscoverApi.register(this);
        HomeworkApi.register(this);
        HomeApi.register(this);
        FriendApi.register(this);
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** A new id for a stored row. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Keeps an upload and returns its name under the files URL. */
    public String saveFile(byte[] content, String extension) throws IOException {
        String name = UUID.randomUUID() + extension;
        Files.write(files.resolve(name), content);
        return name;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    void log(String line) {
        System.out.println("[school-server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            Path f = files.resolve(path.substring("/files/".length())).normalize();
            if (f.startsWith(files) && Files.isRegularFile(f)) {
                send(ex, 200, Files.readAllBytes(f), "application/octet-stream");
            } else {
                send(ex, 404, new byte[0], "text/plain");
            }
            return;
        }
        Request request = new Request();
        queries.add(ex.getRequestURI().getRawQuery());
        parseForm(ex.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        JsonObject answer = new JsonObject();
        Api api = routes.get(path);
        synchronized (this) {
            try {
                if (api == null) {
                    throw new ApiError("404", "没有这个接口" + path);
                }
                JsonElement data = api.handle(request);
                answer.addProperty("result", "y");
                answer.add("data", data);
                if (request.nextStartId != null) {
                    answer.addProperty("nextStartId", request.nextStartId);
                }
                answer.addProperty("ambulance", baseUrl + "/files");
            } catch (ApiError e) {
                answer.addProperty("result", "n");
                answer.addProperty("errorCode", e.code);
                answer.addProperty("errorMsg", e.getMessage());
            }
        }
        log(path + " " + request.params.keySet() + " -> " + answer.get("result").getAsString());
        send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body into text fields and files, by the parts' names. */
    private static void parseMultipart(byte[] body, String boundary, Request into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                into.files.put(name, bytes);
            } else {
                into.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(args.length > 1 ? args[1] : "stubs/server/seed.json");
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log("listening on " + url + " (start the app with -Dmdd.base_url=" + url + ")");
    }
}
