package com.meituan.epassport.manage.device.model;

/**
 * The account server's data for the devices signed in to the account (IManagerApi); no caller reads its fields.
 */
public class DeviceManageInfo {
}
