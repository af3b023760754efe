/*
 * Copies route parameters from an ImagePreviewActivity's launch intent into its fields. Each field
 * is filled from the extra stored under the same key that its @ParamInject annotation names. The
 * method also looks up the router's serialization service and stores it.
 */
package com.priratia.xgfe.android.kmall.common.image.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class ImagePreviewActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonParser2 serializationService;

    @Override
    public void inject(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ImagePreviewActivity$$Route$$ParamInject.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5785641)) {
            // The argument is cast to ImagePreviewActivity on each line below, so any other object
            // throws ClassCastException. Missing string extras leave null in title, pageCid and
            // imgUrls, while a missing position keeps the field's current value, which is 0 on a
            // fresh activity.
            this.serializationService = RouterFactory.getInstance().getSerializationService();
            ((ImagePreviewActivity) obj).pageCid = ((ImagePreviewActivity) obj).getIntent().getStringExtra("pageCid");
            ((ImagePreviewActivity) obj).imgUrls = ((ImagePreviewActivity) obj).getIntent().getStringExtra("imgUrls");
            ((ImagePreviewActivity) obj).title = ((ImagePreviewActivity) obj).getIntent().getStringExtra("title");
            ((ImagePreviewActivity) obj).position = ((ImagePreviewActivity) obj).getIntent().getIntExtra("position", ((ImagePreviewActivity) obj).position);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5785641);
        }
    }
}
