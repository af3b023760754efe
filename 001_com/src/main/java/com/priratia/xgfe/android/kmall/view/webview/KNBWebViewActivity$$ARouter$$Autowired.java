/*
 * Copies launch-intent extras into a KNBWebViewActivity's autowired fields so the activity can
 * read url, shareImgUrl, canShare and reloadWithResume once ARouter injection has run.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBWebViewActivity$$ARouter$$Autowired implements ISyringe {

    /**
     * Shared by every instance; each PatchProxy check in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public KNBWebViewActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df5c1499202764c0cd23e1e39f487dad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df5c1499202764c0cd23e1e39f487dad", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object object) {
        // When PatchProxy reports a replacement for inject, the call is dispatched to it and the
        // field copying below is skipped.
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "d8c663e9e05f6d3b2d04b54af502ee63", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "d8c663e9e05f6d3b2d04b54af502ee63", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        KNBWebViewActivity substitute = (KNBWebViewActivity) object;
        // String extras that are absent leave these fields null.
        substitute.url = substitute.getIntent().getStringExtra(KNBWebViewActivity.KEY_URL);
        substitute.shareImgUrl = substitute.getIntent().getStringExtra(KNBWebViewActivity.KEY_SHARE_IMG_URL);
        // Booleans default to the field's current value, so a missing extra keeps the
        // initializer's false.
        substitute.canShare = substitute.getIntent().getBooleanExtra("canShare", substitute.canShare);
        substitute.reloadWithResume = substitute.getIntent().getBooleanExtra(KNBWebViewActivity.KEY_RELOAD_WITH_RESUME, substitute.reloadWithResume);
    }
}
