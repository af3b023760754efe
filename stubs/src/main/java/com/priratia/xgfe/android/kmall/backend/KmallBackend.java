// Stand-in for the app's back end (the business API under KLBusinessApiService's base URL, the
// download service, the environment list, the online config and the app-update server's version
// record), which can't be had: a small HTTP server on 127.0.0.1 that keeps its own state. The
// catalogue comes from
// kmall-backend/catalogue.json beside it; billing is a stand-in that answers unpaid unless a
// test's own call (setBillingPays) says otherwise, and so does its cashier page (html/appPayJump.html).
package com.priratia.xgfe.android.kmall.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.epassport.server.EPassportAccountServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class KmallBackend {

    public static final String CATALOGUE = "/kmall-backend/catalogue.json";

    /** Codes the app's interceptors and KMAPICode know. */
    static final int OK = 200, BAD_REQUEST = 400, NOT_FOUND = 404, LOGIN_ERROR = 402, CONFIG_NO_UPDATE = 304,
            OUT_OF_STOCK = 101110, BALANCE_PAY_ERROR = 101111, NO_BUYER = 405,
            ORDER_CLONE_SHORT = 407;

    static final int ORDER_UNPAID = 1, ORDER_CANCELED = 2, ORDER_PAID = 3;

    /** A business error: sent as the envelope with status 0 and the given code. */
    static final class ApiError extends RuntimeException {
        final int code;
        final int httpStatus;
        final JsonElement data;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int httpStatus) {
            this(code, message, httpStatus, null);
        }

        /** An error whose body still carries data, for the app to show what went wrong. */
        ApiError(int code, String message, JsonElement data) {
            this(code, message, 200, data);
        }

        private ApiError(int code, String message, int httpStatus, JsonElement data) {
            super(message);
            this.code = code;
            this.httpStatus = httpStatus;
            this.data = data;
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] raw;
        String contentType = "";
        JsonObject body;
        Buyer buyer;
        /** The sign-in token that the request carries, or null. */
        String token;

        String q(String name) {
            return query.get(name);
        }

        long longParam(String name, long dflt) {
            String v = query.containsKey(name) ? query.get(name) : bodyString(name);
            if (v == null || v.isEmpty() || "null".equals(v)) {
                return dflt;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "参数错误: " + name, 400);
            }
        }

        long requiredLong(String name) {
            long v = longParam(name, Long.MIN_VALUE);
            if (v == Long.MIN_VALUE) {
                throw new ApiError(BAD_REQUEST, "缺少参数: " + name, 400);
            }
            return v;
        }

        String bodyString(String name) {
            JsonObject b = json();
            return b.has(name) && !b.get(name).isJsonNull() && b.get(name).isJsonPrimitive()
                    ? b.get(name).getAsString() : null;
        }

        JsonObject json() {
            if (body == null) {
                String text = raw == null ? "" : new String(raw, StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    body = new JsonObject();
                } else {
                    try {
                        body = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw new ApiError(BAD_REQUEST, "请求体不是合法的JSON", 400);
                    }
                }
            }
            return body;
        }

        Buyer requireBuyer() {
            if (buyer == null) {
                throw new ApiError(LOGIN_ERROR, "登录已失效，请重新登录");
            }
            return buyer;
        }
    }

    interface Route {
        JsonElement handle(Req req);
    }

    /** A web page that the back end serves: its HTML. */
    interface Page {
        String handle(Req req);
    }

    /** State kept for one signed-in buyer, keyed by the token the app sends. */
    static final class Buyer {
        final long id;
        final String token;
        String name;
        BigDecimal balance;
        long selectedPoiAddressId;
        final List<JsonObject> addresses = new ArrayList<>();
        final Map<Long, CartItem> cart = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Recharge> recharges = new ArrayList<>();
        final List<String> pushTokens = new ArrayList<>();
        final List<String> registrations = new ArrayList<>();
        final Set<String> noticeSubscriptions = new LinkedHashSet<>();
        /** Goods the buyer took off its often-bought list. */
        final Set<Long> oftenGoodsRemoved = new LinkedHashSet<>();
        /** Whether the buyer received the continuous-buy activity's task. */
        boolean continuousBuyTaskReceived;
        /** WeChat binding and official-account follow (1 yes, 0 no): binding is the sign-in service's, not done here. */
        int wxBindStatus;
        int wxFollowStatus;
        /** The wallet's pay password; null until the buyer sets one. */
        String payPassword;
        /** The SMS code last sent to the account's phone, until it is checked. */
        String verifyCode;
        /** The store whose goods cart holds; the other stores' carts wait in storeCarts. */
        long cartPoiAddressId;
        final Map<Long, Map<Long, CartItem>> storeCarts = new HashMap<>();

        Buyer(long id, String token) {
            this.id = id;
            this.token = token;
        }

        /** Each store has its own cart: when the chosen store changes, its cart comes in. */
        void followStore() {
            if (cartPoiAddressId == selectedPoiAddressId) {
                return;
            }
            storeCarts.put(cartPoiAddressId, new LinkedHashMap<>(cart));
            cart.clear();
            Map<Long, CartItem> next = storeCarts.remove(selectedPoiAddressId);
            if (next != null) {
                cart.putAll(next);
            }
            cartPoiAddressId = selectedPoiAddressId;
        }
    }

    static final class CartItem {
        long id;
        long csuId;
        int quantity;
        boolean selected = true;
        /** The promotion activity chosen for this goods (catalogue activities), null for none. */
        Long activityId;
    }

    static final class Coupon {
        long id;
        JsonObject template;
        boolean used;
        boolean read;
        long receivedAt;
    }

    static final class Order {
        long id;
        String orderNo;
        int status;
        long ctime;
        List<CartItem> lines = new ArrayList<>();
        BigDecimal goodsTotal;
        BigDecimal discount = BigDecimal.ZERO;
        Coupon coupon;
        JsonObject address;
        String tradeNo;
        /** The pay token of the bill under tradeNo, which the cashier page checks. */
        String payToken;
        /** The order's payment type (KMResPreviewOrder's paymentList) and what the balance has paid of it. */
        int paymentType;
        BigDecimal prepaid = BigDecimal.ZERO;
        /** The buyer's note, the delivery date and time slot and the delivery bill type chosen on the order. */
        String remark;
        String deliveryDate;
        String deliveryTime;
        int deliveryBillType;
        /** The buyer has confirmed its receipt (a paid order). */
        boolean received;
        /** csuId -> quantity already under after-sale. */
        Map<Long, Integer> afterSales = new HashMap<>();
        /** The refunds of its after-sale applications (refundReason, refundPrice, flowTime), oldest first. */
        List<JsonObject> refunds = new ArrayList<>();
    }

    static final class Recharge {
        long timestamp;
        long ruleId;
        BigDecimal amount;
        BigDecimal gift = BigDecimal.ZERO;
        boolean paid;
        String tradeNo;
    }

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<Long, JsonObject> goods = new LinkedHashMap<>();
    private final Map<Long, Integer> stock = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> shops = new LinkedHashMap<>();
    private final Map<String, Buyer> buyers = new ConcurrentHashMap<>();
    private final Map<String, Long> shareTokens = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private volatile boolean billingPays;
    private final Gson gson = new Gson();

    private KmallBackend(HttpServer server, JsonObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(g.get("csuId").getAsLong(), g);
            stock.put(g.get("csuId").getAsLong(), g.get("stock").getAsInt());
        }
        for (JsonElement e : catalogue.getAsJsonArray("shops")) {
            shops.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        KmallRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1 on a free port, with the catalogue shipped beside this class. */
    public static KmallBackend start() throws IOException {
        JsonObject catalogue;
        try (InputStream in = KmallBackend.class.getResourceAsStream(CATALOGUE)) {
            if (in == null) {
                throw new IOException("missing " + CATALOGUE);
            }
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        KmallBackend backend = new KmallBackend(server, catalogue);
        server.createContext("/", backend::serve);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "kmall-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port, the value an environment host rule rewrites the app's API host to. */
    public String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + hostAndPort() + "/";
    }

    /** SMS stand-in: the last code sent to that phone, as its owner reads it; null if none was sent. */
    public String sentSms(String telephone) {
        return sms.get(telephone);
    }

    void sendSms(String telephone, String code) {
        sms.put(telephone, code);
    }

    /** Billing stand-in: bills stay unpaid unless a test's own call sets this. */
    public void setBillingPays(boolean pays) {
        billingPays = pays;
    }

    boolean billingPays() {
        return billingPays;
    }

    /**
     * The update server's record of the app's latest version (versionCode, versionName, changeLog,
     * downloadUrl, forceUpdate), from the catalogue; a test may change it.
     */
    public JsonObject latestVersion() {
        return catalogue.getAsJsonObject("appVersion");
    }

    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    JsonObject catalogue() {
        return catalogue;
    }

    Map<Long, JsonObject> goods() {
        return goods;
    }

    Map<Long, Integer> stock() {
        return stock;
    }

    Map<Long, JsonObject> shops() {
        return shops;
    }

    Map<String, Long> shareTokens() {
        return shareTokens;
    }

    Map<Long, byte[]> files() {
        return files;
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    String picUrl(String name) {
        return baseUrl() + "img/" + name + ".png";
    }

    /** The buyer that a request's token names, opened on first sight with the catalogue's profile. */
    Buyer buyerFor(String token) {
        return buyers.computeIfAbsent(token, t -> {
            JsonObject profile = catalogue.getAsJsonObject("buyer");
            Buyer b = new Buyer(nextId(), t);
            b.name = profile.get("name").getAsString();
            b.balance = profile.get("balance").getAsBigDecimal();
            for (JsonElement a : profile.getAsJsonArray("addresses")) {
                b.addresses.add(a.getAsJsonObject().deepCopy());
            }
            b.selectedPoiAddressId = b.addresses.get(0).get("poiAddressId").getAsLong();
            b.cartPoiAddressId = b.selectedPoiAddressId;
            for (JsonElement c : catalogue.getAsJsonArray("coupons")) {
                Coupon coupon = new Coupon();
                coupon.id = nextId();
                coupon.template = c.getAsJsonObject();
                coupon.receivedAt = System.currentTimeMillis() / 1000;
                b.coupons.add(coupon);
            }
            return b;
        });
    }

    /**
     * Each exchange has its own thread, so a client that stops mid-request holds up only itself;
     * the answers are worked out one at a time, as the kept state is shared.
     */
    private void serve(HttpExchange exchange) throws IOException {
        requestsInFlight.incrementAndGet();
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            synchronized (this) {
                answer(exchange, raw);
            }
        } finally {
            requestsAnswered.incrementAndGet();
            requestsInFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange, byte[] raw) throws IOException {
        Req req = new Req();
        int httpStatus = 200;
        byte[] out;
        String contentType = "application/json;charset=UTF-8";
        try {
            req.method = exchange.getRequestMethod();
            req.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery(), req.query);
            exchange.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            req.contentType = req.headers.getOrDefault("content-type", "");
            req.raw = raw;
            if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(req.raw, StandardCharsets.UTF_8), req.query);
            }
            String token = firstNonEmpty(req.headers.get("bizlogintoken"), req.headers.get("bdtoken"), req.q("bdToken"));
            req.token = token;
            // an account that the sign-in service opened by a phone sign-up has no buyer until it registers
            if (token != null && (buyers.containsKey(token) || !EPassportAccountServer.holdsNoStore(token))) {
                req.buyer = buyerFor(token);
                String poi = req.q("selectedPoiAddressId");
                if (poi != null && !poi.isEmpty() && !"0".equals(poi)) {
                    req.buyer.selectedPoiAddressId = req.longParam("selectedPoiAddressId", 0);
                }
                req.buyer.followStore();
            }
            if ("GET".equals(req.method) && req.path.startsWith("/img/")) {
                out = KmallRoutes.placeholderPng(req.path);
                contentType = "image/png";
            } else if ("GET".equals(req.method) && req.path.startsWith("/files/")) {
                byte[] file = files.get(parseId(req.path.substring("/files/".length())));
                if (file == null) {
                    throw new ApiError(NOT_FOUND, "文件不存在", 404);
                }
                out = file;
                contentType = "application/octet-stream";
            } else if ("GET".equals(req.method) && pages.containsKey(req.path)) {
                out = pages.get(req.path).handle(req).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html;charset=UTF-8";
            } else {
                Route route = routes.get(req.method + " " + req.path);
                if (route == null) {
                    throw new ApiError(NOT_FOUND, "接口不存在: " + req.method + " " + req.path, 404);
                }
                JsonElement data = route.handle(req);
                // Config files (*.json) are read as they are; API answers go in the code/status/message envelope.
                out = gson.toJson(req.path.endsWith(".json") ? data : envelope(OK, 1, "success", data))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            httpStatus = e.httpStatus;
            out = gson.toJson(envelope(e.code, 0, e.getMessage(), e.data)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            httpStatus = 500;
            out = gson.toJson(envelope(500, 0, "服务异常: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("M-TraceId", Long.toString(nextId()));
        exchange.sendResponseHeaders(httpStatus, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject envelope(int code, int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null && !(data instanceof JsonNull)) {
            o.add("data", data);
        }
        return o;
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new ApiError(NOT_FOUND, "文件不存在", 404);
        }
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toByteArray();
    }

    JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private final AtomicInteger requestsInFlight = new AtomicInteger();
    private final AtomicLong requestsAnswered = new AtomicLong();

    /** Requests received and not yet answered, for a test to wait until the app's calls are done. */
    public int requestsInFlight() {
        return requestsInFlight.get();
    }

    /** Requests answered since the start. */
    public long requestsAnswered() {
        return requestsAnswered.get();
    }
}
