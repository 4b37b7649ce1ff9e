/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.http;

import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class HttpRequest {

    private HttpRequest() {
    }

    public static void post(String url, Map<String, String> params, OnHttpRequestListener listener) {
        new Thread(() -> {
            int code = -1;
            String body;
            try {
                String form = params.entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)
                        + "=" + URLEncoder.encode(Objects.toString(e.getValue(), ""), StandardCharsets.UTF_8))
                        .collect(Collectors.joining("&"));
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                body = code == 200 ? new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                        : conn.getResponseMessage();
            } catch (IOException e) {
                code = -1;
                body = e.getMessage();
            }
            deliver(code, body, listener);
        }).start();
    }

    private static void deliver(int code, String body, OnHttpRequestListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code != 200) {
                listener.onResponseError(code, body);
                return;
            }
            try {
                listener.onResponseSuccess(body);
            } catch (Exception e) {
                listener.onResponseError(-1, e.getMessage());
            }
        });
    }
}
