package com.meituan.ssologin.entity.response;

/**
 * The data of the device service's answer to the request of the same name.
 */
public class DeviceListResponse {
}
