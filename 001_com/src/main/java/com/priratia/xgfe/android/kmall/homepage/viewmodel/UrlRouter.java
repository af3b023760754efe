package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.modules.api.ApiException;
import com.priratia.xgfe.android.kmall.homepage.PushDialogManager;
import com.priratia.xgfe.android.kmall.utils.matcher.ParsedUri;
import com.priratia.xgfe.android.kmall.utils.matcher.UriInterceptorChain;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.PushDialogInterceptor;

/**
 * Lazily created singleton that sends a non-empty URL through the shared URI interceptor chain. A
 * coupon interceptor and a push-dialog interceptor each get a callback that stores the raw URL
 * with PushDialogManager.
 */
public final class UrlRouter {

    public static volatile UrlRouter instance;

    public static UrlRouter getInstance() {
        // Double-checked locking: the volatile field makes the instance written inside the lock
        // visible to threads that read it without locking.
        if (instance == null) {
            synchronized (UrlRouter.class) {
                if (instance == null) {
                    instance = new UrlRouter();
                }
            }
        }
        return instance;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void openUrl(Context context, @Nullable String url) {
        // Null and empty URLs are dropped before any parsing or chain work.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Both callbacks capture the original url string rather than the ParsedUri they receive,
        // so what gets saved is the text the caller passed in.
        UriInterceptorChain.getInstance()
                .addInterceptor(new CouponInterceptor(parsedUri -> routeDirect(context, url, parsedUri)))
                .addInterceptor(new PushDialogInterceptor(parsedUri -> routeIntercepted(context, url, parsedUri)))
                .match(Uri.parse(url));
    }

    /**
     * 将链接交给 PushDialogManager 处理
     * @param context 上下文
     * @param url 跳转地址
     * @param parsedUri 解析后的地址辅助其它参数
     */
    private static void routeDirect(Context context, String url, ParsedUri parsedUri) throws ApiException {
        // Whatever the interceptor parsed is ignored here.
        PushDialogManager.getInstance().savePushDialogUrl(context, url);
    }

    /**
     * 将链接交给 PushDialogManager 处理
     * @param context 上下文
     * @param url 跳转地址
     * @param parsedUri 解析后的地址辅助其它参数
     */
    private static void routeIntercepted(Context context, String url, ParsedUri parsedUri) throws ApiException {
        PushDialogManager.getInstance().savePushDialogUrl(context, url);
    }
}
