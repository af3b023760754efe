package com.meituan.epassport.component;

/**
 * The screen that asks a signed-in account to change its sensitive login, shop name or contact.
 */
public interface ModifyView {

    /** What ModifyPresenter tells that screen. */
    interface ModifyCallback {
        void showLoadingState();

        void hideLoadingState();

        /** The server has taken the change. */
        void submit();

        void showError(String errorMsg);

        boolean isSafeToDismiss();
    }
}
