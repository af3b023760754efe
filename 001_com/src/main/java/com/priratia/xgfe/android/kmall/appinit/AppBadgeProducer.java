/*
 * Supplies the values a BadgeProducer asks for, reading each one on every call from the registry's
 * "build" and "user" entries, the UserInfoSession singleton or the KmallApplication instance.
 * Several identifiers are returned as empty strings, and customizedInfo returns a new empty list
 * on each call.
 */
package com.priratia.xgfe.android.kmall.appinit;

import com.dianping.base.push.pushservice.g;
import com.meituan.android.common.badge.BadgeProducer;
import com.meituan.android.common.badge.CustomizedProvider;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;

import java.util.ArrayList;
import java.util.List;

public class AppBadgeProducer implements BadgeProducer {

    /**
     * Fetched once in the constructor, so appHash and channel read this entry instead of looking
     * it up again.
     */
    public RegistryEntry configStore;

    public AppBadgeProducer() {
        this.configStore = Registry.instance.getEntry("build");
    }

    @Override
    public String accountPhone() {
        // The "user" entry is looked up on every call rather than held like configStore.
        return Registry.instance.getEntry("user").get("phone", "");
    }

    @Override
    public String appHash() {
        return configStore.get("apkHash", "");
    }

    @Override
    public String channel() {
        return configStore.get("channel", "");
    }

    @Override
    public String cityId() {
        return String.valueOf(UserInfoSession.getInstance().getCityId());
    }

    @Override
    public List<CustomizedProvider> customizedInfo() {
        return new ArrayList<>();
    }

    @Override
    public String dpId() {
        return "";
    }

    @Override
    public String dxId() {
        // Prefixes the session's isKa flag, giving for example "ka:true" when isKa is true.
        return "ka:" + UserInfoSession.getInstance().isKa();
    }

    @Override
    public String oneId() {
        return "";
    }

    @Override
    public String posSN() {
        return "";
    }

    @Override
    public String pushToken() {
        return g.f(KmallApplication.getInstance());
    }

    @Override
    public String unionId() {
        return KmallApplication.getInstance().getUnionId();
    }

    @Override
    public String userId() {
        return UserInfoSession.getInstance().getUserId();
    }

    @Override
    public String uuId() {
        return KmallApplication.getInstance().getUuid();
    }
}
