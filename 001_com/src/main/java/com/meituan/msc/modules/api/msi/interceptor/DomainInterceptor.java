/*
 * Rejects network-style API calls whose URL domain is not on the app's whitelist. intercept runs a
 * series of checks in order: engine config present, domain check enabled, API name in
 * allowedApiNames, whitelist result present with domainCtrl 1, and a non-empty URL. If any check
 * fails, the request simply proceeds down the chain. Otherwise the whitelist string is parsed into
 * a set, and the URL's domain from UrlUtil.getDomain must be an exact member for the request to
 * proceed. A miss produces a negative response.
 */
package com.meituan.msc.modules.api.msi.interceptor;

import android.text.TextUtils;

import com.meituan.msc.common.utils.CollectionUtil;
import com.meituan.msc.common.utils.UrlUtil;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.requestPrefetch.DomainWhiteListManager;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.network.request.RequestParam;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 校验网络类接口的请求域名，不在白名单内的请求直接返回失败
 */
public class DomainInterceptor implements com.meituan.msi.interceptor.ApiInterceptor {
    public EngineContext engine;
    public int enabled = 1;
    /**
     * Only these API names are domain-checked; any other name passes through without lookup.
     */
    public Set<String> allowedApiNames = CollectionUtil.asSet(new String[]{"request", "connectSocket", "uploadFile", "downloadFile", "connectSSE"});

    public DomainInterceptor(EngineContext engine) {
        this.engine = engine;
    }

    @Override
    public int priority() {
        return 50;
    }

    /**
     * Only bodies carrying a RequestParam yield a URL; everything else returns "", which intercept
     * treats as nothing to check.
     */
    private String getRequestUrl(ApiRequest<?> request) {
        if (request.bodyData() != null && request.bodyData().data instanceof RequestParam) {
            return ((RequestParam) request.bodyData().data).url;
        }
        return "";
    }

    /**
     * Only a string whose trimmed form starts with "[" is parsed as a JSON array. Any other
     * string, or malformed JSON, gives an empty set, so every checked URL is then rejected.
     */
    private Set<String> parseDomains(String domains) {
        Set<String> set = new HashSet<>();
        try {
            if (domains.trim().startsWith("[")) {
                JSONArray jsonArray = new JSONArray(domains);
                for (int i = 0; i < jsonArray.length(); i++) {
                    set.add(jsonArray.optString(i));
                }
            }
        } catch (JSONException e) {
            MSCLog.e("MSCDomainInterceptor", "domain check error", e);
        }
        return set;
    }

    @Override
    public ApiResponse<?> intercept(Chain chain) throws com.meituan.msi.bean.ApiException {
        ApiRequest<?> request = chain.request();
        if (engine == null || engine.getConfig() == null) {
            return chain.proceed(request);
        }
        if (!engine.getConfig().isDomainCheckEnabled()) {
            return chain.proceed(request);
        }
        String apiName = request.getName();
        if (!allowedApiNames.contains(apiName)) {
            return chain.proceed(request);
        }
        // The whitelist is looked up per app id on each call.
        DomainWhiteListManager.DomainResult metrics = DomainWhiteListManager.getResult(engine.getAppId());
        String domainString = metrics != null ? metrics.domains : "";
        // A missing result or a domainCtrl other than 1 means the check is not active yet, so the
        // request is allowed.
        if (!isPrefetchReady(metrics)) {
            return chain.proceed(request);
        }
        Set<String> domains = parseDomains(domainString);
        String requestUrl = getRequestUrl(request);
        if (TextUtils.isEmpty(requestUrl)) {
            return chain.proceed(request);
        }
        String domain = UrlUtil.getDomain(requestUrl);
        // The match is an exact string lookup, so a subdomain is not covered by its parent entry.
        if (domains.contains(domain)) {
            return chain.proceed(request);
        }
        // A rejected call fails with code 500, delivered through the request's callback and also
        // returned instead of proceeding.
        ApiResponse<?> response = ApiResponse.negativeResponse(
                request, 500,
                "api " + apiName + " request illegal domain",
                ApiResponse.InvokeType.callbackValue
        );
        ApiResponse.notifyNegativeResult(request.callback(), response);
        return response;
    }

    /**
     * Returns true only when domainCtrl is exactly 1.
     */
    private boolean isPrefetchReady(DomainWhiteListManager.DomainResult metrics) {
        if (metrics == null) {
            return false;
        }
        if (metrics.domainCtrl != 1) {
            return false;
        }
        return true;
    }
}
