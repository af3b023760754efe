/*
 * Copies the extraInfo that a page passes to setUserInfo into UserManager, converting it into
 * UserManager.ExtraUserInfo through a Gson round trip.
 */
package com.priratia.xgfe.android.kmall.msi.userinfo;

import com.google.gson.Gson;
import com.rentenia.android.extendapi.setuser.UserInfoListener;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.api.extension.kl.user.SetUserInfoParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 将 setUserInfo 传入的 extraInfo 同步到 UserManager
 */
public class SetUserInfoHandler implements UserInfoListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(-2792297018377879623L);
    }

    @Override
    public void onUserInfoSet(SetUserInfoParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 13301290)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 13301290);
            return;
        }
        // A null param is ignored without logging.
        if (param != null) {
            Gson gson = new Gson();
            // Serializing and then parsing maps fields by JSON name, so keys that ExtraUserInfo
            // lacks are dropped and fields it has but the input lacks keep their defaults; a null
            // extraInfo becomes "null" and parses back to null.
            UserManager.ExtraUserInfo userInfoParam = gson.fromJson(gson.toJson(param.extraInfo), UserManager.ExtraUserInfo.class);

            UserManager.getInstance().updateUserInfo(userInfoParam);

            LogUtils2.logInfo("setUserInfo-UserInfoChangeListener-onChange, {0}", param.extraInfo);
        }
    }}
