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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoginServer {

    public enum Status { OK, BANNED, ROBBED }

    private record User(String uid, String token, String type, String nick, int age, Status status) {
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

    public LoginServer addGame(int gameId, String maintenanceMessage) {
        games.put(String.valueOf(gameId), maintenanceMessage);
        return this;
    }

    public LoginServer addUser(String uid, String token, String type, String nick, int age, Status status) {
        users.put(uid, new User(uid, token, type, nick, age, status));
        return this;
    }

    public List<Map<String, String>> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        User user = users.get(params.getOrDefault("uid", ""));
        boolean known = user != null && user.token().equals(params.get("token"));
        String game = games.get(params.getOrDefault("gid", ""));
        String reply = switch (path) {
            case "/sdk/init" -> game == null ? error(1007, "游戏不存在")
                    : "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"maintain\":" + (game.isEmpty() ? 0 : 1)
                    + ",\"message\":" + quote(game) + "}}";
            case "/sdk/login" -> !known ? error(1001, "登录信息有误")
                    : user.status() == Status.BANNED ? "{\"code\":2002,\"msg\":\"banned\",\"data\":{\"content\":"
                    + quote("账号" + user.uid() + "已被封禁") + "}}"
                    : user.status() == Status.ROBBED ? error(2003, "账号已在其他设备登录")
                    : "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"fcm\":" + (user.age() < 18 ? 1 : 0) + "}}";
            case "/sdk/token" -> users.values().stream().noneMatch(u -> u.token().equals(params.get("token")))
                    ? error(1001, "token 无效")
                    : "{\"code\":100,\"result\":{\"access_token\":" + quote(UUID.randomUUID().toString()) + "}}";
            case "/sdk/userext" -> known ? "{\"code\":1000,\"data\":{\"age\":" + user.age() + "}}" : error(1001, "登录信息有误");
            case "/sdk/report" -> reports.add(params) ? "{\"code\":1000}" : null;
            case "/h5/login" -> "<html>login page of game " + params.get("gid") + "</html>";
            default -> null;
        };
        byte[] body = (reply == null ? error(404, "not found") : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("/h5/") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
