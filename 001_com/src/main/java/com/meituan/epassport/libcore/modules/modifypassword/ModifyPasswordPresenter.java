package com.meituan.epassport.libcore.modules.modifypassword;

/**
 * The password screen's request: the old and the new password.
 */
public interface ModifyPasswordPresenter {
    void modifyPassword(String oldPassword, String newPassword);

    void onHiddenChanged(boolean hidden);

    void onPause();

    void onDestroy();
}
