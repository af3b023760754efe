package com.meituan.epassport.libcore.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL off the main thread and hands the answer's body to the handler as a message with
 * the given what; its data holds the body under "result", null where the request failed.
 */
public class HttpRequestUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void requestAsync(final Handler handler, final String url, final int what) {
        new Thread(() -> {
            String result = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    result = response.body().string();
                }
            } catch (IOException | IllegalArgumentException ignored) {
            }
            Message msg = handler.obtainMessage(what);
            Bundle data = new Bundle();
            data.putString("result", result);
            msg.setData(data);
            handler.sendMessage(msg);
        }, "epassport-http").start();
    }
}
