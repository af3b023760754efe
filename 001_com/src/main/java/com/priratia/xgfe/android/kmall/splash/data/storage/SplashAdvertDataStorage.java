/*
 * Caches the latest version-two splash advert payload on the device as one JSON string in a CIP
 * storage channel, so it can be read back without a network call. putAdvertData serializes with
 * Gson and getAdvertData parses the string back. Every read, write and parse is wrapped in a catch
 * of Throwable, so storage or parse failures are logged or dropped and never reach the caller. One
 * shared instance comes from getInstance, and the storage center sits in a static field that is
 * opened on first use with the application context.
 */
package com.priratia.xgfe.android.kmall.splash.data.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;
import com.priratia.xgfe.android.kmall.utils.LazyValue;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class SplashAdvertDataStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "SplashAdvertDataStorage";

    /**
     * Channel name passed to CIPStorageCenter.instance; KEY_SPLASH_ADVERT_DATA is looked up inside
     * this channel.
     */
    public static final String CHANNEL_SPLASH_ADVERT = "kuailv_mall_splash_advert";

    public static final String KEY_SPLASH_ADVERT_DATA = "key_splash_advert_data";

    public Context context;

    /**
     * Static, so every instance shares one storage center; it stays null until getCipStorageCenter
     * first runs.
     */
    public static CIPStorageCenter cipStorageCenter;

    static {
        b.c(7545947922623035565L);
    }

    /**
     * Lazily built holder that getInstance reads; building it runs the constructor, which takes
     * its context from KmallApplication.getInstance().
     */
    public static final LazyValue<SplashAdvertDataStorage> INSTANCE= new LazyValue<SplashAdvertDataStorage>() {
        @Override
        public SplashAdvertDataStorage create() {
            return new SplashAdvertDataStorage();
        }
    };


    public static SplashAdvertDataStorage getInstance() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9996579)){
            return (SplashAdvertDataStorage) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9996579);
        }
        return INSTANCE.get();
    }

    public SplashAdvertDataStorage() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4588714)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4588714);
            return;
        }
        // The context must be set before getCipStorageCenter runs, because the channel is opened
        // with it.
        this.context = KmallApplication.getInstance();
        getCipStorageCenter();
    }

    private CIPStorageCenter getCipStorageCenter() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5086233)){
            return (CIPStorageCenter) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5086233);
        }
        // Opens the channel only once; later calls, from this instance or any other, reuse the
        // cached center.
        if (cipStorageCenter == null) {
            cipStorageCenter = CIPStorageCenter.instance(context, CHANNEL_SPLASH_ADVERT);
        }
        return cipStorageCenter;
    }

    private String innerGetAdvertData() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8788871)){
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8788871);
        }
        // Keeps the empty default when the read throws; getAdvertData treats an empty result as no
        // cached data.
        String data = "";
        try {
            data = getCipStorageCenter().getString(KEY_SPLASH_ADVERT_DATA, "");
        } catch (Throwable throwable) {
            LogUtils2.logInfo("{0}, _getAdvertData:{1}", TAG, throwable.getLocalizedMessage());
        }
        return data;
    }

    private void innerPutAdvertData(String data) {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 16655256)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 16655256);
            return;
        }
        try {
            // setString reports success as a boolean; a false result is only logged, so callers
            // cannot tell that the write failed.
            boolean isSet = getCipStorageCenter().setString(KEY_SPLASH_ADVERT_DATA, data);
            if(!isSet) {
                LogUtils2.logInfo("{0}, _putAdvertData:{1},{2}", TAG,
                        "写入广告数据失败", data);
            }
        } catch (Throwable throwable) {
            LogUtils2.logInfo("{0}, _putAdvertData:{1}", TAG, throwable.getLocalizedMessage());
        }
    }

    public void clearSplashAdvertData() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8786862)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8786862);
            return;
        }
        try {
            // Clears by writing null over the key rather than removing it; getAdvertData returns
            // null whenever the stored value reads back as null or empty.
            innerPutAdvertData(null);
        } catch (Throwable throwable) {
            LogUtils2.logInfo("{0}, clearSplashAdvertData:{1}", TAG, throwable.getLocalizedMessage());
        }
    }

    public void putAdvertData(SplashAdvertDataV2 advertData) {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[]{advertData}, this, changeQuickRedirect, 4296113)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{advertData}, this, changeQuickRedirect, 4296113);
            return;
        }
        try {
            // A null advertData serializes to the JSON text null, which is stored as is; reading
            // it back, fromJson("null") yields null, so the round trip still ends in null.
            String json = new Gson().toJson(advertData);
            innerPutAdvertData(json);
        } catch (Throwable throwable) {
            LogUtils2.logInfo("{0}, putAdvertData:{1},{2}", TAG, throwable.getLocalizedMessage(), advertData);
        }
    }

    public SplashAdvertDataV2 getAdvertData() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4615001)){
            return (SplashAdvertDataV2) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4615001);
        }
        // Stays null when nothing is stored, when the JSON cannot be parsed, or when Gson throws,
        // so callers must handle null.
        SplashAdvertDataV2 advertData = null;
        String jsonData = innerGetAdvertData();
        // Parse failures are swallowed without logging, unlike the empty-data case and the storage
        // read.
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                advertData = new Gson().fromJson(jsonData, SplashAdvertDataV2.class);
            } else {
                LogUtils2.logInfo("{0}, getAdvertData:{1},{2}", TAG,
                        "读取广告数据无效", jsonData);
            }
        } catch (Throwable throwable) {
            //ignored
        }
        return advertData;
    }
}
