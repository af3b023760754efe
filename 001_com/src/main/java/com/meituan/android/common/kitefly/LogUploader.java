/*
 * Uploads a JSON array of log batches to a reporting endpoint. triggerNetOpt reads the first log's
 * type, and convertCategory stamps a timestamp and settles the batch category. The body is then
 * gzipped and posted through a lazily built Retrofit service, on a path that obtainUrl picks from
 * that category. A failed send is retried up to obtainRetryTimes attempts, with sleepForNext
 * waiting longer before each later try. The service's interceptor can redirect requests to a mock
 * host or to Babel.PROXYHOST. Category rules come from the shared TypeConfig.configBean, and bytes
 * from successful uploads are credited per type in LogStatusCacher.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.uuid.GetUUID;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodies;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * describe: babel log 上传模块
 */
public class LogUploader {

    /**
     * Base URL of the Retrofit service; the interceptor in obtainService may swap its host for a
     * mock or proxy one.
     */
    private static final String BASEURL = "https://dreport.example/";

    private Context mContext;
    /**
     * Built by obtainService on the first upload and reused for every later one.
     */
    private LogUploadService mRetrofitService;
    /**
     * Optional call factory; when null, obtainService falls back to a URL-connection factory.
     */
    private RawCall.Factory mFactory;

    public LogUploader(Context context, RawCall.Factory factory) {
        mContext = context;
        mFactory = factory;
    }

    /**
     * Returns null in these cases: the body cannot be converted or compressed, a response is null,
     * a 200 arrives with no body, or a call throws. Otherwise the result carries the success flag
     * and the compressed size.
     */
    public UploaderResult triggerNetOpt(String body) {
        UploaderResult uploaderResult = null;
        String type = null;
        try {
            // The first log's type is read only to credit traffic later; a parse failure leaves
            // type null, so no netflow is counted but the upload still proceeds.
            JSONArray jsonArray = new JSONArray(body);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            JSONArray logs = jsonObject.getJSONArray("logs");
            type = logs.getJSONObject(0).getString("type");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The body is replaced by a timestamped, category-tagged copy; null here (unparseable
        // input) skips the upload and the method returns null.
        body = convertCategory(body);
        if (!TextUtils.isEmpty(body)) {
            byte[] compressBody = null;
            GZIPOutputStream gzip = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // close() writes the GZIP trailer, so the bytes are taken only after it; reading
                // earlier would give a truncated stream.
                gzip = new GZIPOutputStream(out);
                gzip.write(body.getBytes("UTF-8"));
                gzip.flush();
                gzip.close();
                out.close();
                compressBody = out.toByteArray();
            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "LogUploader triggerNetOpt", e);
            } finally {
                try {
                    // Closing again in finally covers the case where write failed; compressBody
                    // then stays null and nothing is sent.
                    out.close();
                    if (gzip != null) {
                        gzip.close();
                    }
                } catch (IOException e) {
                    Logw.e("FLY_DEBUG", "LogUploader triggerNetOpt", e);
                }
            }
            if (compressBody != null) {
                RequestBody requestBody = RequestBodies.create(compressBody, "application/octet-stream");
                // Traffic counts the compressed bytes, not the JSON length.
                long traffic = requestBody.contentLength();
                if (mRetrofitService == null) {
                    mRetrofitService = obtainService();
                }
                // The path is derived from the converted body, so it follows the category
                // convertCategory settled on.
                String path = obtainUrl(body);
                int httpCode = -1;
                Logw.i("FLY_DEBUG", "loguploader body:" + body);
                Call callService = mRetrofitService.postLogData(requestBody, path);
                if (callService != null) {
                    boolean success = false;
                    // With 3: attempt one fails and waits 500 ms, attempt two waits 5 s, attempt
                    // three waits 50 s, then --retryTimes reaches 0 and the loop ends, so at most
                    // three requests go out.
                    int retryTimes = obtainRetryTimes();
                    Call call = callService;
                    do {
                        try {
                            // Each attempt runs on a fresh clone, because a Retrofit-style call
                            // can be executed only once; even the first attempt clones the
                            // original.
                            call = call.clone();
                            Response response = call.execute();
                            if (response != null) {
                                httpCode = response.code();
                                Logw.d("FLY_DEBUG", "loguploader url:" + response.url());
                                Logw.d("FLY_DEBUG", "loguploader httpCode:" + httpCode);
                                Logw.d("FLY_DEBUG", "loguploader message:" + response.message());
                                if (httpCode == 200) {
                                    if (response.body() == null) {
                                        return null;
                                    }
                                    success = true;
                                    // Netflow is credited to the type only on a 200 with a body
                                    // and only when the type could be parsed.
                                    if (type != null) {
                                        LogStatusCacher.increaseNetflow(traffic, type);
                                    }
                                    Logw.d("FLY_DEBUG", "loguploader httpCodeCode:" + httpCode);
                                    break;
                                } else if (httpCode >= 500 || httpCode == 413) {
                                    // 5xx 或 413 不再重试
                                    break;
                                }
                            } else {
                                return null;
                            }
                        } catch (Throwable e) {
                            // Any exception ends the upload with null after the finally wait; the
                            // last seen httpCode (-1 if no response came yet) is recorded under
                            // error code 4.
                            e.printStackTrace();
                            Map<String, Object> map = new HashMap<>();
                            map.put("httpCode", httpCode);
                            LogStatusCacher.recordErrorInfo(4, e.toString(), map);
                            return null;
                        } finally {
                            // 每次未成功的请求后按剩余次数等待
                            if (httpCode != 200) {
                                sleepForNext(retryTimes);
                            }
                        }
                    } while (--retryTimes > 0);
                    // Reached after a 200, after a 5xx/413 break, or when attempts run out;
                    // isResult is true only in the 200 case.
                    uploaderResult = new UploaderResult();
                    uploaderResult.isResult = success;
                    uploaderResult.traffic = traffic;
                }
            }
        }
        return uploaderResult;
    }

    /**
     * Re-serializes the array with env.ts set to now and a category chosen for the first batch. A
     * category other than fe_log_report is kept; otherwise the first config entry whose type
     * contains the log type is used, else met_babel_android. Returns null if the array, logs, type
     * or env is missing.
     */
    private String convertCategory(String body) {
        if (body == null) return null;
        String type = null;
        JSONArray jsonArray;
        String category;
        JSONObject jsonObject;
        try {
            jsonArray = new JSONArray(body);
            jsonObject = (JSONObject) jsonArray.get(0);
            JSONArray logs = jsonObject.getJSONArray("logs");
            type = logs.getJSONObject(0).getString("type");

            JSONObject env = jsonObject.getJSONObject("env");
            env.put("ts", System.currentTimeMillis());
            jsonObject.put("env", env);
            jsonArray.put(0, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // A missing category throws here and is ignored, so the batch falls through to the
            // config lookup just as fe_log_report does.
            category = jsonObject.getString("category");
            if (category != null && !category.equals("fe_log_report")) {
                return jsonArray.toString();
            }
        } catch (Exception e) {
        }
        try {
            if (TypeConfig.configBean != null && TypeConfig.configBean.category_list != null) {
                for (ConfigBean.Category item : TypeConfig.configBean.category_list) {
                    // Entries are checked in category_list order and the first match wins.
                    if (item.type.contains(type)) {
                        category = item.category;
                        jsonObject.put("category", category);
                        jsonArray.put(0, jsonObject);
                        body = jsonArray.toString();
                        return body;
                    }
                }
            }
            // The fallback path stamps ts again, replacing the earlier value with a fresh time.
            jsonObject.put("category", "met_babel_android");
            JSONObject env = jsonObject.getJSONObject("env");
            env.put("ts", System.currentTimeMillis());
            jsonObject.put("env", env);
            jsonArray.put(0, jsonObject);
            body = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return body;
    }

    /**
     * Returns the path of the first config entry whose category equals the body's exactly. A null
     * body, no config, no match or a parse error each give met_babel_android; a body without a
     * category also lands there, since getString throws.
     */
    private String obtainUrl(String body) {
        try {
            if (body == null) return "met_babel_android";
            JSONArray jsonArray = new JSONArray(body);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            String category = jsonObject.getString("category");
            if (TypeConfig.configBean != null &&
                    TypeConfig.configBean.category_list != null) {

                for (ConfigBean.Category item : TypeConfig.configBean.category_list) {
                    if (item.category.equals(category)) {
                        return item.path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "met_babel_android";
    }

    private int obtainRetryTimes() {
        // Fixed at 3 attempts; triggerNetOpt counts this value down and also passes it to
        // sleepForNext.
        return retryTimes();
    }

    private int retryTimes() {
        return 3;
    }

    private long retryDuration() {
        // Default wait of 60 s, used by sleepForNext for counts outside 1 to 3.
        return 60000L;
    }

    private LogUploadService obtainService() {
        RawCall.Factory client = mFactory == null ? UrlConnectionCallFactory.create() : mFactory;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .callFactory(client)
                .addInterceptor(new Interceptor() {
                    // Mock mode takes precedence over the proxy; if neither applies, or the
                    // rewrite throws, the original request proceeds unchanged.
                    @Override
                    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
                        Request request = null;
                        try {
                            request = chain.request();
                            if (KiteFly.isMock) {
                                String url = request.url();
                                URI uri = new URI(url);
                                // Mock mode keeps the original raw path and query but switches to
                                // plain http on the mock host.
                                HttpUrl.Builder builder = new HttpUrl.Builder()
                                        .scheme("http")
                                        .host("appmock.example")
                                        .encodedPath(uri.getRawPath())
                                        .encodedQuery(uri.getRawQuery());
                                request = populateRequest(request, uri, builder);
                            } else if (!TextUtils.isEmpty(Babel.PROXYHOST)) {
                                URI requestUri = new URI(request.url());
                                URI uri = new URI(Babel.PROXYHOST);
                                HttpUrl.Builder builder = new HttpUrl.Builder();
                                builder.scheme(uri.getScheme()).host(uri.getHost());
                                int port = uri.getPort();
                                if (-1 != port) {
                                    builder.port(port);
                                }
                                String rawPath = uri.getRawPath();
                                if (!TextUtils.isEmpty(rawPath)) {
                                    builder.addPathSegments(rawPath.substring(1, rawPath.length()));
                                }
                                String requestRawPath = requestUri.getRawPath();
                                if (!TextUtils.isEmpty(requestRawPath)) {
                                    builder.addPathSegments(requestRawPath.substring(1, requestRawPath.length()));
                                }
                                builder.encodedQuery(requestUri.getRawQuery());
                                request = populateRequest(request, requestUri, builder);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return chain.proceed(request);
                    }

                    // Headers carry the original host and scheme so the receiving side can forward
                    // the request; the port header is fixed at 443 whatever the original URI says.
                    private Request populateRequest(Request request, URI uri, HttpUrl.Builder builder) {
                        Request.Builder requestBuilder = request.newBuilder().url(
                                builder.build().toString())
                                .addHeader("MKOriginHost", uri.getHost())
                                .addHeader("MKOriginPort", "443")
                                .addHeader("MKScheme", uri.getScheme())
                                .addHeader("MKTunnelType", "https")
                                .addHeader("MKAppID", "YOUR_APP_ID");

                        // The UUID header is added only when a non-empty UUID is available for
                        // this context.
                        String gmUuid = GetUUID.getInstance().getUUID(mContext);
                        if (!TextUtils.isEmpty(gmUuid)) {
                            requestBuilder.addHeader("mkunionid",
                                    gmUuid);
                        }
                        return requestBuilder.build();
                    }
                }).build();
        return retrofit.create(LogUploadService.class);
    }

    /**
     * Maps the remaining-attempt count to a wait: 3 gives 500 ms, 2 gives 5 s, 1 gives 50 s, and
     * anything else gives retryDuration's 60 s, so waits grow as attempts run out. An interrupt
     * cuts the wait short and is only printed.
     */
    private void sleepForNext(int tryCount) {
        try {
            long duration = retryDuration();
            switch (tryCount) {
                case 1:
                    duration = 50 * 1000;
                    break;
                case 2:
                    duration = 5 * 1000;
                    break;
                case 3:
                    duration = 500;
                    break;
                default:
                    break;
            }
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
