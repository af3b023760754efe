/*
 * Supplies the common request configuration for the kl request bridge: an environment name,
 * optional lite-set headers, a base URL and a map of app parameters. getEnv and getBaseUrl both
 * resolve a KLEnvHost through getEnvHost, which reads the environment selected in EnvSwitcher and
 * picks a host by the request's type. buildBaseUrl turns that host into a scheme-plus-authority
 * URL. Values are read from singletons on every call and nothing is cached here.
 */
package com.priratia.xgfe.android.kmall.msi;

import android.net.Uri;
import android.text.TextUtils;

import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvHost;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.rentenia.android.debug.switchenv.model.LiteSetStoreData;
import com.rentenia.android.extendapi.klreqconfig.CommonRequestConfigProvider;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.api.extension.kl.request.GetCommonRequestConfigParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.common.ApiHostUtils;
import com.priratia.xgfe.android.kmall.common.GreyRandomScore;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.utils.WebViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KlRequestConfigProvider implements CommonRequestConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-7835402830775877164L);
    }

    /**
     * 获取目标环境对象
     */
    private static KLEnvHost getEnvHost(GetCommonRequestConfigParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, null, changeQuickRedirect, 16582555)) {
            return (KLEnvHost) PatchProxy.accessDispatch(new Object[]{param}, null, changeQuickRedirect, 16582555);
        }
        // Returns null in three cases: no environment is selected, a blank type meets an empty or
        // all-null host list, or the host map has no entry for the type.
        KLEnvInfo currentKLEnvInfo = EnvSwitcher.getInstance().getEnvInfo();
        if (currentKLEnvInfo == null) {
            return null;
        }

        // 如果param为空或者type为空，则取当前环境第一个非空host
        if (null == param || TextUtils.isEmpty(param.type)) {
            // A null param or blank type falls back to the first non-null host in list order; for
            // example, hosts [null, A, B] yield A.
            List<KLEnvHost> hosts = currentKLEnvInfo.getAllHost();
            if (hosts != null && hosts.size() > 0) {
                for (KLEnvHost host : hosts) {
                    if (null == host) {
                        continue;
                    }
                    return host;
                }
            }
        } else {
            if (null != currentKLEnvInfo.getHostMap()) {
                // When a host map is present, this lookup is final: a missing type yields null and
                // is not replaced by the built host below.
                return currentKLEnvInfo.getHostMap().get(param.type);
            }

            // Only when the host map itself is null is a host built from the raw type, with
            // param.type passed as both the first and the third argument.
            KLEnvHost rapHost = new KLEnvHost(param.type, null, param.type, null);
            return rapHost;
        }

        return null;
    }

    private static String buildBaseUrl(KLEnvHost servicePath) {
        if (PatchProxy.isSupport(new Object[]{servicePath}, null, changeQuickRedirect, 2316232)) {
            return (String) PatchProxy.accessDispatch(new Object[]{servicePath}, null, changeQuickRedirect, 2316232);
        }

        String protocol = TextUtils.isEmpty(servicePath.getScheme()) ? "https" : servicePath.getScheme();
        String host = TextUtils.isEmpty(servicePath.getDsthost()) ? "api.example" : servicePath.getDsthost();

        Uri uri = (new Uri.Builder()).scheme(protocol).authority(host).build();
        return uri.toString();
    }

    @Override
    public String getEnv(GetCommonRequestConfigParam getCommonRequestConfigParam) {
        if (PatchProxy.isSupport(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 10828683)) {
            return (String) PatchProxy.accessDispatch(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 10828683);
        }
        KLEnvInfo currentKLEnvInfo = EnvSwitcher.getInstance().getEnvInfo();
        if (currentKLEnvInfo != null) {
            KLEnvHost servicePath = getEnvHost(getCommonRequestConfigParam);
            // Both the environment's type and the resolved host are handed to KMallEnv, and its
            // answer is returned; the host may be null here.
            return KMallEnv.getInstance().getStandardEnv(currentKLEnvInfo.getType(), servicePath);
        }
        // 默认线上环境
        return "prod";
    }

    @Override
    public Map<String, Object> getHeaders(GetCommonRequestConfigParam getCommonRequestConfigParam) {
        if (PatchProxy.isSupport(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 9203070)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 9203070);
        }
        LiteSetStoreData lite = EnvSwitcher.getInstance().getLiteSetStoreData();
        // Only an open lite set with a non-empty current set and a non-empty header key produces a
        // header; for example, key K with set s1 gives {K=s1}. Every other case returns null, not
        // an empty map.
        if (lite != null && lite.isOpen() && !TextUtils.isEmpty(lite.getCurrentLiteSet()) && !TextUtils.isEmpty(lite.getHeaderKey())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(lite.getHeaderKey(), lite.getCurrentLiteSet());
            return map;
        }
        return null;
    }

    @Override
    public String getBaseUrl(GetCommonRequestConfigParam getCommonRequestConfigParam) {
        if (PatchProxy.isSupport(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 6736510)) {
            return (String) PatchProxy.accessDispatch(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 6736510);
        }
        String baseUrl = KMallEnv.getInstance().getCurrentApiHost();
        KLEnvHost servicePath = getEnvHost(getCommonRequestConfigParam);
        if (servicePath != null) {
            baseUrl = buildBaseUrl(servicePath);
        }
        return baseUrl;
    }

    @Override
    public Map<String, Object> getParams(GetCommonRequestConfigParam getCommonRequestConfigParam) {
        if (PatchProxy.isSupport(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 12052610)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{getCommonRequestConfigParam}, this, changeQuickRedirect, 12052610);
        }
        // A new ten-entry map is built on each call. VERSION_CODE is a fixed integer and the grey
        // score is turned into a String; the other entries keep the types their sources return.
        Map<String, Object> map = new HashMap<>();
        map.put("IS_VIRTUAL_URL", KMallEnv.getInstance().isEnvVirtual());
        map.put("CAN_UPDATE", AppUpdateManager.getInstance().getUpgrading());
        map.put("ENV_HOST", ApiHostUtils.getApiHost());
        map.put("WX_MALL_HOST", ApiHostUtils.getWxHost());
        map.put("VERSION_CODE", 44601);
        map.put("API_VERSION_CODE", Defaults.defaultCode);
        map.put("DEVICE_TYPE", "android");
        map.put("SWIMLANE", KMallEnv.getInstance().getSwimLine());
        map.put("GREY_RANDOM_SCORE", String.valueOf(GreyRandomScore.getInstance().getGreyRandomScore()));
        map.put("WEBVIEW_VERSION", WebViewUtils.getWebViewVersion(KmallApplication.getInstance()));
        return map;
    }
}
