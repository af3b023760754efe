package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ParamValue;
import com.meituan.passport.pojo.Mobile;

/**
 * A sign-in request's parameters: the number and the page's token.
 */
public class LoginParams {
    public ParamValue<Mobile> mobile;
    public ParamValue<String> token;
}
