/*
 * Fills an ImageViewerActivity's csuId and imageData fields from the Intent that started it, when
 * ARouter injects it. csuId is read directly as a long extra. imageData arrives as a string extra
 * and is turned into an ImageData object by whatever SerializationService ARouter supplies. Each
 * method first asks PatchProxy whether a replacement body is registered and, if so, runs that
 * instead.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageViewerActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public ImageViewerActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c19762d4c8ee0e8604080594d3e811d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c19762d4c8ee0e8604080594d3e811d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "fd4d5e223d3b5f7965b3773f42bacc2e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "fd4d5e223d3b5f7965b3773f42bacc2e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The service is looked up again on every inject call. If the lookup gives null, imageData
        // is left untouched and an error is logged instead.
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) obj;
        // Passing the field's current value as the default leaves csuId unchanged when the Intent
        // has no csuId extra.
        imageViewerActivity.csuId = imageViewerActivity.getIntent().getLongExtra("csuId", imageViewerActivity.csuId);
        SerializationService serializationService = this.serializationService;
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass captures the generic ImageData type, so the
            // service knows which class to build from the string.
            imageViewerActivity.imageData = (ImageViewerActivity.ImageData) serializationService.parseObject(imageViewerActivity.getIntent().getStringExtra("imageData"), new TypeWrapper<ImageViewerActivity.ImageData>() {
            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'imageData' in class 'ImageViewerActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
