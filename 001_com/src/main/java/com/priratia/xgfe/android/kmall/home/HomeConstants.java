/*
 * Home page constants: a source-only annotation whose int codes classify home page error states.
 */
package com.priratia.xgfe.android.kmall.home;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 记录首页使用到的一些常量
 */

public final class HomeConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SOURCE retention drops this annotation when compiling, so it only helps checks on source
     * code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomePageErrorType {
        int NONE = 0; //网络无错误（首页请求完整，合法）
        int CHECK_ERROR = 1; //网络有错误(首页validate或网络请求失败)
        /**
         * 1 << 1 evaluates to 2, so the codes run from 0 to 4.
         */
        int CHECK_ERROR_BY_LOGOUT = 1 << 1; // 登出引起的网络错误
        int SALE_GRID_ERROR = 3;// 功能宫格网络异常
        int ACCOUNT_ERROR = 4;//地址异常
    }
}
