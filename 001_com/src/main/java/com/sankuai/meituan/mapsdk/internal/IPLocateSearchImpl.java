/*
 * Looks up a location by IP with a GET request. getIPLocateAsync runs the blocking getIPLocate on
 * a shared pool thread, then posts the outcome to the main thread, where the listener stored at
 * that moment is called. getIPLocate builds the address with requestUrl, sets timeouts, requires
 * status 200, parses the body with Gson, and maps every network and JSON failure to an
 * MTMapException. The listener field is the only state shared between the calling, pool and main
 * threads.
 */
package com.sankuai.meituan.mapsdk.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.mapsdk.mapcore.utils.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IIPLocateSearch;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateQuery;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateResult;
import com.sankuai.meituan.mapsdk.search.locate.IPLocateSearch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IP locate search over the map search service: the query's fields (by their JSON names) go
 * as the request's parameters, the JSON answer becomes the result. The service's address is the
 * system property "mapsdk.search.url" when set, else the map API host.
 */
public class IPLocateSearchImpl implements IIPLocateSearch {
    /**
     * Used when the system property is unset; requestUrl accepts a base with or without a trailing
     * slash.
     */
    private static final String DEFAULT_HOST = "https://map-api.example/";
    private static final String PATH = "v1/location/ip";
    /**
     * Applied to the connect timeout and to the read timeout, each measured on its own.
     */
    private static final int TIMEOUT_MS = 10_000;
    /**
     * Shared by all instances; a cached pool starts a thread for each concurrent request and
     * reuses idle ones, so requests never wait in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so the listener is always called on the main thread, whichever
     * pool thread finished.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a listener set on one thread is seen on the main thread; it is read at delivery,
     * not at request time, so a listener set in between gets the answer.
     */
    private volatile IPLocateSearch.OnSearchListener listener;

    /** The search needs nothing of the context: the service answers by the query alone. */
    public IPLocateSearchImpl(Context context) {
    }

    @Override
    public void setOnSearchListener(IPLocateSearch.OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Asks in the background; the listener gets the result and 200, or null and the failure's
     * code (MTMapException's: -2 network, -3 JSON, or the service's HTTP status).
     */
    @Override
    public void getIPLocateAsync(IPLocateQuery query) {
        EXECUTOR.execute(() -> {
            IPLocateResult result = null;
            int status = HttpURLConnection.HTTP_OK;
            try {
                result = getIPLocate(query);
            } catch (MTMapException e) {
                // getIPLocate wraps I/O and JSON failures in MTMapException, so this catch covers
                // them.
                status = e.getErrorCode();
            }
            // Fresh final copies, because the lambda below can capture only effectively final
            // locals and result and status are reassigned above.
            IPLocateResult answer = result;
            int code = status;
            mainHandler.post(() -> {
                // Read once, so a concurrent change to null cannot slip between the check and the
                // call.
                IPLocateSearch.OnSearchListener current = listener;
                if (current != null) {
                    current.onIPLocateSearched(query, answer, code);
                }
            });
        });
    }

    @Override
    public IPLocateResult getIPLocate(IPLocateQuery query) throws MTMapException {
        HttpURLConnection connection = null;
        try {
            // openConnection does not connect yet; the request goes out at getResponseCode, after
            // both timeouts are set.
            connection = (HttpURLConnection) new URL(requestUrl(query)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Any status but 200 fails, other 2xx codes included; the message joins code and
            // reason, e.g. "404:Not Found".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new MTMapException(code + ":" + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                // The body is read as UTF-8; Gson skips JSON fields that IPLocateResult lacks.
                IPLocateResult result = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), IPLocateResult.class);
                // An empty body makes Gson return null rather than throw, so it is reported as a
                // JSON error here.
                if (result == null) {
                    throw new MTMapException(MTMapException.ERROR_MSG_JSON);
                }
                return result;
            }
        } catch (JsonParseException e) {
            // Malformed JSON arrives as JsonParseException, whose subclass JsonSyntaxException
            // Gson throws for bad syntax.
            throw new MTMapException(MTMapException.ERROR_MSG_JSON);
        } catch (IOException e) {
            // Covers a malformed URL, connect and read timeouts and stream failures, all of which
            // are IOExceptions.
            throw new MTMapException(MTMapException.ERROR_MSG_NETWORK);
        } finally {
            if (connection != null) {
                // Runs on success and on every failure; the stream is already closed by the
                // try-with-resources above.
                connection.disconnect();
            }
        }
    }

    private String requestUrl(IPLocateQuery query) {
        // Read on each request, so a change to the property applies from the next search.
        String host = System.getProperty("mapsdk.search.url", DEFAULT_HOST);
        // Adds a slash only when the base lacks one, so "host" and "host/" both give
        // "host/v1/location/ip".
        Uri.Builder url = Uri.parse(host.endsWith("/") ? host + PATH : host + "/" + PATH).buildUpon();
        // Gson names each field by its JSON name and by default leaves out null fields, so they
        // add no parameter.
        JsonObject fields = gson.toJsonTree(query).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // Each value goes as its string form, e.g. the number 3 as "3"; appendQueryParameter
            // encodes key and value.
            url.appendQueryParameter(field.getKey(), field.getValue().getAsString());
        }
        return url.build().toString();
    }
}
