/*
 * Forwards a goods arrival-notice subscription from the mini-program to the native goods-card
 * logic. a() returns a new function from the patchable factory, and its onInvoke forwards to
 * sendGoodsSubscribe. That method passes the request's arrivalNoticeData to the noticeManager of
 * the shared GoodsCardViewModel, then replies with an empty object. Any Exception becomes failure
 * code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

/**
 * 发送预约接口
 */

public class GoodsSubscribeApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createGoodsSubscribeApiFunction();
    }

    public GoodsSubscribeApiFunction createGoodsSubscribeApiFunction() {
        // A registered patch redirect supplies the function object instead of the constructor
        // below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f1e671d1227e4a8c560460fd1333dd90", 4611686018427387904L)) {
            return (GoodsSubscribeApiFunction) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f1e671d1227e4a8c560460fd1333dd90");
        }
        return new GoodsSubscribeApiFunction();
    }

    static class GoodsSubscribeApiFunction extends ApiFunction<GoodsSubscribeBean, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GoodsSubscribeApiFunction() {}

        @Override
        public void onInvoke(String action, GoodsSubscribeBean params, IApiCallback callback) {
            sendGoodsSubscribe(action, params, callback);
        }

        //调用预约接口
        public void sendGoodsSubscribe(String s, GoodsSubscribeBean params, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{s, params, callback}, this, changeQuickRedirect, false, "28d9689bfc48d4ce9598a0214338bfe4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{s, params, callback}, this, changeQuickRedirect, false, "28d9689bfc48d4ce9598a0214338bfe4");
                return;
            }
            try {
                LogUtils.logInfo("MMP=>sendGoodsSubscribe");
                GoodsCardViewModel model = GoodsCardViewModel.getInstance();
                // params must be non-null: a null params throws NullPointerException here, which
                // the catch turns into code 10000. arrivalNoticeData is handed on as received.
                model.noticeManager.subscribe(params.arrivalNoticeData);
                returnSuccess(new Object(), callback);
            } catch (Exception e) {
                LogUtils.error(e, "MMP=>sendGoodsSubscribe onInvoke error");
                returnFail(10000, "sendGoodsSubscribe error: " + e.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{requestCode, data, callback}, this, changeQuickRedirect, false, "fa81e1a68485830a0ffb852dd1642e5e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, data, callback}, this, changeQuickRedirect, false, "fa81e1a68485830a0ffb852dd1642e5e");
                return;
            }
            super.onActivityResult(requestCode, data, callback);
        }

    }

    @Keep
    static class GoodsSubscribeBean extends Empty {
        public long csuCode;
        public KMResSubscribeNoticeInfo.Data arrivalNoticeData;

        public GoodsSubscribeBean() {}

        public long getCsuCode() {
            return csuCode;
        }

        public void setCsuCode(long csuCode) {
            this.csuCode = csuCode;
        }
    }


}
