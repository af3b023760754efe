package com.sankuai.meituan.skyeye.library.core;

/**
 * 提供基础数据
 */
public interface DataProvider {
    /**
     * 透传UserID
     */
    String getUserId();

    /**
     * 透传UUID
     */
    String getUuid();

    /**
     * 获取渠道
     */
    String getChannel();

    /**
     * 获取登录态
     */
    boolean isLogin();

    /**
     * 登录态类型
     */
    String getLoginType();

    /**
     * 获取用于推送的Token
     */
    String getPushToken();
}
