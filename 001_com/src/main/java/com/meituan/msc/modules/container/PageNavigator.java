/*
 * Declares how pages start other pages or activities, remove a page, and pass a child page's
 * result back to its parent through onChildResult.
 */
package com.meituan.msc.modules.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.msi.bean.ApiContext;

public interface PageNavigator {
    /**
     * Receives either the request code with the result Intent, or an error code with a message.
     */
    interface ResultCallback {
        void onSuccess(int requestCode, Intent result);

        void onFail(int errorCode, String errorMsg);
    }

    void startPageForResult(Intent intent, int requestCode, @Nullable Bundle option,
                            ApiContext callback, @Nullable ResultCallback resultCallback);

    void startActivity(Intent intent);

    void removePage(PageHost page);

    void startPageWithCallback(Intent intent, int requestCode,
                               ApiContext callback, @Nullable ResultCallback resultCallback);

    void onChildResult(PageHost child, int requestCode, int resultCode, Intent data);
}
