package com.meituan.passport.pojo.request;

/**
 * An SMS sign-in's parameters from the recommend page; loginAuthConfirm: the user agreed to sign in.
 */
public class RecommendMobileParams extends LoginParams {
    public boolean loginAuthConfirm;
}
