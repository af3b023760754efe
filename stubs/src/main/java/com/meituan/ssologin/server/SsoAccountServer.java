// Stand-in for the SSO account server (a sign-in service that can't be had): answers the tgc login over HTTP on this machine.
package com.meituan.ssologin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the tgc it issued for each account. A tgc login with a known tgc and a client id gets a
 * fresh ssoid (code 200); an unknown or empty tgc is refused as expired (20102); a request with no
 * client id is refused (400).
 */
public class SsoAccountServer {
    public static final int CODE_OK = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_TGC_EXPIRED = 20102;
    private static final long SSOID_LIFETIME_MS = 24L * 3600 * 1000;

    private final Map<String, String> accountByTgc = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts on a free port of this machine; returns the base URL to point the SDK at. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sso/api/tgc/", this::handleTgcLogin);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A completed login of account: the tgc that later renews its ssoid. */
    public String issueTgc(String account) {
        String tgc = UUID.randomUUID().toString();
        accountByTgc.put(tgc, account);
        return tgc;
    }

    private void handleTgcLogin(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        String clientId = text(request, "clientId");
        String tgc = text(request, "tgc");
        JsonObject answer = new JsonObject();
        String account = tgc.isEmpty() ? null : accountByTgc.get(tgc);
        if (clientId.isEmpty()) {
            answer.addProperty("code", CODE_BAD_REQUEST);
            answer.addProperty("msg", "clientId is required");
        } else if (account == null) {
            answer.addProperty("code", CODE_TGC_EXPIRED);
            answer.addProperty("msg", "tgc expired");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("type", "ssoid");
            data.addProperty("ssoid", UUID.randomUUID().toString());
            data.addProperty("ssoIdExpireTime", System.currentTimeMillis() + SSOID_LIFETIME_MS);
            data.addProperty("tgc", tgc);
            data.addProperty("account", account);
            answer.addProperty("code", CODE_OK);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
