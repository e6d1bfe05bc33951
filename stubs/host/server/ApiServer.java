// Stand-in for the app's API server (Constant.API_URL), not to be had: a JDK HTTP server on 127.0.0.1
// over seed.json, answering the app's endpoints in its envelope {code, message, data}: logins,
// tokens (X-ACCESS-TOKEN on user endpoints), refresh, uploads (served under /uploads/), avatars,
// goods filters, orders, coin records and feedback.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one instance per class loader in running. Each request body is read before routing, and
 * route runs under the instance lock so that it stays consistent with reset and issueTokens called
 * from tests. route returns an array of code, message and optional data, which handle wraps in the
 * envelope. Open endpoints are matched first; any other path must be under /mall/user/ or be the
 * upload path, and needs a known X-ACCESS-TOKEN.
 */
public final class ApiServer {
    private static ApiServer running;

    private final HttpServer http;
    private final String url;
    private final Path uploads;
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private JsonObject data;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        uploads = Files.createTempDirectory("api-uploads");
        for (String avatar : new String[]{"avatar1.png", "avatar2.png"}) {
            Files.copy(ApiServer.class.getResourceAsStream(avatar), uploads.resolve(avatar));
        }
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts once per class loader and points the app at it (api.url). */
    public static synchronized ApiServer start(int port) throws IOException {
        if (running == null) {
            running = new ApiServer(port);
            System.setProperty("api.url", running.url);
        }
        return running;
    }

    public String getUrl() {
        return url;
    }

    /** The live data; tests may change it. */
    public synchronized JsonObject data() {
        return data;
    }


    public synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(ApiServer.class.getResourceAsStream("seed.json").readAllBytes(), StandardCharsets.UTF_8).replace("{base}", url)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        accessTokens.clear();
        refreshTokens.clear();
    }



    public synchronized JsonObject issueTokens(String phone) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", access);
        tokens.addProperty("refreshToken", refresh);
        return tokens;
    }

    public synchronized JsonObject user(String phone) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Path file = uploads.resolve(path.substring("/uploads/".length()).replace("/", ""));
                send(exchange, Files.exists(file) ? 200 : 404, Files.exists(file) ? Files.readAllBytes(file) : new byte[0], "image/png");
                return;
            }
            Object[] answer;
            synchronized (this) {
                answer = route(exchange, path, body);
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", (Integer) answer[0]);
            envelope.addProperty("message", (String) answer[1]);
            envelope.add("data", answer.length > 2 ? (JsonElement) answer[2] : JsonNull.INSTANCE);
            send(exchange, (Integer) answer[0] == 404 ? 404 : 200, new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(exchange, 500, ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private Object[] route(HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject json = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json") ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/mall/ad/code":
                return ok(data.getAsJsonObject("ads").get(String.valueOf(query.get("codeType"))));
            case "/mall/config/h5url":
                return serve("h5Url");
            case "/mall/goods/category":
                return serve("categories");
            case "/mall/district":
                return serve("districts");
            case "/mall/virtual/goods/hot/goods":
                return serve("hotGoods");
            case "/mall/goods/list":
                return ok(goods(query));
            case "/mall/user/login": {
                JsonObject user = user(string(json, "phone"));
                if (user == null || !user.get("password").getAsString().equals(string(json, "password"))) {
                    return error(400, "手机号或密码错误");
                }
                return ok(issueTokens(string(json, "phone")));
            }
            case "/mall/user/token/refresh": {
                String phone = refreshTokens.remove(string(json, "refreshToken"));
                return phone == null ? error(401, "登录已过期，请重新登录") : ok(issueTokens(phone));
            }
            default:
                break;
        }
        String phone = accessTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-ACCESS-TOKEN")));
        if (!path.startsWith("/mall/user/") && !path.equals("/mall/upload/image")) {
            return error(404, "接口不存在：" + path);
        }
        if (phone == null) {
            return error(401, "请先登录");
        }
        JsonObject user = user(phone);
        switch (path) {
            case "/mall/user/info":
                return ok(profile(user));
            case "/mall/user/wallet":
                return ok(user.get("wallet"));
            case "/mall/user/rebate/orders":
                return ok(user.get("rebateOrders"));
            case "/mall/user/coin/records":
                return ok(user.get("coinRecords"));
            case "/mall/user/avatar":
                user.addProperty("avatar", string(json, "avatar"));
                return ok(profile(user));
            case "/mall/user/feedback":
                user.getAsJsonArray("feedback").add(string(json, "content"));
                return ok(JsonNull.INSTANCE);
            case "/mall/upload/image": {
                byte[] image = multipartFile(exchange, body, "image");
                if (image == null) {
                    return error(400, "请选择图片");
                }
                String name = UUID.randomUUID() + ".png";
                Files.write(uploads.resolve(name), image);
                return ok(new Gson().toJsonTree(url + "/uploads/" + name));
            }
            default:
                return error(404, "接口不存在：" + path);
        }
    }


    private Object[] serve(String key) {
        return data.has(key) ? ok(data.get(key)) : error(503, "服务暂不可用：" + key);
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"phone", "nickname", "avatar", "vip"}) {
            profile.add(key, user.get(key));
        }
        return profile;
    }


    private JsonArray goods(Map<String, String> query) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if ((query.get("categoryId") == null || goods.get("categoryId").getAsString().equals(query.get("categoryId")))
                    && (query.get("platform") == null || goods.get("platform").getAsString().equals(query.get("platform")))
                    && (query.get("keyword") == null || goods.get("title").getAsString().contains(query.get("keyword")))) {
                result.add(goods);
            }
        }
        return result;
    }


    private static byte[] multipartFile(HttpExchange exchange, byte[] body, String name) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + "boundary=".length());
        int part = text.indexOf("name=\"" + name + "\"");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return Arrays.copyOfRange(body, start, end);
    }


    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static Object[] ok(JsonElement data) {
        return new Object[]{200, "ok", data == null ? JsonNull.INSTANCE : data};
    }

    private static Object[] error(int code, String message) {
        return new Object[]{code, message};
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
