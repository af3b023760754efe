/*
 * Receives WeChat payment callbacks: onCreate, and onNewIntent when the activity is reused, hand
 * the intent to IWXAPI.handleIntent, which calls back onReq or onResp here. Requests are ignored.
 * A response is passed to c on the object returned by d.a(), after which the activity finishes.
 * Every method except the empty onReq first lets PatchProxy redirect the call.
 */
package com.priratia.xgfe.android.kmall.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.cashier.bridge.thirdpay.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IWXAPI api;

    static {
        com.meituan.android.paladin.b.c(2020772802651896478L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = WXPayEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5225059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5225059);
            return;
        }
        super.onCreate(bundle);
        // The app id is the fixed string literal shown, not read from ThirdPartyConfig as in
        // WXEntryActivity.
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = WXPayEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8989401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8989401);
            return;
        }
        super.onNewIntent(intent);
        // api must already exist here, which holds because onCreate runs before onNewIntent on a
        // live instance.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored: there is no handling and no finish call.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Object[] objArr = {baseResp};
        ChangeQuickRedirect changeQuickRedirect = WXPayEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2230429)) {
            // Uses if/else instead of an early return, with the same effect: a redirected call
            // skips both the forwarding and finish.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2230429);
        } else {
            // The response is handed on before finish, so it is delivered even though the activity
            // closes right after.
            d.a().c(baseResp);
            finish();
        }
    }
}
