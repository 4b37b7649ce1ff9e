package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.HttpRequest;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The login server's requests: each one form POST to the API config's base URL.
 */
public final class LoginApi {

    private LoginApi() {
    }

    public static void init(OnHttpRequestListener listener) {
        post("/sdk/init", new HashMap<String, String>(), listener);
    }

    public static void request(String userId, String type, String token, OnHttpRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", type);
        params.put("token", token);
        post("/sdk/login", params, listener);
    }

    public static void requestAccessToken(String nick, String type, String token, OnHttpRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("nick", nick);
        params.put("type", type);
        params.put("token", token);
        post("/sdk/token", params, listener);
    }

    public static void requestUserExtInfo(String uid, String type, String token, OnHttpRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("token", token);
        post("/sdk/userext", params, listener);
    }

    public static void reportLoginError(String userId, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        post("/sdk/report", params, null);
    }

    public static void reportError(int code, String msg) {
        reportLoginError("", code, msg);
    }

    private static void post(String path, Map<String, String> params, OnHttpRequestListener listener) {
        params.put("gid", String.valueOf(CommonMananger.getInstance().getGameId()));
        HttpRequest.post(GlobalManager.getInstance().getApiConfig().getBaseUrl() + path, params, listener);
    }
}
