/*
 * Supplies the NetService instances that every API implementation here calls into: one bound to
 * the SSO base URL and one bound to the IAM base URL. Each call reads the current base URL from
 * the EnvConfig singleton and asks RetrofitManager for a service for that URL. Subclasses pick a
 * host simply by choosing which getter to call.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.EnvConfig;
import com.meituan.ssologin.retrofit.NetService;
import com.meituan.ssologin.retrofit.RetrofitManager;

/**
 * 数据源基类
 */
public class BaseApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(8366577883102704950L);
    }

    public final NetService getSsoService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseApi.changeQuickRedirect;
        // If a patch is registered for this method ID, it supplies the service and the SSO lookup
        // below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 5956876)) {
            return (NetService) PatchProxy.accessDispatch(args, this, redirect, 5956876);
        }
        return RetrofitManager.getInstance().getService(EnvConfig.getInstance().getSsoBaseUrl());
    }

    /**
     * 使用IAM 域名
     */
    public NetService getIamService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BaseApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9968351)) {
            return (NetService) PatchProxy.accessDispatch(args, this, redirect, 9968351);
        }
        return RetrofitManager.getInstance().getService(EnvConfig.getInstance().getIamBaseUrl());
    }
}
