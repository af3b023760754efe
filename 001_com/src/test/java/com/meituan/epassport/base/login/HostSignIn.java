package com.meituan.epassport.base.login;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

import java.util.HashMap;
import java.util.Map;

/** Signs the host in on the account server as its login screen does, for tests of signed-in screens. */
public final class HostSignIn {
    private HostSignIn() {
    }

    public static void signIn(String login, String password) {
        Map<String, String> request = new HashMap<>();
        request.put("login", login);
        request.put("password", password);
        EPassportSdkManager.saveAccount(UserConverter.toUser(EPassportLoginPresenter.api().accountLogin(request)
                .compose(EPassportLoginPresenter.<TokenBaseModel>unwrap()).toBlocking().single()));
    }
}
