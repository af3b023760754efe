package com.meituan.epassport.manage.device.model;

/**
 * The account server's data for the account's sign-in log (IManagerApi); no caller reads its fields.
 */
public class DeviceLogInfo {
}
