/*
 * Copies ImageViewerActivity's launch arguments from its intent. csuId and spuCode are read as
 * long extras. imageData and videoData are strings that the router's serialization service
 * deserializes. A missing long extra leaves its field at its current value, and without a service
 * the two object fields stay untouched while one error is logged per field.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeReference;

public class ImageViewerActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = RouterFactory.getInstance().getSerializationService();
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) obj;
        // Passing the field's current value as the default keeps it when the extra is absent; on a
        // fresh activity that value is 0.
        imageViewerActivity.csuId = imageViewerActivity.getIntent().getLongExtra("csuId", imageViewerActivity.csuId);
        imageViewerActivity.spuCode = imageViewerActivity.getIntent().getLongExtra("spuCode", imageViewerActivity.spuCode);
        // Each object field checks the service on its own, so a missing service produces two
        // separate log lines.
        if (this.serializationService != null) {
            // The anonymous TypeReference subclass passes the nested ImageData type to the
            // deserializer.
            imageViewerActivity.imageData = (ImageViewerActivity.ImageData) this.serializationService.deserialize(imageViewerActivity.getIntent().getStringExtra("imageData"), new TypeReference<ImageViewerActivity.ImageData>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'imageData' in class 'ImageViewerActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        if (this.serializationService != null) {
            imageViewerActivity.videoData = (KMGoodsDetail.GoodsVideo) this.serializationService.deserialize(imageViewerActivity.getIntent().getStringExtra("videoData"), new TypeReference<KMGoodsDetail.GoodsVideo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'videoData' in class 'ImageViewerActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
