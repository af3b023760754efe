/*
 * Gathers app, identifier, environment, device and carrier values from AppUtil into a nested JSON
 * document built once in the constructor. init creates one JSONObject per group and links them
 * into mJSONObject under appInfo, idInfo, environmentInfo, deviceInfo and communicationInfo.
 * deviceInfo in turn holds keyDeviceInfo, secondaryDeviceInfo and brandInfo. Because the groups
 * are linked by reference, the setters change them in place, and the root reflects the change
 * without a rebuild. getJsonObj, also reached through getDeviceInfo, refetches an empty simulated
 * id and adds the local id on its first successful call before returning the shared root.
 */
package com.meituan.android.common.unionid.oneid.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.unionid.oneid.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsDeviceInfo implements IDeviceInfo {

    public static final String APP_NAME = "appName";
    public static final String APP = "app";
    public static final String VERSION = "version";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String USER_ID = "userId";
    public static final String UNION_ID = "unionId";
    public static final String LOCAL_UUID = "localUuid";
    public static final String DPID = "dpid";
    public static final String SIMULATE_ID = "simulateId";
    public static final String LOCAL_ID = "localId";
    public static final String REQUIRED_ID = "requiredId";
    public static final String CLIENT_TYPE = "clientType";
    public static final String OS = "os";
    public static final String OS_VERSION = "osVersion";
    public static final String OS_NAME = "osName";
    public static final String IMEI_1 = "imei1";
    public static final String IMEI_2 = "imei2";
    public static final String MEID = "meid";
    public static final String ADVERTISING_ID = "advertisingId";
    public static final String ANDROID_ID = "androidId";
    public static final String SERIAL_NUM = "serialNumber";
    public static final String BLUETOOTH_MAC = "bluetoothMac";
    public static final String WIFI_MAC = "wifiMac";
    public static final String BRAND = "brand";
    public static final String DEVICE_MODEL = "deviceModel";
    /**
     * The JSON keys for these three values are the literal strings given here, not the field
     * names, so readers must look them up by these strings.
     */
    public static final String IMSI = "jntj";
    public static final String ICCID = "jddje";
    public static final String MNO = "nop";
    private static final String TAG = "DeviceInfo";
    // json
    private JSONObject mJSONObject;
    private JSONObject mAppInfo;
    private JSONObject mIdInfo;
    private JSONObject mEnvironmentInfo;
    private JSONObject mDeviceInfo;
    private JSONObject mKeyDeviceInfo;
    private JSONObject mSecondDeviceInfo;
    private JSONObject mBrandInfo;
    private JSONObject mCommunicationInfo;

    private Context mContext;

    /**
     * Volatile so a thread that sees true, set by another thread, skips the lock entirely.
     */
    private volatile boolean mInitComplete = false;

    /**
     * Static, so one monitor is shared by every instance; the empty array serves only as a lock
     * object.
     */
    private static byte[] mLock = new byte[0];

    /**
     * Every AppUtil lookup runs on the calling thread here. init must finish before any setter,
     * because the setters write into the group objects it creates.
     */
    public AbsDeviceInfo(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        // create the json objects
        mJSONObject = new JSONObject();
        mAppInfo = new JSONObject();
        mIdInfo = new JSONObject();
        mEnvironmentInfo = new JSONObject();
        mDeviceInfo = new JSONObject();
        mKeyDeviceInfo = new JSONObject();
        mSecondDeviceInfo = new JSONObject();
        mBrandInfo = new JSONObject();
        mCommunicationInfo = new JSONObject();

        // fill in the values
        try {
            mAppInfo.put(APP, AppUtil.getPackageName(mContext));
            mAppInfo.put(APP_NAME, AppUtil.getApp(mContext));
            mAppInfo.put(VERSION, AppUtil.getVersion(mContext));
            mAppInfo.put(SDK_VERSION, AppUtil.getSdkVersion(mContext));
            String userId = AppUtil.getUserId(mContext);
            mAppInfo.put(USER_ID, userId);
            mIdInfo.put(UNION_ID, AppUtil.getUnionId(mContext));
            mIdInfo.put(LOCAL_UUID, AppUtil.getLocalUUID(mContext));
            mIdInfo.put(DPID, AppUtil.getDPID(mContext));

            mEnvironmentInfo.put(OS, AppUtil.getOS(mContext));
            mEnvironmentInfo.put(OS_NAME, AppUtil.getOSName(mContext));
            mEnvironmentInfo.put(OS_VERSION, AppUtil.getOSVersion(mContext));
            mEnvironmentInfo.put(CLIENT_TYPE, AppUtil.getClientType(mContext));

            mKeyDeviceInfo.put(IMEI_1, AppUtil.getIMEI1(mContext));
            mKeyDeviceInfo.put(IMEI_2, AppUtil.getIMEI2(mContext));
            mKeyDeviceInfo.put(MEID, AppUtil.getMEID(mContext));
            mKeyDeviceInfo.put(ANDROID_ID, AppUtil.getAndroidId(mContext));
            mKeyDeviceInfo.put(ADVERTISING_ID, AppUtil.getAdId(mContext));

            mSecondDeviceInfo.put(SERIAL_NUM, AppUtil.getSerialNumber(mContext));
            mSecondDeviceInfo.put(BLUETOOTH_MAC, AppUtil.getBluetoothMac(mContext));
            mSecondDeviceInfo.put(WIFI_MAC, AppUtil.getWifiMac(mContext));
            mSecondDeviceInfo.put(SIMULATE_ID, AppUtil.getSimulatedId(mContext));

            mBrandInfo.put(BRAND, AppUtil.getBrand(mContext));
            mBrandInfo.put(DEVICE_MODEL, AppUtil.getDeviceModel(mContext));

            // Links the group objects by reference, so later puts into mKeyDeviceInfo or
            // mSecondDeviceInfo show up under deviceInfo and the root.
            mDeviceInfo.put("keyDeviceInfo", mKeyDeviceInfo);
            mDeviceInfo.put("secondaryDeviceInfo", mSecondDeviceInfo);
            mDeviceInfo.put("brandInfo", mBrandInfo);

            mCommunicationInfo.put(IMSI, AppUtil.getIMSI(mContext));
            mCommunicationInfo.put(ICCID, AppUtil.getICCID(mContext));
            mCommunicationInfo.put(MNO, AppUtil.getMNO(mContext));

            // assemble the final object
            mJSONObject.put("appInfo", mAppInfo);
            mJSONObject.put("idInfo", mIdInfo);
            mJSONObject.put("environmentInfo", mEnvironmentInfo);
            mJSONObject.put("deviceInfo", mDeviceInfo);
            mJSONObject.put("communicationInfo", mCommunicationInfo);
        } catch (JSONException e) {
            Log.e(TAG, "init: ", e);
        }
    }

    /**
     * Stores the local id only until one call succeeds. If getLocalId throws, the flag stays false
     * and the next getJsonObj tries again.
     */
    private void initJsonObject() {
        if (!mInitComplete) {
            synchronized (mLock) {
                try{
                    mIdInfo.put(LOCAL_ID, AppUtil.getLocalId(mContext));
                    mInitComplete = true;
                }catch (Exception e){
                    Log.e(TAG, "initJsonObject: ", e);
                }
            }
        }
    }

    /**
     * Returns the live root, not a copy, so callers see, and can change, the same objects the
     * setters write.
     */
    public JSONObject getJsonObj() {
        try {
            // Refetches only when the stored value is present but empty; an absent key makes get
            // throw, which is logged and skips the refetch.
            if (TextUtils.isEmpty(mSecondDeviceInfo.get(SIMULATE_ID).toString())) {
                mSecondDeviceInfo.put(SIMULATE_ID, AppUtil.getSimulatedId(mContext));
            }
        } catch (JSONException e) {
            Log.e(TAG, "getJsonObj: ", e);
        }
        initJsonObject();
        return mJSONObject;
    }

    @Override
    public String toString() {
        // Serialises the current state without the refetch or local-id steps, so output taken
        // before getJsonObj may lack localId.
        return mJSONObject != null ? mJSONObject.toString() : "";
    }

    @Override
    public JSONObject getDeviceInfo() {
        return getJsonObj();
    }

    /**
     * Each setter overwrites one key in its group; a null argument removes the key, and errors are
     * only logged.
     */
    public void setApp(String app) {
        try {
            mAppInfo.put(APP, app);
        } catch (JSONException e) {
            Log.e(TAG, "setApp: ", e);
        }
    }

    public void setUserId(String userId) {
        try {
            mAppInfo.put(USER_ID, userId);
        } catch (JSONException e) {
            Log.e(TAG, "setUserId: ", e);
        }
    }

    public void setVersion(String version) {
        try {
            mAppInfo.put(VERSION, version);
        } catch (JSONException e) {
            Log.e(TAG, "setVersion: ", e);
        }
    }

    public void setUnionId(String unionId) {
        try {
            mIdInfo.put(UNION_ID, unionId);
        } catch (JSONException e) {
            Log.e(TAG, "setUnionId: ", e);
        }
    }

    public void setLocalUUID(String uuid) {
        try {
            mIdInfo.put(LOCAL_UUID, uuid);
        } catch (JSONException e) {
            Log.e(TAG, "setLocalUUID: ", e);
        }
    }

    public void setDpid(String dpid) {
        try {
            mIdInfo.put(DPID, dpid);
        } catch (JSONException e) {
            Log.e(TAG, "setDpid: ", e);
        }
    }

    public void setAdvertisingId(String adId) {
        try {
            mKeyDeviceInfo.put(ADVERTISING_ID, adId);
        } catch (JSONException e) {
            Log.e(TAG, "setAdvertisingId: ", e);
        }
    }

    /**
     * If called before the first getJsonObj, this value is replaced when initJsonObject stores
     * AppUtil.getLocalId.
     */
    public void setLocalId(String localId) {
        try {
            mIdInfo.put(LOCAL_ID, localId);
        } catch (Exception e) {
            Log.e(TAG, "setLocalId: ", e);
        }
    }

    /**
     * Stored as a JSON number, unlike the string identifiers.
     */
    public void setRequiredId(int requiredId) {
        try {
            mIdInfo.put(REQUIRED_ID, requiredId);
        } catch (Exception e) {
            Log.e(TAG, "setRequiredId: ", e);
        }
    }

    /**
     * Adds a "uuid" key that init never sets; it is separate from localUuid in idInfo.
     */
    public void setUuidInSecondaryInfo(String uuid) {
        try {
            mSecondDeviceInfo.put("uuid", uuid);
        } catch (Exception e) {
            Log.e(TAG, "setUuidInSecondaryInfo: ", e);
        }
    }

    /**
     * All four puts share one try block, so an exception in one skips the ones after it.
     */
    public void setDpidRequestParameters(String uuid, String androidId, String serialNumber, String bluetoothMac) {
        try {
            setUuidInSecondaryInfo(uuid); // second
            mKeyDeviceInfo.put(ANDROID_ID, androidId); // key, update androidId
            mSecondDeviceInfo.put(SERIAL_NUM, serialNumber); // second
            mSecondDeviceInfo.put(BLUETOOTH_MAC, bluetoothMac); // second
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
