/*
 * Keeps the current user data and a uuid, each replaced through its own setter, alongside the utm
 * source and campaign handed to the base matching interceptor. Request interception is done by
 * matchesIntercept, which is declared native. A private helper checks a logged-in buyer account
 * and writes error logs when its token is empty or its city id is missing.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.text.TextUtils;
import android.util.Log;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.BuildFlags;
import com.priratia.xgfe.android.kmall.model.user.IUserData;
import com.priratia.xgfe.android.kmall.utils.http.BaseMatchInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 用户信息拦截器
 */

public class HttpUserInfoInterceptor extends BaseMatchInterceptor {
    /**
     * Replaced whole by setUserData and may be null, which the logging helper treats as nothing to
     * check.
     */
    private IUserData userData;
    private String uuid;

    /**
     * Passes both utm values straight to the base interceptor; user data and uuid stay null until
     * their setters run.
     */
    public HttpUserInfoInterceptor(String utmSource, String utmCampaign) {
        super(utmSource, utmCampaign);
    }

    public void setUserData(IUserData userData) {
        // The verbose line is written only when BuildFlags.DEBUG is set; the assignment happens in
        // every build.
        if (BuildFlags.DEBUG) {
            Log.v("KMall", "更新用户信息");
        }
        this.userData = userData;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public native Response matchesIntercept(Interceptor.Chain chain) throws IOException;

    // 已登录的买家账号缺少token或cityId时记录错误日志
    private void invalidUserInfoLog() {
        // Only a non-null, logged-in account whose login type equals BUYER is checked; the two
        // checks are independent, so one account can write both errors, and 21101 fills each
        // message's {0} slot.
        Optional.ofNullable(userData)
        .filter(IUserData::isLoggedIn)
        .filter(data -> StringUtils.equals(data.getLoginType(), IUserData.LoginType.BUYER))
        .ifPresent(data -> {
            if (TextUtils.isEmpty(data.getToken())) {
                LogUtils.getInstance().log(Logger.Level.E, "版本{0}出现了登陆后TOKEN为NULL或者空", 21101);
            }
            // A null cityId and a cityId of 0L both count as missing.
            if (data.getCityId() == null || data.getCityId() == 0L) {
                LogUtils.getInstance().log(Logger.Level.E, "版本{0}出现了cityid为空或者0", 21101);
            }
        });
    }
}
