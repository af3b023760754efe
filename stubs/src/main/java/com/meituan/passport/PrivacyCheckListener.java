// Stand-in for the consumer sign-in SDK's listener of a page's agreement box (outside code).
package com.meituan.passport;

import android.view.View;

public interface PrivacyCheckListener {
    void onCheckViewClick(View view);

    void onAgreed(String opType);
}
