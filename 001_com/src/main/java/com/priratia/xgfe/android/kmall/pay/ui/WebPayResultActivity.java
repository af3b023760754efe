/*
 * Shows the payment result as a web page inside a KNB web container. onCreate injects the url
 * extra, closes with a toast when it is empty, and otherwise passes the container to
 * loadTransformedUrl. That method loads the url after adding a load start time and passing it
 * through the shark query rule.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.priratia.xgfe.android.kmall.component.knb.KNBBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.RouterInjector;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UrlUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果页面:
 * 加载h5的结果页
 */
@Route(path = "/mall/page/webPayResult", needLogin = true)
@Deprecated
public class WebPayResultActivity extends KNBBaseActivity{

    public static ChangeQuickRedirect changeQuickRedirect;

    @ParamInject(key = "url")
    public String url;

    /**
     * On a null or empty url this shows a short toast and calls finish. finish does not end
     * onCreate, so the caller checks the url again.
     */
    private void checkUrl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "401522c724ff5835aa3eb0249fb9b2ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "401522c724ff5835aa3eb0249fb9b2ff");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            PckToast.make(this, "链接不合法",
                    PckToast.Duration.SHORT).show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("FlowCheckTag:WebPayResultActivity", new Object[0]);
        // Must run before checkUrl, since url is null until injection.
        RouterInjector.getInstance().inject(this);
        checkUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 拿到web容器后加载页面
        Optional.ofNullable(getKnbWebCompat()).ifPresent(this::loadTransformedUrl);
    }

    /**
     * Expects a non-null container; onCreate only calls it through Optional.
     */
    public final void loadTransformedUrl(KNBWebCompat knbWebCompat) {
        Object[] args = new Object[]{knbWebCompat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "204bcf1c7704e435e2424cab99241a69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "204bcf1c7704e435e2424cab99241a69");
            return;
        }
        knbWebCompat.loadUrl(transformUrl(url));
    }
    /**
     * Returns a null or empty url unchanged.
     */
    private String transformUrl(String url) {
        LogUtils.info("WebPayResultActivity transformUrl() start, {0}", url);
        if (TextUtils.isEmpty(url))
            return url;
        // Sized for its single entry.
        Map<String, String> data = new HashMap<>(1);
        data.put("load_start_time", String.valueOf(System.currentTimeMillis()));
        // load_start_time holds the current epoch milliseconds and is added only if the url does
        // not already have it, so an existing value is kept.
        url = UrlUtils2.appendOrRemoveSharkQuery(UrlUtils2.appendQueryIfNotExist(url, data));
        LogUtils.info("WebPayResultActivity transformUrl() end, {0}", url);
        return url;
    }
}
