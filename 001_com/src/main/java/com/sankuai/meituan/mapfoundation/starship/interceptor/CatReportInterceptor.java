/*
 * Reports each finished, non-cached network response to a monitor through pvCat. intercept passes
 * the request down the Rx chain and maps the resulting response. The mapping derives a command
 * name, estimates bytes sent and received, and packs the request's extend map into JSON. It hands
 * these, with timing and routing fields, to a monitor built once per interceptor. Reporting
 * failures are printed and never change the response that flows on.
 */
package com.sankuai.meituan.mapfoundation.starship.interceptor;

import android.content.Context;
import android.net.Uri;

import com.dianping.monitor.f;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class CatReportInterceptor implements RxRequestInterceptor {

    static {
        com.meituan.android.paladin.b.c(5051210154852735961L);
    }

    String unionId;
    int appId;
    String appKey;
    f monitor;
    Context context;
    public CatReportInterceptor(Context context, int appId, String unionId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.unionId = unionId;
        this.appKey = appKey;
        // Anonymous subclass so the monitor's getUnionid returns the union id given to this
        // constructor.
        this.monitor = new com.dianping.monitor.impl.a(context, appId, appKey) {
            @Override
            protected String getUnionid() {
                return unionId;
            }
        };
    }

    /**
     * Approximates a map's size as the byte length, in the platform default charset, of all keys
     * and values joined with no separators; e.g. {"Host": "a.com"} gives "Hosta.com", 9 bytes. A
     * null or empty map counts as 0, and a null value adds the four characters null.
     */
    private int estimateSize(Map<String, String> map) {
        if(map == null || map.size() == 0) return 0;
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            sb.append(key);
            sb.append(map.get(key));
        }
        return sb.toString().getBytes().length;
    }


    @Override
    public Observable<Response> intercept(final RxInterceptor.Chain chain) {
        final Request request = chain.request();
        return chain.proceed(request).map(new Func1<Response, Response>() {

            @Override
            public Response call(Response response) {
                // Cached responses are returned unreported, so only network round trips are
                // counted.
                if (response.isCache()) {
                    return response;
                }
                try {
                    // Only 204 and 205 are remapped to the larger codes before reporting; every
                    // other status passes through as is.
                    int statusCode = response.statusCode();
                    if (statusCode == 204) {
                        statusCode = 7980204;
                    } else if (statusCode == 205) {
                        statusCode = 7980205;
                    }

                    String catCommand = request.catCommand();
                    //如果没有配置cat监控key值，拼接host+path
                    if (catCommand == null || catCommand.isEmpty()) {
                        Uri uri = Uri.parse(request.url());
                        catCommand = uri.getHost() + uri.getPath();
                    }
                    // 还原流
                    InputStream inputStream = request.input();
                    // Rewinding a markable body stream lets available() below count it from the
                    // start even after it was sent; an unmarkable stream is measured from wherever
                    // it stands.
                    if (inputStream != null && inputStream.markSupported()) {
                        inputStream.reset();
                    }
                    // sendSize sums available body bytes, the header estimate and the URL bytes;
                    // e.g. 10 body bytes, headers {"a": "bc"} (3 bytes) and a 20-byte URL give 33.
                    int sendSize = inputStream == null ? 0 : inputStream.available();
                    sendSize += estimateSize(request.headers());
                    sendSize += request.url().getBytes().length;

                    // receiveSize is the result body length, 0 when there is no body, plus the
                    // response header estimate.
                    int receiveSize = response.result() == null ? 0 : response.result().length;
                    receiveSize += estimateSize(response.headers());
                    String extendValue = "";
                    Map<String, String> catExtendMap = request.getCatExtendMap();
                    // Extend values go out as one JSON object string; with no map or an empty one
                    // the empty string is sent.
                    if (catExtendMap != null && !catExtendMap.isEmpty()) {
                        JSONObject jsonObject = new JSONObject();
                        for (String key : catExtendMap.keySet()) {
                            jsonObject.put(key, catExtendMap.get(key));
                        }
                        extendValue = jsonObject.toString();
                    }

                    String url = request.url();
                    if (url.contains("render=0")) {
                        //如果是预拉取数据，替换域名以区分数据源
                        url = url.replace(Uri.parse(request.url()).getHost(), "maprender-pre-load-data.com");
                    }
                    // Several arguments are fixed (0, 0, null, ""). The reported URL is the
                    // possibly rewritten one, while originalUrl comes from the response.
                    monitor.pvCat(
                            0,
                            catCommand,
                            0,
                            response.tunnel,
                            response.source,
                            statusCode,
                            sendSize,
                            receiveSize,
                            (int) response.getTimeInterval(),
                            response.ip,
                            extendValue,
                            request.samplingRate(),
                            url,
                            response.originalUrl(),
                            request.method(),
                            request.headers(),
                            response.headers(),
                            null,
                            ""
                    );
                } catch (Exception e) {
                    // Any exception while measuring or reporting is only printed, and the same
                    // response is still returned below.
                    e.printStackTrace();
                }
                return response;
            }
        });
    }
}
