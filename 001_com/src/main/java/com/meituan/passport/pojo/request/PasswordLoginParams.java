/*
 * Adds a password to the number and token of a sign-in.
 */
package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ParamValue;

/**
 * A password sign-in's parameters.
 */
public class PasswordLoginParams extends LoginParams {
    public ParamValue<String> password;
}
