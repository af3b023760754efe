package com.meituan.epassport.base.login;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

import java.util.HashMap;
import java.util.Map;

/** Signs in on the account server as the login screens do, for tests of signed-in screens. */
public final class HostSignIn {
    private HostSignIn() {
    }

    /** As the host's login screen does. */
    public static void signIn(String login, String password) {
        EPassportSdkManager.saveAccount(UserConverter.toUser(EPassportLoginPresenter.api().accountLogin(request(login, password))
                .compose(EPassportLoginPresenter.<TokenBaseModel>unwrap()).toBlocking().single()));
    }

    /** As the SDK's own login screen does. */
    public static void signInToSdk(String login, String password) {
        AccountStorage.saveUser(EPassportSdkManager.getContext(), AccountApi.getInstance().loginWithAccount(request(login, password))
                .compose(RxTransformer.<User>handleResult()).toBlocking().single());
    }

    private static Map<String, String> request(String login, String password) {
        Map<String, String> request = new HashMap<>();
        request.put("login", login);
        request.put("password", password);
        return request;
    }
}
