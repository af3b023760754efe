/*
 * Gives callers one place to read the current user's session. Each getter forwards to the
 * UserManager singleton on every call, so nothing is cached here and results follow any change in
 * UserManager at once. The class holds no state of its own, so the shared instance from
 * getInstance and any instance made with the public constructor behave the same.
 */
package com.priratia.xgfe.android.kmall.usercenter.data.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

public final class UserInfoSession {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-1398224158094313691L);
    }

    public UserInfoSession() {

    }

    /**
     * Loaded on the first getInstance call, so INSTANCE is created lazily and the JVM initializes
     * it only once, even with concurrent callers.
     */
    private static class SingletonHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final UserInfoSession INSTANCE = new UserInfoSession();
    }


    public static UserInfoSession getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2068337)) {
            return (UserInfoSession) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2068337);
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the boxed Long from UserManager as is; a caller that unboxes it to long throws if
     * UserManager returns null.
     */
    public Long getCityId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9811431)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9811431);
        }
        return UserManager.getInstance().getCityId();
    }

    public String getCityName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12366324)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12366324);
        }
        return UserManager.getInstance().getCityName();
    }

    public UserManager.LoginType getCurrentLoginType() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11169883)) {
            return (UserManager.LoginType) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11169883);
        }
        return UserManager.getInstance().getCurrentLoginType();
    }

    public String getUserId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3271387)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3271387);
        }
        return UserManager.getInstance().getUserId();
    }

    public boolean isKa() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4306144)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4306144);
        }
        return UserManager.getInstance().isKa();
    }

    /**
     * Read fresh on each call, so a login change made through UserManager shows up on the next
     * check.
     */
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14985476)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14985476);
        }
        return UserManager.getInstance().isLogin();
    }
}
