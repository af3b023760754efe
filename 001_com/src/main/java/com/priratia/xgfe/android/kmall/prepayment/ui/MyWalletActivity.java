/*
 * Shows the wallet home web page. It subscribes to the WalletViewModel instance's jumpUrlSubject
 * and errorSubject, then calls fetchWalletHomeJumpUrl, and loads the delivered URL through the
 * inherited loadUrl. Any error from either subject is logged, shown as a network error toast, and
 * finishes the activity. It mirrors CreditPayActivity except for the fetch call, the log text and
 * the fake status bar setting, and both obtain the view model through the same getInstance call.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.knb.KnbWebActivity;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.WalletViewModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/wallet", needLogin = true)
public class MyWalletActivity extends KnbWebActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-3078463097355675082L);
    }

    /**
     * Returns true, keeping the base class's fake-status-bar option on for the wallet page.
     */
    @Override
    public boolean isFakeStatusBarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = MyWalletActivity.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, accessDispatch runs it and the
        // original body is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16020184)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16020184);
            return;
        }

        super.onCreate(savedInstanceState);
        LogUtils2.logError("FlowCheckTag:MyWalletActivity");

        // Subscribing before the fetch starts gives the result a listener as soon as it is
        // emitted.
        subscribeViewModel();

        WalletViewModel.getInstance().fetchWalletHomeJumpUrl();
    }

    private void subscribeViewModel() {

        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = MyWalletActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6491078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6491078);
            return;
        }

        WalletViewModel.getInstance().jumpUrlSubject
                .asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxSubscribers.onNextAndError(
                        jumpUrl -> MyWalletActivity.this.handleJumpUrlSuccess(jumpUrl),
                        throwable -> MyWalletActivity.this.handleJumpUrlError(throwable)
                ));
        WalletViewModel.getInstance().errorSubject
                .asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxSubscribers.onNextAndError(
                        throwable -> MyWalletActivity.this.handleJumpUrlError(throwable),
                        throwable -> MyWalletActivity.this.handleJumpUrlError(throwable)
                ));
    }

    private void handleJumpUrlSuccess(String jumpUrl) {

        Object[] objArr = {jumpUrl};
        ChangeQuickRedirect changeQuickRedirect = MyWalletActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2181131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2181131);
            return;
        }

        LogUtils2.logInfo("WalletActivity onFetchJumpUrlSuccess(), {0}", jumpUrl);

        loadUrl(jumpUrl);
    }

    private void handleJumpUrlError(Throwable e) {


        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = MyWalletActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10105971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10105971);
            return;
        }


        LogUtils2.logError("WalletActivity onFetchJumpUrlError(), {0}", e);

        KLToast.create(this, ErrorMessages.getNetworkErrorMessage(e), 0).show();

        // Closes the wallet page after a failed fetch so it is not left open with no content.
        finish();
    }

}
