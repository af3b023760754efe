/*
 * Copies the launch intent's extras into the public fields of the KNBWebViewActivity passed as
 * target, so the target must be that activity or the casts throw ClassCastException.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class KNBWebViewActivity$$Route$$ParamInject implements Injector {
    public JsonParser2 serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterFactory.getInstance().getSerializationService();
        ((KNBWebViewActivity) target).pageUrl = ((KNBWebViewActivity) target).getIntent().getStringExtra("url");
        ((KNBWebViewActivity) target).shareImageUrl = ((KNBWebViewActivity) target).getIntent().getStringExtra("imgUrl");
        ((KNBWebViewActivity) target).canShare = ((KNBWebViewActivity) target).getIntent().getBooleanExtra("canShare", ((KNBWebViewActivity) target).canShare);
        ((KNBWebViewActivity) target).reloadWithResume = ((KNBWebViewActivity) target).getIntent().getBooleanExtra("reloadWithResume", ((KNBWebViewActivity) target).reloadWithResume);
        ((KNBWebViewActivity) target).hideNavBarType = ((KNBWebViewActivity) target).getIntent().getIntExtra("kl_hideNavBarType", ((KNBWebViewActivity) target).hideNavBarType);
        ((KNBWebViewActivity) target).barColor = ((KNBWebViewActivity) target).getIntent().getStringExtra("kl_barColor");

    }
}
