// Stand-in for the consumer sign-in SDK's plug-in type of the carrier one-key login dialog
// (outside code): the app's OperatorLoginDialogProviderImpl implements it.
package com.meituan.passport.api;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

public interface OperatorLoginDialogProvider {
    String getChinaMobileSecurityPhone();

    void hideOperatorLoginDialog(FragmentActivity activity);

    void showOperatorLoginDialog(FragmentActivity activity, Map<String, String> dataMap);
}
