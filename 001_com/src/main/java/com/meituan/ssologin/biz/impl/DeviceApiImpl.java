/*
 * Implements the device list and delete calls against the SSO base URL. Before sending, each turns
 * the raw SSO id into a name=value string.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.DeviceApi;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.Observable;

public class DeviceApiImpl extends BaseApi implements DeviceApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3093200507209280616L);
    }

    @Override
    public Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(String ssoId, String deviceIds) {
        Object[] args = {ssoId, deviceIds};
        ChangeQuickRedirect redirect = DeviceApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16414496)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 16414496);
        }
        // The id is sent as "com.sankuai.it.iam.iamdc_ssoid=" followed by its value, so ssoId
        // "abc" becomes "com.sankuai.it.iam.iamdc_ssoid=abc". A null id becomes the text null
        // instead of failing. deviceIds is forwarded untouched.
        return getSsoService().deleteDevice("com.sankuai.it.iam.iamdc_ssoid=" + ssoId, deviceIds);
    }

    @Override
    public Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices(String ssoId) {
        Object[] args = {ssoId};
        ChangeQuickRedirect redirect = DeviceApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2130300)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 2130300);
        }
        // Uses the same prefix as deleteDevice, and the two must stay in step.
        return getSsoService().queryDevices("com.sankuai.it.iam.iamdc_ssoid=" + ssoId);
    }
}
