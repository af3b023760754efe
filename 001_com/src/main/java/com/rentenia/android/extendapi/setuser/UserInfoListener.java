/*
 * Receives the parameter of each setUserInfo call, which may be null.
 */
package com.rentenia.android.extendapi.setuser;

import com.meituan.msi.api.extension.kl.user.SetUserInfoParam;

public interface UserInfoListener {
    void onUserInfoSet(SetUserInfoParam user);
}
