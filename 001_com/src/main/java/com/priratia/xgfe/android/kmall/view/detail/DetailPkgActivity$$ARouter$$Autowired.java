/*
 * ARouter injector for DetailPkgActivity. ARouter.getInstance().inject(this) in the activity's
 * onCreate reaches it, and it takes the JSON string extra "pkgGoodsList", parses it into a List of
 * KMResDiscountPackage with the app's SerializationService, and stores the result in
 * discountPackageList.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;

import java.util.List;

public class DetailPkgActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public DetailPkgActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc504bdf034ad6c2bc204dc091a7f47e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc504bdf034ad6c2bc204dc091a7f47e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "34049fa4fcad86af7cde01883707a14f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "34049fa4fcad86af7cde01883707a14f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The service is looked up again on every inject call rather than cached between
            // activities.
            this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
            DetailPkgActivity substitute = (DetailPkgActivity) target;
            // Without a service the field keeps its earlier value (the empty list set in the
            // activity's constructor) and only an error is logged.
            if (this.serializationService != null) {
                // The anonymous TypeWrapper subclass keeps the full generic type
                // List<KMResDiscountPackage>, so the parser knows to build package objects and not
                // just an untyped list.
                substitute.discountPackageList = (List) this.serializationService.parseObject(substitute.getIntent().getStringExtra("pkgGoodsList"), new TypeWrapper<List<KMResDiscountPackage>>() {
                }.getType());
            } else {
                Log.e("ARouter::", "You want automatic inject the field 'discountPackageList' in class 'DetailPkgActivity' , then you should implement 'SerializationService' to support object auto inject!");
            }
        }
    }
}
