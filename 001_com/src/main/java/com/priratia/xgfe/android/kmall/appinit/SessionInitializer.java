/*
 * Lazily created singleton that links the user session to push token reporting. The constructor
 * captures the UpdateCheckState and PushTokenManager singletons, and refreshPush uses them to
 * report the token only when the current login is a buyer.
 */
package com.priratia.xgfe.android.kmall.appinit;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

public final class SessionInitializer {

    public static volatile SessionInitializer instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushTokenManager pushManager;
    public UpdateCheckState configState;

    static {
        PaladinLoader.load(-7433452004050569326L);
    }

    public SessionInitializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3135806)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3135806);
            return;
        }

        // Captured once here; refreshPush still reads the login type through configState on every
        // call.
        configState = UpdateCheckState.getInstance();
        pushManager = PushTokenManager.getInstance();
    }

    public static SessionInitializer getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5399685)) {
            return (SessionInitializer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5399685);
        }

        // Double-checked locking on the volatile instance field, so concurrent first calls build
        // only one SessionInitializer.
        if (instance == null) {
            synchronized (SessionInitializer.class) {
                if (instance == null) {
                    instance = new SessionInitializer();
                }
            }
        }
        return instance;
    }

    public void refreshPush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7942191)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7942191);
            return;
        }

        // The login type is read fresh from UserInfoSession on each call; any other LoginType
        // value skips reporting.
        boolean isBuyer = configState.getUserSession().getCurrentLoginType() == UserManager.LoginType.BUYER;
        if (isBuyer) {
            pushManager.reportPushToken();
        }
    }
}
