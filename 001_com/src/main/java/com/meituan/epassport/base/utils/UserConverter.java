/*
 * Copies the token fields and account fields of a token answer into a new User.
 */
package com.meituan.epassport.base.utils;

import com.meituan.epassport.libcore.networkv2.model.AccessToken;
import com.meituan.epassport.libcore.networkv2.model.AccountInfo;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.modules.login.model.User;

/**
 * Turns the account server's token answer into the signed-in user.
 */
public class UserConverter {

    public static User toUser(TokenBaseModel model) {
        // Starts from zeros and nulls, so a missing access token or account leaves those fields at
        // these defaults.
        User user = new User(0, 0, null, null, null, 0);
        // Only the token and the account are checked for null; the model itself must not be null.
        AccessToken token = model.getAccessToken();
        if (token != null) {
            user.setAccessToken(token.getAccessToken());
            user.setRefreshToken(token.getRefreshToken());
            user.setExpireIn(token.getExpireIn());
            user.setRefreshIn(token.getRefreshIn());
        }
        AccountInfo account = model.getBizAcct();
        if (account != null) {
            user.setBizAcctId(account.getId());
            user.setLogin(account.getLogin());
            user.setName(account.getName());
            user.setContact(account.getContact());
        }
        return user;
    }
}
