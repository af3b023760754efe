package com.priratia.xgfe.android.kmall.backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priratia.xgfe.android.kmall.component.env.EnvInfo;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvHost;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-side wiring: starts the back-end stand-in (KmallBackend) and points the app at it through
 * the app's own environment setting, an environment whose host rules send the app's API, web and
 * pay hosts to this machine (EnvSwitcher for the request interceptor, KMallEnv for the base URLs,
 * KmEnvConfig for the pages built on the web host).
 * The app's fixed hosts stay as they are; they are only read here, as the rules' source hosts.
 * One server serves the whole run, as the app's clients keep the base URL they were built with;
 * tests keep apart by signing in as buyers of their own. Use as a rule
 * ({@code @Rule public final LocalBackend backend = new LocalBackend();}) or call start as the start
 * harness does.
 */
public final class LocalBackend extends ExternalResource {

    public static final String ENV_NAME = "local";

    /** How long the server stays idle before a test's calls count as done, and the longest wait for that. */
    private static final long QUIET_MILLIS = 300, QUIET_TIMEOUT_MILLIS = 10_000;

    private static KmallBackend shared;

    /** The server's count of answers when it was last found quiet. */
    private static long answeredWhenQuiet = -1;

    private KmallBackend server;

    private Map<Long, Integer> stockBefore;
    private JsonElement stopOrdersBefore;

    public KmallBackend server() {
        return server;
    }

    /**
     * Each test starts signed out, once the calls that earlier tests' pages still had going are
     * answered: an earlier test's login doesn't reach it, nor does an answer to an earlier signed-out
     * call ("sign in again", on which the app signs out) reach its login.
     */
    @Override
    protected void before() throws IOException {
        server = start();
        if (server.requestsInFlight() > 0 || server.requestsAnswered() != answeredWhenQuiet) {
            awaitQuiet(server, false);
        }
        UserManager.getInstance().clearLogin();
        stockBefore = new HashMap<>(server.stock());
        stopOrdersBefore = server.catalogue().get("stopOrders");
    }

    /**
     * The stock the test's orders and carts took goes back, so a test's goods don't sell out for the
     * next. The test's pages outlive it and still call the server: signed out here, and their calls
     * are waited for, so that the answers land in this test.
     */
    @Override
    protected void after() {
        UserManager.getInstance().clearLogin();
        awaitQuiet(server, true);
        server.stock().putAll(stockBefore);
        server.catalogue().add("stopOrders", stopOrdersBefore);
    }

    /**
     * Waits until the server has had no request in flight, and Horn no fetch, for QUIET_MILLIS (the app
     * handles an answer on its own thread just after it arrives), QUIET_TIMEOUT_MILLIS at most; with
     * runMainLooper, the main looper runs meanwhile, so that the pages' calls posted there go out now.
     */
    public static void awaitQuiet(KmallBackend server, boolean runMainLooper) {
        long end = System.currentTimeMillis() + QUIET_TIMEOUT_MILLIS;
        long answered = -1;
        long quietSince = 0;
        while (System.currentTimeMillis() < end) {
            if (runMainLooper) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            long now = System.currentTimeMillis();
            if (server.requestsInFlight() > 0 || server.requestsAnswered() != answered || hornFetching()) {
                answered = server.requestsAnswered();
                quietSince = now;
            } else if (now - quietSince >= QUIET_MILLIS) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        answeredWhenQuiet = server.requestsAnswered();
    }

    /**
     * A remote-config fetch that the app's Horn still handles: it stores the answer on the fetching
     * worker, and a write left running when Robolectric resets the sandbox never ends and keeps Horn's
     * storage locked for the tests that follow.
     */
    private static boolean hornFetching() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("com.meituan.android.common.horn2.HornFetcher")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the server on first use and switches the app's environment to it. */
    public static synchronized KmallBackend start() throws IOException {
        if (shared == null) {
            shared = KmallBackend.start();
        }
        KLEnvInfo env = environment(shared);
        EnvSwitcher.getInstance().setEnvInfo(env);
        KMallEnv.getInstance().updateEnv(env);
        KmEnvConfig.setEnvInfo(EnvInfo.newInstance().id(EnvInfo.DEVELOP).name(ENV_NAME).displayName(ENV_NAME)
                .host(KMallEnv.getInstance().getCurrentApiHost()).wxMallHost(KMallEnv.getInstance().getCurrentWXHost())
                .build());
        return shared;
    }

    /** The environment the app's env switch takes: each host the app names goes to the server. */
    public static KLEnvInfo environment(KmallBackend backend) throws MalformedURLException {
        ArrayList<KLEnvHost> hosts = new ArrayList<>();
        for (String url : new String[]{KMallEnv.RELEASE_ENV_HOST, KMallEnv.WX_MALL_RELEASE_ENV_HOST,
                KMallEnv.PAY_RELEASE_ENV_HOST}) {
            hosts.add(new KLEnvHost(new URL(url).getHost(), KMallEnv.HTTP_SCHEME, backend.hostAndPort(), null));
        }
        return new KLEnvInfo(ENV_NAME, "test", hosts, null);
    }

    /**
     * Adds count copies of a catalogue goods (ids from 90001 up, titled "<title> #n", same stock) for a
     * test that needs more goods in a category than the catalogue holds; removeGoods takes them out.
     */
    public List<Long> addGoods(long sampleCsuId, int count) {
        List<Long> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            long id = 90000 + i;
            JsonObject copy = server.goods().get(sampleCsuId).deepCopy();
            copy.addProperty("csuId", id);
            copy.addProperty("spuTitle", copy.get("spuTitle").getAsString() + " #" + i);
            server.goods().put(id, copy);
            server.stock().put(id, server.stock().get(sampleCsuId));
            ids.add(id);
        }
        return ids;
    }

    public void removeGoods(List<Long> ids) {
        for (Long id : ids) {
            server.goods().remove(id);
            server.stock().remove(id);
        }
    }

    /** The push tokens the server holds for the buyer of a sign-in token. */
    public List<String> pushTokens(String buyerToken) {
        return server.buyerFor(buyerToken).pushTokens;
    }

    /** Sets the daily stop-order hours (HH:mm) to one window (back at the end of the test). */
    public void setStopOrderHours(String from, String to, String content) {
        JsonObject hours = new JsonObject();
        hours.addProperty("type", 1);
        hours.addProperty("content", content);
        hours.addProperty("from", from);
        hours.addProperty("to", to);
        JsonArray list = new JsonArray();
        list.add(hours);
        server.catalogue().add("stopOrders", list);
    }

    /** Sets how many of a goods are left (back at the end of the test). */
    public void setStock(long csuId, int stock) {
        server.stock().put(csuId, stock);
    }
}
