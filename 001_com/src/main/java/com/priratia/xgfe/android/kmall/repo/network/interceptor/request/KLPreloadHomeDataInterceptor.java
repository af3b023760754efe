/*
 * Adds a ua_mmp query parameter holding the preload city code to each request passing through it,
 * leaving headers unchanged. Because the parent's shouldInterceptUrl always returns true, this
 * applies to every host, and the parameter is appended through appendParamsToUrl before the
 * rebuilt request continues down the chain.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class KLPreloadHomeDataInterceptor extends KLBaseRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-1345965245406354459L);
    }

    public KLPreloadHomeDataInterceptor() {
        super(true);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8652376)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8652376);
        }
    }

    @Override
    public RawResponse handleIntercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 12517764)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 12517764);
        }
        Request request = chain.request();

        String url = request.url();

        Request.Builder builder = request.newBuilder();

        Map<String, String> params = new HashMap<>();

        // A null city code is filtered out by appendParamsToUrl, in which case the URL is sent
        // unchanged; an existing ua_mmp in the URL is not replaced, only appended to.
        params.put("ua_mmp", PreloadManager.getInstance().getCityCode());

        // 附加参数到url
        url = appendParamsToUrl(url, params);
        // 构建新的请求
        request = builder.url(url).build();
        // 继续拦截
        return chain.proceed(request);
    }
}
