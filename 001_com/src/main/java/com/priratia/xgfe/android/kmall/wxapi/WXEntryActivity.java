/*
 * Receives WeChat SDK callbacks: onCreate, and onNewIntent when the activity is reused, pass the
 * current intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onReq
 * turns an incoming request into navigation, opening the message's extension string as a URL or
 * routing home. onResp broadcasts the result and emits its errCode through IntegerRelayHolder.
 * Both callbacks end with finish, so the activity closes after one dispatch, and every method
 * first asks PatchProxy whether to redirect the call and skips its own body if so.
 */
package com.priratia.xgfe.android.kmall.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.annimon.stream.Optional;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.knb.IntegerRelayHolder;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having already set
     * it.
     */
    public IWXAPI api;

    static {
        com.meituan.android.paladin.b.c(-2491085402848823922L);
    }

    private void openUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = WXEntryActivity.changeQuickRedirect;
        // When isSupport reports a redirect for this method's id, accessDispatch runs with the
        // same arguments in place of the body; the same guard opens every method in the class.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13234455)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13234455);
        } else {
            // ACTION_VIEW lets the system pick whichever app handles the URI, e.g. an http link
            // goes to a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = WXEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16594284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16594284);
            return;
        }
        super.onCreate(bundle);
        // The app id comes from ThirdPartyConfig, and the final false is the SDK's signature-check
        // flag.
        this.api = WXAPIFactory.createWXAPI(this, ThirdPartyConfig.getWXAppId(getApplicationContext()), false);
        // handleIntent parses the intent and calls onReq or onResp on this handler.
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = WXEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3524857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3524857);
            return;
        }
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent calls see this intent rather than the one that
        // started the activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Object[] objArr = {baseReq};
        ChangeQuickRedirect changeQuickRedirect = WXEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3303721)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3303721);
            return;
        }

        // The request is flattened into a Bundle so that its fields can be read by key, including
        // the extension string under _wxobject_message_ext.
        Bundle bundle = new Bundle();
        baseReq.toBundle(bundle);
        // Open the message's extra info as a URL if present, otherwise go to the home page
        Optional.ofNullable(bundle.getString("_wxobject_message_ext")).ifPresentOrElse(url -> openUrl(url), () -> goHome());
        // finish runs after either branch, so this activity does not stay behind the page it
        // opened.
        finish();
    }

    private void goHome() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WXEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11549222)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11549222);
        } else {
            // Routing with a null URL is the fallback used when the request carries no extension
            // string.
            Router.getInstance().route(null, this);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Object[] objArr = {baseResp};
        ChangeQuickRedirect changeQuickRedirect = WXEntryActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9844933)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9844933);
            return;
        }
        // Type 1 responses go to WXAuthResultBroadcaster; every other type is sent as a broadcast
        // with action weixinshare and errCode as the int extra result.
        if (baseResp.getType() == 1) {
            com.meituan.epassport.thirdparty.wxapi.WXAuthResultBroadcaster.sendResult(this, baseResp);
        } else {
            Intent intent = new Intent();
            intent.setAction("weixinshare");
            intent.putExtra("result", baseResp.errCode);
            sendBroadcast(intent);
        }
        // Runs after both branches, so listeners on IntegerRelayHolder get errCode for every
        // response type.
        IntegerRelayHolder.INSTANCE.emit(baseResp.errCode);
        finish();
    }
}
