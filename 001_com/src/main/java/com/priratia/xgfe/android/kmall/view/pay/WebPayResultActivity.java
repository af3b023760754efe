/*
 * Loads a payment result web page whose address comes from the injected "url" extra. When that
 * address is null or empty, it shows a toast and closes itself.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.view.webview.KNBBaseActivity;
import com.priratia.xgfe.android.router.api.Router;

@Route(path = "/mall/page/webPayResult", extras = 1)
public class WebPayResultActivity extends KNBBaseActivity {
    public static final String KEY_URL = "url";

    @Autowired(name = KEY_URL)
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // On an empty url this shows a toast and calls finish(). Calling finish does not stop
        // onCreate, so the next check returns early.
        isAutoWiredValueValid();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        com.annimon.stream.g.b(getKnbWebCompat())
                .a(this::loadPageUrl);
    }

    @Override
    public void finish() {
        // Every exit, including the empty-url case in onCreate, also opens page 4 through Router.
        super.finish();
        Router.openPage(4, this);
    }

    private void isAutoWiredValueValid() {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.builder().message("链接不合法").show(this);
            finish();
        }
    }

    private void loadPageUrl(KNBWebCompat knbWebCompat) {
        knbWebCompat.loadUrl(url);
    }
}
