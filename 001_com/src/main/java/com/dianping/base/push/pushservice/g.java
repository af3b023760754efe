package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push SDK's entry point, with the members the app calls. The push service is a device
 * service that no one can reach from here: this stands in for it. Once started (s), the SDK
 * registers this device and the service gives it a token, made here once per install and kept;
 * as the SDK does, it is broadcast to the app as RECEIVE_TOKEN. The vendor channels registered
 * with b are started by s; while the app asks for it (m), each change of the connection is
 * broadcast as RECEIVE_STATUS (1 connected, 0 closed), and with q the connection is closed while
 * the app is in the background.
 */
public final class g {

    private static final String PREFS = "dppush";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_BETA = "beta";
    static final String ACTION_STATUS = "com.dianping.dpmtpush.RECEIVE_STATUS";
    static final String ACTION_TOKEN = "com.dianping.dpmtpush.RECEIVE_TOKEN";
    /** The report step of a pass-through message that arrived (201 is a notification click). */
    static final int STEP_ARRIVED = 200;

    private static final List<a> channels = new CopyOnWriteArrayList<>();
    private static volatile Context context;
    private static volatile i environment;
    private static volatile String password;
    private static volatile int catAppId;
    private static volatile c logger;
    private static volatile boolean needConnStatus;
    private static volatile boolean closeInBackground;
    private static volatile boolean connected;

    /** A vendor push channel (Meizu, Huawei, Honor ...) that the SDK starts. */
    public interface a {
        void a(Context context);
    }

    /** Receives the push token. */
    public interface b {
        void a(String pushToken);
    }

    private g() {
    }

    /** The push token kept for this device ("" when none was registered). */
    public static String f(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    /** Hands the kept push token to the callback. */
    public static void g(Context context, b callback) {
        callback.a(f(context));
    }

    /** Keeps the app's push environment, password and monitoring app id. */
    public static void i(Context context, i env, String password, int catAppId) {
        g.context = context.getApplicationContext();
        g.environment = env;
        g.password = password;
        g.catAppId = catAppId;
        log("init " + context.getPackageName());
    }

    /** Whether the app is told of each change of the push connection. */
    public static void m(boolean needConnStatus) {
        g.needConnStatus = needConnStatus;
    }

    /** Uses the beta push environment (kept across starts). */
    public static void p(Context context, boolean beta) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_BETA, beta).apply();
    }

    /** Closes the push connection while the app is in the background. */
    public static void q(boolean closeInBackground) {
        g.closeInBackground = closeInBackground;
    }

    /** The log the SDK's events go to. */
    public static void r(c logger) {
        g.logger = logger;
    }

    /** Registers a vendor push channel; it is started with the SDK. */
    public static void b(a channel) {
        channels.add(channel);
    }

    /** Starts the push service: each registered channel, then the connection. */
    public static void s(Context context) {
        for (a channel : channels) {
            channel.a(context);
        }
        log("start " + channels.size() + " channels");
        setConnected(context, true);
        register(context);
    }

    /** The device's registration: the service gives it a token, which the app is told of. */
    private static void register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_TOKEN, "").isEmpty()) {
            prefs.edit().putString(KEY_TOKEN, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        log("registered");
        context.sendBroadcast(new Intent(ACTION_TOKEN).setPackage(context.getPackageName()));
    }

    /** The app went to the background (true) or came back (false). */
    public static void c(boolean background) {
        if (closeInBackground && context != null) {
            setConnected(context, !background);
        }
    }

    /** Reports that a pass-through message arrived. */
    public static void n(Context context, String message) {
        JSONObject extras = new JSONObject();
        try {
            JSONObject json = new JSONObject(message);
            extras.put("groupid", json.optString("groupid", ""));
            extras.put("pushmsgid", json.optString("pushmsgid", ""));
        } catch (JSONException e) {
            log("message " + e);
        }
        PushDispatcher.obtain(context).dispatch(PushPayloadBuilder.build(context, STEP_ARRIVED, extras));
    }

    private static void setConnected(Context context, boolean connected) {
        if (g.connected == connected) {
            return;
        }
        g.connected = connected;
        log(connected ? "connected" : "closed");
        if (needConnStatus) {
            Intent intent = new Intent(ACTION_STATUS).setPackage(context.getPackageName());
            context.sendBroadcast(intent.putExtra("status", connected ? 1 : 0));
        }
    }

    private static void log(String text) {
        c current = logger;
        if (current != null) {
            current.a(text);
        }
    }
}
