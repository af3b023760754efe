/*
 * Copies launch parameters from the activity's intent into its fields. A URL, a type, a tag and a
 * code arrive as plain extras, and a goods tag is rebuilt from a serialized string. The router's
 * serialization service is fetched again on each inject call.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeReference;

public class MediaDetailActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = RouterFactory.getInstance().getSerializationService();
        MediaDetailActivity substitute = (MediaDetailActivity) target;
        substitute.detailUrl = substitute.getIntent().getStringExtra("detailUrl");
                // A missing int or long extra keeps the field's current value, because that value
                // is passed as the default.
                substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
                substitute.tag = substitute.getIntent().getStringExtra("tag");
                substitute.csuCode = substitute.getIntent().getLongExtra("csuCode", substitute.csuCode);
                // Without a registered serialization service, videoDateTag is left unchanged and
                // only an error is logged.
                if (null != serializationService) {
                    substitute.videoDateTag = (KMGoodsCard.GoodsTag) serializationService.deserialize(substitute.getIntent().getStringExtra("videoDateTag"), new TypeReference<KMGoodsCard.GoodsTag>(){}.getType());
        } else {
      Log.e("Route::", "You want automatic inject the field 'videoDateTag' in class 'MediaDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
            }
}
