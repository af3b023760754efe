/*
 * Declares the two logged-in device calls: listing the devices tied to an SSO id and deleting some
 * of them. Both answers arrive wrapped in DeviceBaseResponse.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.Observable;

public interface DeviceApi {
    /**
     * 获取已登录设备列表
     */
    Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices(String ssoId);

    /**
     * 删除登录设备
     */
    Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(String ssoId, String deviceIds);
}
