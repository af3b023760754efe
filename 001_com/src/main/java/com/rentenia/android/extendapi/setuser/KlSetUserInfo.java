/*
 * Handles setUserInfo by writing the user id and name into the Registry's user entry and notifying
 * one process-wide UserInfoListener. It then always reports success.
 */
package com.rentenia.android.extendapi.setuser;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.extension.kl.user.IUser;
import com.meituan.msi.api.extension.kl.user.SetUserInfoParam;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;

/**
 * 小程序和native容器交互数据监听
 */
public class KlSetUserInfo extends IUser {
    /**
     * Static, so one listener serves every instance. Each setUserInfoListener call replaces it,
     * and null turns notification off.
     */
    private static UserInfoListener userInfoListener;

    static {
        b.c(1889334343197799106L);
    }

    @Override
    public void a(ApiContext request, SetUserInfoParam param, ApiCallback<EmptyResponse> callback) {
        if (param != null) {
            Registry registry = Registry.instance;
            // userId goes through String.valueOf, so a null id is stored as the text "null".
            registry.getEntry("user").put("userId", String.valueOf(param.userId));
            registry.getEntry("user").put("userName", param.userName);
        }
        // The listener runs even when param is null, and then it receives null.
        if (userInfoListener != null) {
            userInfoListener.onUserInfoSet(param);
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }


    /**
     * 设置用户信息监听
     *
     * @param userInfoListener
     */
    public static void setUserInfoListener(UserInfoListener userInfoListener) {
        KlSetUserInfo.userInfoListener = userInfoListener;
    }
}
