package com.priratia.xgfe.android.kmall.shop.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

// auto generated, please do not edit
public class ReceiverListActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
  
    public JsonParser2 serializationService;

    @Override
    public void inject(final Object target) {

        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 14457722)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 14457722);
            return;
        }

        serializationService = RouterFactory.getInstance().getSerializationService();
        ReceiverListActivity t = (ReceiverListActivity) target;
        {
            t.pageSource = t.getIntent().getIntExtra("page_source",t.pageSource);
            t.selectAddressErrorMsg = t.getIntent().getStringExtra("select_address_error_msg");
        }
    }
}
