/*
 * Stand-in for the game SDK's login server, which is not rebuilt here: an HTTP server on 127.0.0.1
 * that answers the login module's requests from the games and users that its caller gives it.
 */
package com.m3839.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoginServer {

    public enum Status { OK, BANNED, ROBBED }

    private static final class User {
        final String uid, token, type, nick;
        final int age;
        final Status status;

        User(String uid, String token, String type, String nick, int age, Status status) {
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.nick = nick;
            this.age = age;
            this.status = status;
        }
    }

    private final Map<String, String> games = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A game; an empty message means it is open, any other text is its maintenance notice. */
    public LoginServer addGame(int gameId, String maintenanceMessage) {
        games.put(String.valueOf(gameId), maintenanceMessage);
        return this;
    }

    public LoginServer addUser(String uid, String token, String type, String nick, int age, Status status) {
        users.put(uid, new User(uid, token, type, nick, age, status));
        return this;
    }

    /** The error reports received, each with its uid, code and msg. */
    public List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        String reply;
        String contentType = "application/json; charset=utf-8";
        User user = users.get(params.getOrDefault("uid", ""));
        boolean credentials = user != null && user.token.equals(params.get("token"));
        switch (path) {
            case "/sdk/init":
                String message = games.get(params.getOrDefault("gid", ""));
                reply = message == null ? error(1007, "游戏不存在")
                        : "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"maintain\":" + (message.isEmpty() ? 0 : 1)
                        + ",\"message\":" + quote(message) + "}}";
                break;
            case "/sdk/login":
                if (!credentials) {
                    reply = error(1001, "登录信息有误");
                } else if (user.status == Status.BANNED) {
                    reply = "{\"code\":2002,\"msg\":\"banned\",\"data\":{\"content\":"
                            + quote("账号" + user.uid + "已被封禁") + "}}";
                } else if (user.status == Status.ROBBED) {
                    reply = error(2003, "账号已在其他设备登录");
                } else {
                    reply = "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"fcm\":" + (user.age < 18 ? 1 : 0) + "}}";
                }
                break;
            case "/sdk/token":
                User owner = null;
                for (User u : users.values()) {
                    if (u.token.equals(params.get("token"))) owner = u;
                }
                reply = owner == null ? error(1001, "token 无效")
                        : "{\"code\":100,\"result\":{\"access_token\":" + quote(UUID.randomUUID().toString()) + "}}";
                break;
            case "/sdk/userext":
                reply = credentials ? "{\"code\":1000,\"data\":{\"age\":" + user.age + "}}" : error(1001, "登录信息有误");
                break;
            case "/sdk/report":
                reports.add(params);
                reply = "{\"code\":1000}";
                break;
            case "/h5/login":
                contentType = "text/html; charset=utf-8";
                reply = "<html><body><form onsubmit=\"hykbLogin.onLoginCallback(JSON.stringify({userId:uid.value,"
                        + "nick:uid.value,token:token.value,loginType:'web'}),100,'');return false\">"
                        + "<p>game " + params.get("gid") + "</p><input id=\"uid\"><input id=\"token\" type=\"password\">"
                        + "<button>登录</button></form><button onclick=\"hykbLogin.onLoginClose()\">关闭</button></body></html>";
                break;
            default:
                reply = error(404, "not found");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(path.startsWith("/sdk/") || path.equals("/h5/login") ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
