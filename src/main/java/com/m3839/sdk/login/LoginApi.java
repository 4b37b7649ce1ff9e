/*
 * Builds form-style POST requests for the login endpoints. Every request carries "gid", the game
 * id read from CommonMananger, and the URL is the configured base URL plus an endpoint path. Each
 * public method passes its fields as alternating name and value strings to post, together with the
 * listener that receives the reply.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.HttpRequest;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.util.HashMap;
import java.util.Map;

public final class LoginApi {

    private LoginApi() {
    }

    public static void init(OnHttpRequestListener listener) {
        post("/sdk/init", listener);
    }

    public static void request(String userId, String type, String token, OnHttpRequestListener listener) {
        post("/sdk/login", listener, "uid", userId, "type", type, "token", token);
    }

    public static void requestAccessToken(String nick, String type, String token, OnHttpRequestListener listener) {
        post("/sdk/token", listener, "nick", nick, "type", type, "token", token);
    }

    public static void requestUserExtInfo(String uid, String type, String token, OnHttpRequestListener listener) {
        post("/sdk/userext", listener, "uid", uid, "type", type, "token", token);
    }

    /**
     * Sends no listener, so the reply is ignored.
     */
    public static void reportLoginError(String userId, int code, String msg) {
        post("/sdk/report", null, "uid", userId, "code", String.valueOf(code), "msg", msg);
    }

    public static void reportError(int code, String msg) {
        // Reports an error with an empty user id.
        reportLoginError("", code, msg);
    }

    /**
     * pairs must have an even length, or reading pairs[i + 1] throws. A later key overwrites an
     * earlier one, including "gid". For example, request("u1", "1", "t1", l) with game 100 posts
     * {gid=100, uid=u1, type=1, token=t1} to the base URL plus "/sdk/login".
     */
    private static void post(String path, OnHttpRequestListener listener, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(CommonMananger.getInstance().getGameId()));
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        HttpRequest.post(GlobalManager.getInstance().getApiConfig().getBaseUrl() + path, params, listener);
    }
}
