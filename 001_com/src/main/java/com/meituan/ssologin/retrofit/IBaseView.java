package com.meituan.ssologin.retrofit;

/**
 * What every SSO screen does while it waits on the server.
 */
public interface IBaseView {
    void needDegraded();

    void showProgress();

    void hideProgress();

    void onMessage(String message);
}
