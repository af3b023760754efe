/*
 * Shows a rules text, fetched by a key from the intent, in a scrolling text view under a title
 * bar. onCreate injects the title and key, finishes at once if the key is empty, and wires the
 * back icon to finish. It then subscribes to the fetcher's rule stream before asking it to fetch
 * that key. Each emitted map passes through mainAndLifecycle, and its entry under the key is
 * handed to UiUtils.setHtmlTextNoLink.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.android.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.cms.CmsRuleFetcher;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.Map;

@Route(path = "/mall/page/CouponPackRule", needLogin = true)
public class CouponPackageProtocolActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only in requestProtocol, so it is null until onCreate reaches that call.
     */
    public CmsRuleFetcher presenter;
    public TextView protocolView;

    @ParamInject(key = "protocol_title")
    public String protocolTitle;

    @ParamInject(key = "protocol_key")
    public String protocolKey;

    static {
        com.meituan.android.paladin.b.c(863052196533761987L);
    }

    private void requestProtocol() {
    	if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,12045516)){
    		PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,12045516);
		}else {
			// The subscription is attached here, before onCreate calls fetchRules, so results
			// produced by that fetch reach showProtocol.
			presenter = new CmsRuleFetcher();
			presenter.ruleSubject.asObservable().compose(this.<Map<String, String>>mainAndLifecycle())
					.subscribe(RxSubscribers.onNextOnly(this::showProtocol));
		}

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,1050755)){
    		PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,1050755);
			return;
		}

        super.onCreate(savedInstanceState);
		LogUtils2.logError("FlowCheckTag:CouponPackageProtocolActivity");
        // Injection must come before the protocolKey check, because the key field is filled only
        // by the injector.
        RouteInjector.getInstance().inject(this);
        setContentView(R.layout.activity_coupon_package_protocol);

        // A null or empty key ends the screen before any view lookup or request, so nothing is
        // fetched.
        if(TextUtils.isEmpty(protocolKey)){
            finish();
            return;
        }

        ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(protocolTitle);
        ViewUtils.subscribeClicks(backBtn,
                RxSubscribers.onNextOnly(this::onBackClicked));

        protocolView = (TextView) findViewById(R.id.tv_protocol);
        // ScrollingMovementMethod lets the TextView scroll its own text when the rules are longer
        // than the view.
        protocolView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 请求协议内容
        requestProtocol();
        // requestProtocol must precede this call because it creates presenter; calling fetchRules
        // first would throw NullPointerException.
        presenter.fetchRules(protocolKey);
    }

    private void showProtocol(Map<String, String> ruleMaps){
    	if (PatchProxy.isSupport(new Object[]{ruleMaps},this,changeQuickRedirect,15563957)){
    		PatchProxy.accessDispatch(new Object[]{ruleMaps},this,changeQuickRedirect,15563957);
		}else {
			// If the emitted map has no entry for protocolKey, htmlText is null and that null is
			// passed on unchanged.
			String htmlText = ruleMaps.get(protocolKey);
			UiUtils.setHtmlTextNoLink(protocolView,htmlText);
		}

    }

    /**
     * The Void value comes from the click stream and is ignored; every click on the back icon
     * finishes the screen.
     */
    private void onBackClicked(Void aVoid) {
    	if (PatchProxy.isSupport(new Object[]{aVoid},this,changeQuickRedirect,12408853)){
    		PatchProxy.accessDispatch(new Object[]{aVoid},this,changeQuickRedirect,12408853);
		}else {
			finish();
		}

    }

}
