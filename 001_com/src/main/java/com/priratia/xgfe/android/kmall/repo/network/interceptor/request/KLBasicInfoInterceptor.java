/*
 * Stamps outgoing requests with shared client information before passing them down the chain.
 * Every request gets a catCmd header holding the URL path, the grey-random-score header and the
 * app's own User-Agent. Requests to the app's host also get unionid and siua headers plus a set of
 * common query parameters appended through appendParamsToUrl. In debug environments extra headers
 * parsed from a JSON string are applied after the standard ones, and the siua value is fetched
 * once and cached in a field.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.Gson;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.b;
import com.meituan.msi.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.common.GreyRandomScore;
import com.priratia.xgfe.android.kmall.component.riskcontrol.WiFiStatusManager;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.WebViewUtils;
import com.priratia.xgfe.android.kmall.Defaults;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class KLBasicInfoInterceptor extends KLBaseRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of fillSiua: null until first fetched, then the decoded identifier or an empty
     * string.
     */
    public String siua;

    static {
        b.c(-498525925447710386L);
    }

    public KLBasicInfoInterceptor() {
        super(true);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12716695)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12716695);
        }
    }

    private void fillSiua() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 388502)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 388502);
            return;
        }
        // Fetching happens only while siua is null; storing "" when userIdentification returns
        // null means a missing value is not requested again on later calls.
        if (siua == null) {
            byte[] bytes = MTGuard.userIdentification();
            if (bytes == null) {
                siua = "";
                return;
            }
            // Decodes the bytes with the platform default charset.
            this.siua = new String(bytes);
        }
    }

    @Override
    public RawResponse handleIntercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 7666885)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 7666885);
        }
        Request request = chain.request();

        String url = request.url();
        Request.Builder builder = request.newBuilder();

        // new URL throws MalformedURLException, an IOException, so an unparsable URL makes
        // intercept throw before any header is set.
        String path = new URL(request.url()).getPath();

        builder.addHeader("catCmd", path);
        //灰度流量标识
        builder.header("grey-random-score", String.valueOf(GreyRandomScore.getInstance().getGreyRandomScore()));
        // Removing first and then adding means only the replacement User-Agent is sent, whatever
        // the original request carried.
        builder.removeHeader("User-Agent");
        //修改 user-agent
        builder.addHeader("User-Agent", WebViewUtils.getUserAgent(KmallApplication.getInstance()));

        boolean kmallHost = isKmallHostUrl(url);
        if (kmallHost) {
            //注入unionid
            builder.header("unionid", KmallApplication.getInstance().getUnionId());

            //注入siua
            fillSiua();
            builder.header("siua", siua);
        }

        if (EnvUtils.isDebugEnv()) {
            // Applied last, after the standard headers, and only in debug environments.
            handleCustomHeader(builder);
        }

        if (!kmallHost) {
            // Requests to other hosts keep the header changes but get no query parameters.
            return chain.proceed(builder.build());
        }

        // app全局统一参数，统一放这里方便处理
        Map<String, String> params = new HashMap<>();
        params.put("ua", Defaults.defaultCode + "_android");
        //C端
        params.put("uaEnv", "kuailv");
        //客户端渠道
        params.put("loginAcctType", "1");

        // Coordinates are added only for paths the whitelist accepts; other requests carry no
        // location.
        if (LocationInfoAPIWhiteList.inWhitList(path)) {
            params.put("latitude", UserManager.getInstance().getLatitude());
            params.put("longitude", UserManager.getInstance().getLongitude());
        }

        params.put("gtCityId", String.valueOf(UserManager.getInstance().getCityId()));
        //注入unionid
        params.put("unionid", KmallApplication.getInstance().getUnionId());
        // A null user id becomes "" so the userid key is still sent with an empty value; any other
        // value put here that is null is dropped by appendParamsToUrl's null filter.
        String userId = Optional.ofNullable(UserManager.getInstance().getUserId()).orElse("");
        params.put("userid", userId);
        params.put("utm_medium", "android");
        params.put("clientversion", "4.46.1");
        // Exact path match, unlike the fuzzy mode passed to the constructor: ua_mmp is added only
        // for /api/buyer/info and only when the formatted version is non-empty.
        if ("/api/buyer/info".equals(path)) {
            String version = AppUtils2.formatVersion(PreloadManager.getInstance().getCityId());
            if (!TextUtils.isEmpty(version)) {
                params.put("ua_mmp", version);
            }
        }
        params.put("optimus_uuid", KmallApplication.getInstance().getUuid());
        //添加自己的参数
        params.put("riskLevel", "71");
        params.put("optimusCode", "10");
        params.put("riskPoint", WiFiStatusManager.getInstance().getEncodedWifiName());


        // 附加参数到url
        url = appendParamsToUrl(url, params);
        // 构建新的请求
        request = builder.url(url).build();
        // 继续拦截
        return chain.proceed(request);
    }

    /**
     * Copies key and value pairs from the JSON object that d.a returns for customRequestHeader
     * onto the request, skipping entries with an empty key or value. Any exception, such as
     * malformed JSON, is logged and leaves the headers set so far in place.
     */
    private void handleCustomHeader(Request.Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 7507851)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 7507851);
            return;
        }
        try {
            String customRequestHeader = d.a("customRequestHeader");
            if (!TextUtils.isEmpty(customRequestHeader)) {
                Map<String, String> customHeader = new Gson().fromJson(customRequestHeader, HashMap.class);
                for (Map.Entry<String, String> entry : customHeader.entrySet()) {
                    if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("handleCustomHeader error:{0}", e);
        }
    }
}
