package com.dianping.titans.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebView;

import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RequestBodies;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The offline service of the process: made once with the app context, then found by getInstance.
 */
public class ServiceWorkerManager {

    /**
     * The offline debugging switch of the container's debug dialog.
     */
    public static boolean DEBUG;

    private static volatile ServiceWorkerManager sInstance;

    private static final Map<WebView, ServiceWorker> WORKERS = new WeakHashMap<>();

    private final Context context;

    private Retrofit retrofit;

    private volatile String serverOrigin;

    private ServiceWorkerManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the instance on the first call; true once there is one.
     */
    public static boolean createInstance(Context context) {
        if (sInstance == null && context != null) {
            synchronized (ServiceWorkerManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceWorkerManager(context.getApplicationContext());
                }
            }
        }
        return sInstance != null;
    }

    /**
     * null until createInstance.
     */
    public static ServiceWorkerManager getInstance() {
        return sInstance;
    }

    /**
     * The worker of a web view, made on first use; null while there is no offline service.
     */
    public static ServiceWorker getServiceWorker(WebView webView) {
        if (sInstance == null || webView == null) {
            return null;
        }
        synchronized (WORKERS) {
            ServiceWorker worker = WORKERS.get(webView);
            if (worker == null) {
                worker = new ServiceWorker();
                WORKERS.put(webView, worker);
            }
            return worker;
        }
    }

    /**
     * Makes a bundle's page rules the scope's rules, replacing the earlier ones; false when they
     * could not be stored.
     */
    public boolean register(String scope, List<ServiceConfig> configs) {
        try {
            SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("s_config", "scope = ? AND file IS NOT NULL", new String[]{scope});
                for (ServiceConfig config : configs) {
                    ContentValues row = new ContentValues();
                    row.put("scope", scope);
                    row.put("url", config.url);
                    row.put("file", config.file);
                    row.put("mime", config.mime);
                    row.put("maxAge", config.maxAge);
                    row.put("hash", config.hash);
                    db.insertOrThrow("s_config", null, row);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Drops the scope's rules and stored files.
     */
    public boolean unregister(String scope) {
        try {
            SWDBHelper.getInstance().getWritableDatabase().delete("s_config", "scope = ?", new String[]{scope});
            FileUtil.deleteFileForce(new File(FileUtil.getBaseDir(), scope));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Where the offline service's requests go instead of the hosts they name (scheme://host:port of
     * a bundle server on this machine); null sends them to the named hosts.
     */
    public void setServerOrigin(String origin) {
        serverOrigin = origin;
    }

    /**
     * The offline service's client of the bundle server: JSON bodies, Gson answers, over OkHttp.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://bundle.vendor.example/")
                    .callFactory("defaultokhttp")
                    .addInterceptor(new Interceptor() {
                        @Override
                        public RawResponse intercept(Chain chain) throws IOException {
                            String origin = serverOrigin;
                            if (origin == null) {
                                return chain.proceed(chain.request());
                            }
                            Uri uri = Uri.parse(chain.request().url());
                            String query = uri.getEncodedQuery();
                            String url = origin + uri.getEncodedPath() + (query == null ? "" : "?" + query);
                            return chain.proceed(chain.request().newBuilder().url(url).build());
                        }
                    })
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
                            if (type != JSONObject.class) {
                                return null;
                            }
                            return new Converter<JSONObject, RequestBody>() {
                                @Override
                                public RequestBody convert(JSONObject value) {
                                    return RequestBodies.create(value.toString(), "application/json; charset=utf-8");
                                }
                            };
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .build();
        }
        return retrofit;
    }
}
