/*
 * Decides whether a request URL should be handled by an interceptor, combining a host check with
 * per-path include and exclude lists. The constructor asks the subclass for its own and its global
 * path sets once, drops empty strings and caches them merged in two fields. shouldInterceptUrl
 * then checks the host, extracts the path, rejects excluded paths and, when the specified set is
 * non-empty, requires a match in it. The match mode chosen at construction applies to both lists.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.net.URL;
import java.util.Set;

public abstract class KLBaseInterceptor {
    /**
     * Hot-patch hook: when a patch is registered, PatchProxy.isSupport returns true and
     * accessDispatch runs instead of the method body; the same guard pattern recurs in the methods
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 模糊匹配模式，true表示模糊匹配，path包含即命中，false表示绝对匹配，path相等才算命中
    public boolean fuzzyMatchMode;
    /**
     * Paths a request must match to be intercepted; empty means no restriction. Per-interceptor
     * and global entries are held together, with empty strings removed.
     */
    public Set<String> specifiedPathSet;
    /**
     * Paths that veto interception even if they also match specifiedPathSet; per-interceptor and
     * global entries together, empty strings removed.
     */
    public Set<String> excludePathSet;

    public KLBaseInterceptor(boolean fuzzyMatchMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fuzzyMatchMode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 5347523)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fuzzyMatchMode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, 5347523);
            return;
        }
        this.fuzzyMatchMode = fuzzyMatchMode;

        // 过滤掉空的path
        excludePathSet = Stream.of(getExcludeInterceptPathSet()).filterNot(TextUtils::isEmpty).collect(Collectors.<String>toSet());
        specifiedPathSet = Stream.of(getSpecifiedInterceptPathSet()).filterNot(TextUtils::isEmpty).collect(Collectors.<String>toSet());

        // Global entries are added into the same sets built above, so after construction nothing
        // distinguishes them from the interceptor's own paths.
        Stream.of(getGlobalExcludeInterceptPathSet()).filterNot(TextUtils::isEmpty).forEach(excludePathSet::add);
        Stream.of(getGlobalSpecifiedInterceptPathSet()).filterNot(TextUtils::isEmpty).forEach(specifiedPathSet::add);
    }

    /**
     * 是否拦截此次请求
     */
    public boolean shouldInterceptUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 15243306)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 15243306);
        }
        // 不是自己的url直接下一个
        if (!isKmallHostUrl(url)) {
            return false;
        }

        String path = "";
        try {
            URL urlObj = new URL(url);
            path = urlObj.getPath();
        } catch (Throwable e) {
            LogUtils2.logError("{0} shouldInterceptUrl() parse path error, {0}", e);
        }
        // 路径为空则不拦截
        if (TextUtils.isEmpty(path)) {
            LogUtils2.logError("{0} shouldInterceptUrl() false, path is empty", getClass().getSimpleName());
            return false;
        }

        // excludePathSet不为空则排除
        if (CollectionUtils.isNotEmpty(excludePathSet)) {
            final String finalPath = path;
            // Exclusion is checked before the specified set, so a path in both lists is never
            // intercepted. Example in fuzzy mode: an excluded "/api/cart" rejects "/api/cart/add"
            // because contains matches; in exact mode only "/api/cart" itself is rejected.
            if (Stream.of(excludePathSet).filterNot(TextUtils::isEmpty).anyMatch((exclusivePath) -> {
                return fuzzyMatchMode ? finalPath.contains(exclusivePath) : finalPath.equals(exclusivePath);
            })) {
                LogUtils2.logDebug("{0} shouldInterceptUrl() false, {1} in excludePathSet", getClass().getSimpleName(), path);
                return false;
            }
        }

        // specifiedPathSet不为空则匹配，不在specifiedPathSet中则不拦截
        if (CollectionUtils.isNotEmpty(specifiedPathSet)) {
            final String finalPath = path;
            // A non-empty specified set requires at least one entry to match by the same contains
            // or equals rule; when it is empty this block is skipped and every non-excluded host
            // path is intercepted.
            if (!Stream.of(specifiedPathSet).filterNot(TextUtils::isEmpty).anyMatch((exclusivePath) -> {
                return fuzzyMatchMode ? finalPath.contains(exclusivePath) : finalPath.equals(exclusivePath);
            })) {
                LogUtils2.logDebug("{0} shouldInterceptUrl() false, {1} not in specifiedPathSet", getClass().getSimpleName(), path);
                return false;
            }
        }
        // Reached only for a host URL with a non-empty path that is not excluded and, if a
        // specified list exists, matches it.
        return true;
    }

    /**
     * 是否是本应用域名的url
     */
    public static boolean isKmallHostUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 9785675)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 9785675);
        }
        return EnvUtils.isKmallUrl(url);
    }

    /**
     * 重写这个方法指定拦截的path，匹配这些path的请求才会被拦截
     */
    @NonNull
    public abstract Set<String> getSpecifiedInterceptPathSet();

    /**
     * 重写这个方法指定排除的path，匹配这些path的请求会被排除
     */
    @NonNull
    public abstract Set<String> getExcludeInterceptPathSet();

    /**
     * Shared paths merged by the constructor into specifiedPathSet alongside
     * getSpecifiedInterceptPathSet.
     */
    @NonNull
    public abstract Set<String> getGlobalSpecifiedInterceptPathSet();

    /**
     * Shared paths merged by the constructor into excludePathSet alongside
     * getExcludeInterceptPathSet.
     */
    @NonNull
    public abstract Set<String> getGlobalExcludeInterceptPathSet();
}
