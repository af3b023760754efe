/*
 * Gates ARouter navigation on login state. While the user is logged in, every route continues.
 * Otherwise the postcard's extra flags decide: bit value 2 (force) defers to the openIndex extra,
 * bit value 1 alone sends the user to login and interrupts the route, and neither lets the route
 * through. Outside a dispatched patch, every path ends in exactly one call to onContinue or
 * onInterrupt. userModel is filled by injection in init, which has to run before process reads it.
 */
package com.priratia.xgfe.android.kmall.view.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * ARouter orders its interceptors by this priority value.
 */
@Interceptor(
        priority = 1
)
public class LoginInterceptor implements IInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in init through the app component; process needs it to be non-null.
     */
    public UserManager userModel;

    public LoginInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f35d4f295cded9ce5d45675e2149095",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5f35d4f295cded9ce5d45675e2149095", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "15c980f5e3abcee279d2abfd5358082e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "15c980f5e3abcee279d2abfd5358082e", new Class[]{Context.class}, Void.TYPE);
        } else {
            KmallApplication.getAppComponent(context).inject(this);
        }
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{postcard, callback}, this, changeQuickRedirect, false,
                "2d9564ff1f437b207147702621df8e7f", 4611686018427387904L,
                new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{postcard, callback}, this, changeQuickRedirect, false,
                    "2d9564ff1f437b207147702621df8e7f", new Class[]{Postcard.class, InterceptorCallback.class},
                    Void.TYPE);
        } else {
            boolean loggedIn = this.userModel.isLoggedIn();
            if (loggedIn) {
                callback.onContinue(postcard);
            } else {
                this.dispatchLoginCheck(postcard, callback);
            }
        }
    }

    private void dispatchLoginCheck(Postcard postcard, InterceptorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{postcard, callback}, this, changeQuickRedirect, false,
                "6e8609eeed0899c8efe9da2c3835ab3c", 4611686018427387904L,
                new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{postcard, callback}, this, changeQuickRedirect, false,
                    "6e8609eeed0899c8efe9da2c3835ab3c", new Class[]{Postcard.class, InterceptorCallback.class},
                    Void.TYPE);
        } else {
            int extra = postcard.getExtra();
            // The force flag is checked first, so extra 3 (both bits set) takes the openIndex
            // path, not the plain login path.
            if (this.hasForceLoginFlag(extra)) {
                this.handleNeedLogin(postcard, callback);
            } else {
                // Example: extra 1 opens the login screen and stops the route with
                // RouteNeedLoginException; extra 0 or 4 continues even though the user is logged
                // out.
                if (this.hasLoginFlag(extra)) {
                    this.gotoLogin();
                    callback.onInterrupt(new LoginInterceptor.RouteNeedLoginException("route to path " + "needs login,postcard: " + postcard.toString()));
                } else {
                    callback.onContinue(postcard);
                }
            }

        }
    }

    private void handleNeedLogin(Postcard postcard, InterceptorCallback callback) {
        if (PatchProxy
                .isSupport(new Object[]{postcard, callback}, this, changeQuickRedirect, false, "4a0763a18a5f3a0e2fb90ed8296fe022",
                        4611686018427387904L, new Class[]{Postcard.class, InterceptorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{postcard, callback}, this, changeQuickRedirect, false,
                    "4a0763a18a5f3a0e2fb90ed8296fe022", new Class[]{Postcard.class, InterceptorCallback.class},
                    Void.TYPE);
        } else {
            // getInt returns 0 when openIndex is absent, so a forced route without it continues.
            // Example: openIndex 2 opens login and interrupts the route; openIndex 0 or 1 lets a
            // logged-out user through.
            int openIndex = postcard.getExtras().getInt("openIndex", 0);
            if (openIndex != 0 && openIndex != 1) {
                this.gotoLogin();
                callback.onInterrupt(new LoginInterceptor.RouteNeedLoginException("route to path " + "needs login,postcard: " + postcard.toString()));
            } else {
                callback.onContinue(postcard);
            }
        }
    }

    /**
     * Tests the lowest bit: extra 5 (binary 101) has it, extra 2 (binary 10) does not.
     */
    private boolean hasLoginFlag(int extra) {
        return (extra & 1) == 1;
    }

    /**
     * Tests bit value 2: extra 6 (binary 110) has it, extra 5 (binary 101) does not.
     */
    private boolean hasForceLoginFlag(int extra) {
        return (extra & 2) == 2;
    }

    /**
     * Starts login with the application context rather than one taken from the postcard. It does
     * not stop the route itself, so each caller follows it with onInterrupt.
     */
    public void gotoLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a63f1a7169d95724b21a7ad0da63ae71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a63f1a7169d95724b21a7ad0da63ae71", new Class[0], Void.TYPE);
        } else {
            Router.getInstance().toLogin(KmallApplication.getAppContext());
        }
    }

    /**
     * Passed to onInterrupt; its message carries postcard.toString() so the blocked route can be
     * identified.
     */
    public static class RouteNeedLoginException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RouteNeedLoginException(String message) {
            super(message);
        }
    }
}
