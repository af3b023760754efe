package com.meituan.passport.pojo;

/**
 * The user the sign-in page recommends: avatar, name (1 in isSystemUsername when the system made
 * it) and number ("countryCode-number" or the number alone).
 */
public class RecommendBean {
    public String avatarUrl;
    public String userName;
    public int isSystemUsername;
    public String phoneNum;
}
