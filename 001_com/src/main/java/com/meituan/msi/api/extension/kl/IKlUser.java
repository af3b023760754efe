/*
 * Turns four kl-scope calls (login, logout, getUserInfo and checkSession) into abstract do* hooks
 * that a subclass implements. Each msi* entry point first offers the call to a Robust patch
 * through PatchProxy and returns early if a patch takes it. Otherwise it calls the matching do*
 * method with three things: the incoming callback, the request param where the call has one, and a
 * new ApiCallback adapter. The adapter passes a success response unchanged to callback.onSuccess
 * and passes a failure code and message to callback.onError. No state is shared between calls
 * except the static changeQuickRedirect patch slots.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.AgreementTextDialog;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IKlUser implements IMsiCustomApi {

    /**
     * Robust patch slot for this class's methods. While it holds no patch for a method,
     * PatchProxy.isSupport lets that method's own body run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 扩展
     * 登录
     */

    @MsiApiMethod(name = "login", scope = "kl", request = LoginParam.class, response = LoginResponse.class)
    public void msiLogin(LoginParam param, AgreementTextDialog callback) {

        // If a patch is installed for this method, the call is routed to it through accessDispatch
        // and the return skips the doLogin path below. The same guard opens every msi* method
        // here.
        if (PatchProxy.isSupport(new Object[]{param, callback}, this, changeQuickRedirect, false, "6a2b3fcfae86d5dac989000c2ef25ea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param, callback}, this, changeQuickRedirect, false, "6a2b3fcfae86d5dac989000c2ef25ea0");
            return;
        }
        // doLogin receives both the raw callback and this adapter. A result that the subclass
        // reports through the adapter reaches the caller only by the relay below.
        doLogin(callback, param, new ApiCallback<LoginResponse>() {
            // Separate patch slot for the adapter's own methods, independent of the outer class's
            // slot.
            public static ChangeQuickRedirect changeQuickRedirect;

            // Passes the LoginResponse through unchanged, so whatever token the subclass sets is
            // what the caller gets.
            @Override
            public void onSuccess(LoginResponse res) {
                if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "77a559b99885452f538a1eed7674407d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "77a559b99885452f538a1eed7674407d");
                    return;
                }
                callback.onSuccess(res);
            }

            // Maps the ApiCallback failure name onto the callback's onError, keeping the code and
            // message exactly as given.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "e067de422c3e3ec07b244145a003c995", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "e067de422c3e3ec07b244145a003c995");
                    return;
                }
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Implemented by the subclass to do the actual login, using param.type. It must finish through
     * callback1 or callback so that the caller gets a result.
     */
    public abstract void doLogin(AgreementTextDialog callback, LoginParam param, ApiCallback<LoginResponse> callback1);

    @MsiApiMethod(name = "logout", scope = "kl", request = LogoutParam.class)
    public void msiLogout(LogoutParam param, AgreementTextDialog callback) {
        if (PatchProxy.isSupport(new Object[]{param, callback}, this, changeQuickRedirect, false, "aceef935d117092af981d27fa4f21e32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param, callback}, this, changeQuickRedirect, false, "aceef935d117092af981d27fa4f21e32");
            return;
        }
        // Logout sends back an EmptyResponse, so success carries no data, only the completion
        // signal.
        doLogout(callback, param, new ApiCallback<EmptyResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Unlike the login adapter, these relay methods have no patch guard and always
                    // forward directly.
                    @Override
                    public void onSuccess(EmptyResponse res) {
                        callback.onSuccess(res);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                }
        );
    }

    /**
     * Implemented by the subclass. param carries type and eventFrom for the logout.
     */
    public abstract void doLogout(AgreementTextDialog callback, LogoutParam param, ApiCallback<EmptyResponse> callback1);

    @MsiApiMethod(name = "getUserInfo", scope = "kl", response = UserInfoResponse.class)
    public void msiGetUserInfo(AgreementTextDialog callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "e3de1431456802036a05d399fe238b50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "e3de1431456802036a05d399fe238b50");
            return;
        }
        // getUserInfo takes no request param, so only the callback and the adapter go to the hook.
        doGetUserInfo(callback, new ApiCallback<UserInfoResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(UserInfoResponse res) {
                if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "03ee0bbb7cc889d6eb72440ca5d3657d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "03ee0bbb7cc889d6eb72440ca5d3657d");
                    return;
                }
                callback.onSuccess(res);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "814a016436021b48fa01c19d7745f894", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "814a016436021b48fa01c19d7745f894");
                    return;
                }
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Implemented by the subclass to supply a UserInfoResponse, or a failure code and message.
     */
    public abstract void doGetUserInfo(AgreementTextDialog callback, ApiCallback<UserInfoResponse> callback1);

    @MsiApiMethod(name = "checkSession", scope = "kl", response = CheckSessionResponse.class)
    public void msiCheckSession(AgreementTextDialog callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "d6105366231a838640283232c2096115", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "d6105366231a838640283232c2096115");
            return;
        }
        // checkSession also takes no request param. Its success response holds only a token.
        doCheckSession(callback, new ApiCallback<CheckSessionResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CheckSessionResponse res) {
                if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "37b08f288fad8a0c3d6b601992932641", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "37b08f288fad8a0c3d6b601992932641");
                    return;
                }
                callback.onSuccess(res);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "7adb4e9f7ff8275f374e6d8c243b492f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "7adb4e9f7ff8275f374e6d8c243b492f");
                    return;
                }
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Implemented by the subclass to report the current session token through callback1.
     */
    public abstract void doCheckSession(AgreementTextDialog callback, ApiCallback<CheckSessionResponse> callback1);
}
