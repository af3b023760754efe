/*
 * Shows a business-borrow web page. On creation it subscribes to the WalletViewModel instance,
 * asks it to fetch the jump URL, and loads that URL into the inherited web container once it
 * arrives. A URL stream error, or an item on errorSubject, instead shows a network error toast and
 * closes the page. Subscribing happens before the fetch, so an emission from the fetch already has
 * a listener.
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

@Route(path = "/mall/page/wallet/creditPay", needLogin = true)
public class CreditPayActivity extends KnbWebActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-7169039278624022329L);
    }

    /**
     * Returns false, turning off the base class's fake-status-bar option for this page, unlike
     * MyWalletActivity which returns true.
     */
    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CreditPayActivity.changeQuickRedirect;
        // Every method here starts with the same PatchProxy guard: when a replacement is
        // registered for the method id, it runs instead and the body returns early.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5468770)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5468770);
            return;
        }

        super.onCreate(savedInstanceState);
        LogUtils2.logError("FlowCheckTag:CreditPayActivity");

        // Must run before the fetch below; reversing the two could let the view model emit the URL
        // before any subscriber exists.
        subscribeViewModel();

        WalletViewModel.getInstance().fetchBusinessBorrowJumpUrl();
    }

    private void subscribeViewModel() {

        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = CreditPayActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16597013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16597013);
            return;
        }

        WalletViewModel.getInstance().jumpUrlSubject
                .asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxSubscribers.onNextAndError(
                        jumpUrl -> CreditPayActivity.this.handleJumpUrlSuccess(jumpUrl),
                        throwable -> CreditPayActivity.this.handleJumpUrlError(throwable)
                ));
        // Both the items and the terminal error of errorSubject go to handleJumpUrlError, so
        // either form of failure closes the page the same way.
        WalletViewModel.getInstance().errorSubject
                .asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxSubscribers.onNextAndError(
                        throwable -> CreditPayActivity.this.handleJumpUrlError(throwable),
                        throwable -> CreditPayActivity.this.handleJumpUrlError(throwable)
                ));
    }

    private void handleJumpUrlSuccess(String jumpUrl) {

        Object[] objArr = {jumpUrl};
        ChangeQuickRedirect changeQuickRedirect = CreditPayActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13621090)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13621090);
            return;
        }

        LogUtils2.logInfo("CreditPayActivity onFetchJumpUrlSuccess(), {0}", jumpUrl);

        // Hands the received URL to the loadUrl inherited from KnbWebActivity.
        loadUrl(jumpUrl);
    }

    private void handleJumpUrlError(Throwable e) {


        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = CreditPayActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13741493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13741493);
            return;
        }


        LogUtils2.logError("CreditPayActivity onFetchJumpUrlError(), {0}", e);

        KLToast.create(this, ErrorMessages.getNetworkErrorMessage(e), 0).show();

        // Finishing after the toast closes the page instead of leaving it open with nothing
        // loaded.
        finish();
    }
}
