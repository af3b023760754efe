/*
 * Wraps three login actions behind one interface so a caller can drive any of them the same way:
 * account and password, mobile and SMS code, and sending an SMS code. Each nested class gets its
 * presenter from LoginPresenterFactory in its constructor, passing the caller's callback, and
 * keeps that presenter in a field. invoke starts the action, onPause unsubscribes the presenter
 * and onDestroy releases it, so a caller constructs first, then invokes, then pauses or destroys.
 * Every method first asks PatchProxy for a redirect; if one exists, it hands the call over and
 * skips its own body.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.extra.LoginHelper;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * T is the input that invoke accepts; the three nested classes fix it to AccountLoginInfo,
 * MobileLoginInfo and RetrieveInfo.
 */
public interface LoginMethodProvider<T> {

    void invoke(T info);

    void onPause();

    void onDestroy();

    /**
     * Account and password login. The factory picks the presenter from the callback's mode, so
     * this one class serves both the verification flow and the normal login flow.
     */
    class Account implements LoginMethodProvider<AccountLoginInfo> {
        /**
         * Static redirect slot that PatchProxy checks at the top of each method; while it yields
         * no redirect, each method runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private AbsAccountPresenter accountPresenter;

        public Account(ApiCallback<BizApiResponse<User>> callback) {
            Object[] args = {callback};
            // On a redirect the call is dispatched elsewhere and returns before accountPresenter
            // is assigned, so the field stays null.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "936ccdfc85acbfe0c75cfa2187e2aa83", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "936ccdfc85acbfe0c75cfa2187e2aa83");
                return;
            }
            accountPresenter = LoginPresenterFactory.produceAccountPresenter(callback);
        }

        @Override
        public void invoke(AccountLoginInfo info) {
            Object[] args = {info};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aa35a8760fb2936cbaf3d15142c9c25e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aa35a8760fb2936cbaf3d15142c9c25e");
                return;
            }
            // onLoginStart runs before the input check, so it is called even when the check below
            // stops the login.
            LoginHelper.onLoginStart();
            // If isInputInvalid rejects the login or password, the method returns and execute is
            // never reached.
            if (LoginHelper.isInputInvalid(info.getLogin(), info.getPassword())) {
                return;
            }
            accountPresenter.execute(info);
        }

        @Override
        public void onPause() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f992ac6970d340ebb4e0686610783440", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f992ac6970d340ebb4e0686610783440");
                return;
            }
            // The field keeps the presenter after unsubscribing, so a later invoke reuses the same
            // presenter.
            accountPresenter.unSubscribe();
        }

        @Override
        public void onDestroy() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fcfb8252b1079fddd3509d39f5b7c1e7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fcfb8252b1079fddd3509d39f5b7c1e7");
                return;
            }
            // The null check covers a redirected constructor that never assigned the presenter.
            if (accountPresenter != null) {
                accountPresenter.onDestroy();
            }
        }
    }

    /**
     * Mobile and SMS code login. It has the same structure as Account, but the mobile number and
     * SMS code are the fields checked before execute.
     */
    class Mobile implements LoginMethodProvider<MobileLoginInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AbsMobilePresenter mobilePresenter;

        public Mobile(ApiCallback<BizApiResponse<User>> callback) {
            Object[] args = {callback};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dcd1c3b55f8fc7e725ab8c4124ffd825", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dcd1c3b55f8fc7e725ab8c4124ffd825");
                return;
            }
            mobilePresenter = LoginPresenterFactory.produceMobilePresenter(callback);
        }

        @Override
        public void invoke(MobileLoginInfo info) {
            Object[] args = {info};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "689d92494aa40bf4b208a0a1102f7a88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "689d92494aa40bf4b208a0a1102f7a88");
                return;
            }
            LoginHelper.onLoginStart();
            // The mobile number and SMS code take the place of login and password in the check; an
            // invalid pair returns before the presenter runs.
            if (LoginHelper.isInputInvalid(info.getMobile(), info.getSmsCode())) {
                return;
            }
            mobilePresenter.execute(info);
        }

        @Override
        public void onPause() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "af8729b1fcae78fc1f331b64eeb4ce22", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "af8729b1fcae78fc1f331b64eeb4ce22");
                return;
            }
            mobilePresenter.unSubscribe();
        }

        @Override
        public void onDestroy() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6dcd761246367814d264a67c72f10828", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6dcd761246367814d264a67c72f10828");
                return;
            }
            if (mobilePresenter != null) {
                mobilePresenter.onDestroy();
            }
        }
    }

    /**
     * Sends an SMS code instead of logging in, so its callback receives SendSmsResult rather than
     * a user response.
     */
    class Message implements LoginMethodProvider<RetrieveInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> sendSMSPresenter;

        public Message(ApiCallback<SendSmsResult> callback) {
            Object[] args = {callback};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "345bdd345f96e49a4e2c5289ec1ada94", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "345bdd345f96e49a4e2c5289ec1ada94");
                return;
            }
            sendSMSPresenter = LoginPresenterFactory.produceSendSMSPresenter(callback);
        }

        @Override
        public void invoke(RetrieveInfo info) {
            Object[] args = {info};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "05a9c11b0928caf1ebbe9ea0ac3630f2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "05a9c11b0928caf1ebbe9ea0ac3630f2");
                return;
            }
            // Unlike Account and Mobile, no input check runs here, and execute takes no argument,
            // so this method does not pass info to the presenter.
            LoginHelper.onLoginStart();
            sendSMSPresenter.execute();
        }

        @Override
        public void onPause() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8346bc20151ea548bc804e3a302e45bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8346bc20151ea548bc804e3a302e45bc");
                return;
            }
            sendSMSPresenter.unSubscribe();
        }

        @Override
        public void onDestroy() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "012ead14652ff9402a402fcc2a1cf8bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "012ead14652ff9402a402fcc2a1cf8bc");
                return;
            }
            // Guards against a presenter that was never assigned because the constructor was
            // redirected.
            if (sendSMSPresenter != null) {
                sendSMSPresenter.onDestroy();
            }
        }
    }

}
