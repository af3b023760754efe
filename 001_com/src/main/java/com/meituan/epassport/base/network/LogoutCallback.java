package com.meituan.epassport.base.network;

/**
 * Told when signing out has finished, or why it failed.
 */
public interface LogoutCallback {
    void onSuccess();

    void onFailure(String message);
}
