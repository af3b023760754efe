package com.priratia.xgfe.android.kmall.msi.clearUserDataApi;

import android.support.annotation.Keep;

/** The arguments of clearUserData: the code of the failed request, its url and its message. */
@Keep
public class ClearUserDataApiParams {
    public int code;
    public String url;
    public String message;
}
