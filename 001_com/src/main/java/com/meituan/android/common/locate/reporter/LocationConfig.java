/*
 * Holds a flat set of location, collection, logging, Bluetooth and track-upload settings as plain
 * fields, each read and written through a getter and setter pair. getInstance lazily builds one
 * shared object with double-checked locking, and every holder of that reference sees the same
 * settings. The constructor assigns a default to every field, so the instance is usable before any
 * setter runs. Setters store values exactly as given with no range, null or consistency checks,
 * and getters return them unchanged. Nothing in the class derives one setting from another.
 */
package com.meituan.android.common.locate.reporter;

import com.meituan.android.common.locate.log.ALogStrategy;

import java.io.Serializable;

/**
 * 定位业务相关配置类
 */
@Deprecated
public class LocationConfig implements Serializable {

    /**
     * Shared instance handed out by getInstance. It is volatile so that a thread passing the
     * unlocked null test sees a fully constructed object. As a static field it is not part of the
     * serialized form, so deserializing a LocationConfig yields a separate object that this field
     * never points to.
     */
    private static volatile LocationConfig sInstance;
    private String repoUrl;
    private boolean enableReport;
    private long interval;
    private long updateTime;
    private long lastUpdateJar;
    private long configUpdateTime;
    private long lastConfigUpdateTime;
    private long locateWifiScanInterval;
    private long locateWifiCheckInterval;
    private long collectWifiScanDurationTime;
    private long collectInertDurationTime;
    private long collectWifiScanInterval;
    private long collIntervalUploadTime;
    private long collBlesInterval;
    private int collBlesDist;
    private int bleListMaxLimit;
    private int bleUpdateTimeOut;
    private int alogItemMinLength;
    private int alogUploadTimeGap;
    private int alogLocalResutCount;
    private long alogSingleFileMaxSize;
    private int alogMaxItemInOneFile;
    private String bleEnableName;
    private int crashDailyUploadLimit;
    private boolean enableMegrezSensorModule;
    private boolean enableAlogWrite;
    private boolean enableAlogUpload;
    private boolean enableSubprocessMegrez;
    private int maxAppsColl;
    private int alogUploadLimit;
    private boolean isReportAppInfo;
    private long appInfoReportInterval;
    private int collectorGpsMinDistanceFilter;
    private String assistLocChannel;
    /**
     * Unlike every other field, this one starts with a capital letter. Its accessors are
     * getAlogByMobileDataVolumn and setAlogByMobileDataVolumn, so JavaBeans-style introspection
     * reports the property as alogByMobileDataVolumn, not as the field's own spelling.
     */
    private long AlogByMobileDataVolumn;
    private boolean allowOpenBLEScan;
    private int autoLocInterval;
    private long cacheOverdueTime;
    /**
     * Stored as float rather than double; the constructor narrows the literal 0.78 to the nearest
     * float value.
     */
    private float wifiSimilarityMinRatio;
    private boolean useOffline;
    private boolean useSystemLocate;
    private boolean uploadTrackList;
    private boolean isUploadApplist;
    private int dbCacheDurationLimit;
    private long trackRecycleTime;
    private int trackMaxReport;
    private int trackMaxStore;
    private int trackFilterDistance;
    private long trackFilterTime;
    private long trackByMobileDataVolumn;
    private long trackFailedStoreTime;
    private boolean isEnableUploadTrack;
    private boolean isPermitTrackReportSensor;
    private boolean startupPerfEnabled;
    private long subWifiAge;
    private boolean enableFilterInvalidWifi;
    private long snifferReportInterval;
    private boolean enableWiFiLock;
    private boolean enablePermChkInLoad;
    private String applicationkey;

    /**
     * Assigns every field explicitly, including ones that would already be zero, false or null, so
     * the whole default table sits in one place. getInstance relies on this constructor, but it is
     * public, so other code can build independent instances that getInstance never returns and
     * whose setters do not affect the shared one.
     */
    public LocationConfig(){
        enableReport = true;
        // 600 * 1000 is computed in int arithmetic as 600000, then widened to long; no unit is
        // attached or checked here.
        interval = 600 * 1000;
        updateTime = 0l;
        // repoUrl is the only String field that starts as null; assistLocChannel, applicationkey
        // and bleEnableName all start non-null, so only getRepoUrl can return null before a setter
        // runs.
        repoUrl = null;
        lastUpdateJar = 0;
        configUpdateTime = 0;
        lastConfigUpdateTime = 0;
        locateWifiScanInterval = 0;
        locateWifiCheckInterval = 0;
        collectWifiScanDurationTime = 0;
        collectInertDurationTime = 0;
        collectWifiScanInterval = 0;
        // Evaluated as int: 12 * 60 = 720, * 60 = 43200, * 1000 = 43200000, well under
        // Integer.MAX_VALUE (2147483647), so it widens to long intact. The same int product
        // overflows once the leading factor exceeds 596, because 60 * 60 * 1000 is 3600000.
        collIntervalUploadTime = 12 * 60 * 60 * 1000;
        collBlesInterval = 20;
        collBlesDist = 30;
        bleListMaxLimit = 25;
        bleUpdateTimeOut = 25;
        alogItemMinLength = 200;
        alogUploadTimeGap = 10;
        alogLocalResutCount = 30;
        alogSingleFileMaxSize = 50;
        alogMaxItemInOneFile = 100;
        // The default is a single string of several tokens separated by '#'. This class stores and
        // returns it whole and never splits it.
        bleEnableName = "mobike#mb_#QJB2#XTraB0#NLB15#HB#MB#ofo#iLock#NokeLock";
        crashDailyUploadLimit = 0;
        enableMegrezSensorModule = false;
        enableAlogWrite = true;
        enableAlogUpload = true;
        enableSubprocessMegrez = false;
        maxAppsColl = 500;
        // The constant from ALogStrategy is copied into this field when the object is constructed;
        // later setAlogUploadLimit calls change only this instance's field, not the constant.
        alogUploadLimit = ALogStrategy.DEFAULT_MAX_UPLOAD_NUMBER;
        isReportAppInfo = true;
        appInfoReportInterval = 30;
        collectorGpsMinDistanceFilter = 3;
        assistLocChannel = "";
        AlogByMobileDataVolumn = 0;
        allowOpenBLEScan = true;
        autoLocInterval = 15;
        cacheOverdueTime = 35;
        // The cast narrows the double literal to float, so getWifiSimilarityMinRatio returns the
        // float nearest 0.78 rather than exactly 0.78.
        wifiSimilarityMinRatio = (float) 0.78;
        useOffline = false;
        useSystemLocate = false;
        uploadTrackList = false;
        isUploadApplist = true;
        dbCacheDurationLimit = 12;
        trackRecycleTime = 120;
        trackMaxReport = 20;
        trackMaxStore = 30;
        trackFilterDistance = 10;
        trackFilterTime = 30;
        trackByMobileDataVolumn = 2;
        trackFailedStoreTime = 24;
        isEnableUploadTrack = false;
        isPermitTrackReportSensor = true;
        startupPerfEnabled = true;
        // 30 * 60 gives 1800, stored as long.
        subWifiAge = 30 * 60;
        enableFilterInvalidWifi = false;
        // 3600 * 1000 gives 3600000 in int arithmetic before widening to long; it is under the int
        // limit, so no overflow occurs.
        snifferReportInterval = 3600 * 1000;
        enableWiFiLock = true;
        enablePermChkInLoad = true;
        applicationkey = "";
    }

    public boolean isEnableUploadTrack() {
        return isEnableUploadTrack;
    }

    /**
     * The parameter is named without the is prefix, so the field can be assigned without a this
     * qualifier; getter and setter both use isEnableUploadTrack, whose default is false.
     */
    public void setEnableUploadTrack(boolean enableUploadTrack) {
        isEnableUploadTrack = enableUploadTrack;
    }

    public void setApplicationkey(String applicationkey) {
        this.applicationkey = applicationkey;
    }

    /**
     * Setter and getter spell the name differently (setApplicationkey against getApplicationKey),
     * but both touch the single applicationkey field, which starts as a non-null String.
     */
    public String getApplicationKey() {
        return applicationkey;
    }

    public int getAlogUploadTimeGap() {
        return alogUploadTimeGap;
    }

    public long getConfigUpdateTime() {
        return configUpdateTime;
    }

    /**
     * configUpdateTime and lastConfigUpdateTime are independent fields that both start at 0;
     * nothing in this class keeps one ahead of the other or updates them together.
     */
    public void setConfigUpdateTime(long configUpdateTime) {
        this.configUpdateTime = configUpdateTime;
    }

    public long getLastConfigUpdateTime() {
        return lastConfigUpdateTime;
    }

    public void setLastConfigUpdateTime(long lastConfigUpdateTime) {
        this.lastConfigUpdateTime = lastConfigUpdateTime;
    }

    public void setAlogUploadTimeGap(int alogUploadTimeGap) {
        this.alogUploadTimeGap = alogUploadTimeGap;
    }

    public int getAlogLocalResutCount() {
        return alogLocalResutCount;
    }

    public void setAlogLocalResutCount(int alogLocalResutCount) {
        this.alogLocalResutCount = alogLocalResutCount;
    }


    public long getAlogSingleFileMaxSize() {
        return alogSingleFileMaxSize;
    }

    public void setAlogSingleFileMaxSize(long alogSingleFileMaxSize) {
        this.alogSingleFileMaxSize = alogSingleFileMaxSize;
    }

    public int getAlogMaxItemInOneFile() {
        return alogMaxItemInOneFile;
    }

    public void setAlogMaxItemInOneFile(int alogMaxItemInOneFile) {
        this.alogMaxItemInOneFile = alogMaxItemInOneFile;
    }


    public long getSubWifiAge() {
        return subWifiAge;
    }

    public void setSubWifiAge(long age) {
        this.subWifiAge = age;
    }

    public boolean isEnableFilterInvalidWifi() {
        return enableFilterInvalidWifi;
    }

    public void setEnableFilterInvalidWifi(boolean enable) {
        this.enableFilterInvalidWifi = enable;
    }

    public long getSnifferReportInterval() {
        return snifferReportInterval;
    }

    public void setSnifferReportInterval(long interval) {
        this.snifferReportInterval = interval;
    }

    public boolean isEnableWiFiLock() {
        return enableWiFiLock;
    }

    public void setEnableWiFiLock(boolean enableWiFiLock) {
        this.enableWiFiLock = enableWiFiLock;
    }

    public boolean isEnablePermChkInLoad() {
        return enablePermChkInLoad;
    }

    public void setEnablePermChkInLoad(boolean enablePermChkInLoad) {
        this.enablePermChkInLoad = enablePermChkInLoad;
    }

    /**
     * Double-checked locking: the outer null test skips the class lock once the instance exists.
     * The inner test, taken under synchronized(LocationConfig.class), stops two threads that both
     * saw null from each constructing and publishing a different object.
     */
    public static LocationConfig getInstance() {
        if(sInstance == null) {
            synchronized(LocationConfig.class) {
                if(sInstance == null) {
                    sInstance = new LocationConfig();
                }
            }
        }
        // After the first call, the same object is returned to every caller, so a setter called
        // through one reference is visible through every other reference obtained here.
        return sInstance;
    }

    public long getCollBlesInterval() {
        return collBlesInterval;
    }

    /**
     * collBlesInterval is a long while the neighbouring collBlesDist is an int; each setter takes
     * its field's own type, so passing a long distance needs an explicit narrowing at the call
     * site.
     */
    public void setCollBlesInterval(long collBlesInterval) {
        this.collBlesInterval = collBlesInterval;
    }

    public int getCollBlesDist() {
        return collBlesDist;

    }

    public void setCollBlesDist(int collBlesDist) {
        this.collBlesDist = collBlesDist;
    }

    public int getBleListMaxLimit() {
        return bleListMaxLimit;
    }

    public void setBleListMaxLimit(int bleListMaxLimit) {
        this.bleListMaxLimit = bleListMaxLimit;
    }

    public int getBleUpdateTimeOut() {
        return bleUpdateTimeOut;
    }

    public void setBleUpdateTimeOut(int bleUpdateTimeOut) {
        this.bleUpdateTimeOut = bleUpdateTimeOut;
    }

    public String getBleEnableName() {
        return bleEnableName;
    }

    public void setBleEnableName(String bleEnableName) {
        this.bleEnableName = bleEnableName;
    }

    public void setAllowOpenBLEScan(boolean allow) {
        allowOpenBLEScan = allow;
    }

    /**
     * Boolean settings are read through get-prefixed methods here and for getUseOffline,
     * getUseSystemLocate, getUploadTrackList and getUploadApplist; the other boolean getters use
     * the is prefix.
     */
    public boolean getAllowOpenBLEScan() {
        return allowOpenBLEScan;
    }

    public long getAlogByMobileDataVolumn() {
        return AlogByMobileDataVolumn;
    }

    public void setAlogByMobileDataVolumn(long AlogByMobileDataVolumn) {
        this.AlogByMobileDataVolumn = AlogByMobileDataVolumn;
    }

    public int getCollectorGpsMinDistanceFilter() {
        return collectorGpsMinDistanceFilter;
    }

    public void setCollectorGpsMinDistanceFilter(int collectorGpsMinDistanceFilter) {
        this.collectorGpsMinDistanceFilter = collectorGpsMinDistanceFilter;
    }

    public boolean isReportAppInfo() {
        return isReportAppInfo;
    }

    public void setReportAppInfo(boolean isReportAppInfo) {
        this.isReportAppInfo = isReportAppInfo;
    }

    public long getAppInfoReportInterval() {
        return appInfoReportInterval;
    }

    public void setAppInfoReportInterval(long appInfoReportInterval) {
        this.appInfoReportInterval = appInfoReportInterval;
    }

    public boolean isEnableSubprocessMegrez() {
        return enableSubprocessMegrez;
    }

    public void setEnableSubprocessMegrez(boolean enableSubprocessMegrez) {
        this.enableSubprocessMegrez = enableSubprocessMegrez;
    }

    public int getAlogUploadLimit() {
        return alogUploadLimit;
    }

    public void setAlogUploadLimit(int alogUploadLimit) {
        this.alogUploadLimit = alogUploadLimit;
    }

    public boolean isEnableMegrezSensorModule() {
        return enableMegrezSensorModule;
    }

    public void setEnableMegrezSensorModule(boolean enableMegrezSensorModule) {
        this.enableMegrezSensorModule = enableMegrezSensorModule;
    }

    public long getCollectWifiScanDurationTime() {
        return collectWifiScanDurationTime;
    }

    public void setCollectWifiScanDurationTime(long collectWifiScanDurationTime) {
        this.collectWifiScanDurationTime = collectWifiScanDurationTime;
    }

    public long getCollectInertDurationTime() {
        return collectInertDurationTime;
    }

    public void setCollectInertDurationTime(long collectInertDurationTime) {
        this.collectInertDurationTime = collectInertDurationTime;
    }

    public int getCrashDailyUploadLimit() {
        return crashDailyUploadLimit;
    }

    public void setCrashDailyUploadLimit(int crashDailyUploadLimit) {
        this.crashDailyUploadLimit = crashDailyUploadLimit;
    }

    public long getLocateWifiScanInterval() {
        return locateWifiScanInterval;
    }

    public void setLocateWifiScanInterval(long locateWifiScanInterval) {
        this.locateWifiScanInterval = locateWifiScanInterval;
    }


    public long getLocateWifiCheckInterval() {
        return locateWifiCheckInterval;
    }

    public void setLocateWifiCheckInterval(long locateWifiCheckInterval) {
        this.locateWifiCheckInterval = locateWifiCheckInterval;
    }

    public long getCollectWifiScanInterval() {
        return collectWifiScanInterval;
    }

    public void setCollectWifiScanInterval(long collectWifiScanInterval) {
        this.collectWifiScanInterval = collectWifiScanInterval;
    }

    public long getLastUpdateJar() {
        return lastUpdateJar;
    }

    /**
     * The parameter name lastModifyDex differs from the field, but the value is stored unchanged
     * in lastUpdateJar and read back by getLastUpdateJar; its default is 0.
     */
    public void setLastUpdateJar(long lastModifyDex) {
        this.lastUpdateJar = lastModifyDex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRepoUrl() {
        return repoUrl;
    }

    public void setRepoUrl(String repoUrl) {
        this.repoUrl = repoUrl;
    }

    public boolean isEnableReport() {
        return enableReport;
    }

    public void setEnableReport(boolean enableReport) {
        this.enableReport = enableReport;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isEnableAlogWrite() {
        return enableAlogWrite;
    }

    public void setEnableAlogWrite(boolean enableAlogWrite) {
        this.enableAlogWrite = enableAlogWrite;
    }

    /**
     * The setter is named setMaxAppColl while the getter is getMaxAppsColl; both use the
     * maxAppsColl field, which defaults to 500.
     */
    public void setMaxAppColl(int maxApps) {
        this.maxAppsColl = maxApps;
    }

    public int getMaxAppsColl() {
        return maxAppsColl;
    }

    public boolean isEnableAlogUpload() {
        return enableAlogUpload;
    }

    public void setEnableAlogUpload(boolean enableAlogUpload) {
        this.enableAlogUpload = enableAlogUpload;
    }

    public String getAssistLocChannel() {
        return assistLocChannel;
    }

    public void setAssistLocChannel(String assistLocChannel) {
        this.assistLocChannel = assistLocChannel;
    }

    public void setAutoLocInterval(int autoLocInterval) {
        this.autoLocInterval = autoLocInterval;
    }

    public int getAutoLocInterval() {
        return this.autoLocInterval;
    }

    public void setCacheOverdueTime(long cacheOverdueTime) {
        this.cacheOverdueTime = cacheOverdueTime;
    }

    public long getCacheOverdueTime() {
        return this.cacheOverdueTime;
    }

    public void setUseOffline(boolean useOffline) {
        this.useOffline = useOffline;
    }

    public boolean getUseOffline() {
        return this.useOffline;
    }

    public void setUseSystemLocate(boolean useSystemLocate) {
        this.useSystemLocate = useSystemLocate;
    }

    public boolean getUseSystemLocate() {
        return this.useSystemLocate;
    }

    public void setUploadTrackList(boolean uploadTrackList) {
        this.uploadTrackList = uploadTrackList;
    }

    public boolean getUploadTrackList() {
        return uploadTrackList;
    }

    public void setUploadApplist(boolean uploadApplist) {
        this.isUploadApplist = uploadApplist;
    }

    /**
     * Reads isUploadApplist, which defaults to true, while the separate uploadTrackList flag read
     * by getUploadTrackList defaults to false.
     */
    public boolean getUploadApplist() {
        return this.isUploadApplist;
    }

    public void setDbCacheDurationLimit(int dbCacheDurationLimit) {
        this.dbCacheDurationLimit = dbCacheDurationLimit;
    }

    public int getDbCacheDurationLimit() {
        return this.dbCacheDurationLimit;
    }

    public long getTrackRecycleTime() {
        return trackRecycleTime;
    }

    public void setTrackRecycleTime(long trackRecycleTime) {
        this.trackRecycleTime = trackRecycleTime;
    }

    public int getTrackMaxReport() {
        return trackMaxReport;
    }

    public void setTrackMaxReport(int trackMaxReport) {
        this.trackMaxReport = trackMaxReport;
    }

    public int getTrackMaxStore() {
        return trackMaxStore;
    }

    public void setTrackMaxStore(int trackMaxStore) {
        this.trackMaxStore = trackMaxStore;
    }

    public int getTrackFilterDistance() {
        return trackFilterDistance;
    }

    public void setTrackFilterDistance(int trackFilterDistance) {
        this.trackFilterDistance = trackFilterDistance;
    }

    public long getTrackFilterTime() {
        return trackFilterTime;
    }

    public void setTrackFilterTime(long trackFilterTime) {
        this.trackFilterTime = trackFilterTime;
    }

    public long getTrackByMobileDataVolumn() {
        return trackByMobileDataVolumn;
    }

    public void setTrackByMobileDataVolumn(long trackByMobileDataVolumn) {
        this.trackByMobileDataVolumn = trackByMobileDataVolumn;
    }

    public long getTrackFailedStoreTime() {
        return trackFailedStoreTime;
    }

    /**
     * trackFailedStoreTime defaults to 24 and, like the other track settings, is stored with no
     * lower or upper bound, so zero or a negative value is kept as given.
     */
    public void setTrackFailedStoreTime(long trackFailedStoreTime) {
        this.trackFailedStoreTime = trackFailedStoreTime;
    }

    public boolean isPermitTrackReportSensor() {
        return isPermitTrackReportSensor;
    }

    public void setPermitTrackReportSensor(boolean permitTrackReportSensor) {
        isPermitTrackReportSensor = permitTrackReportSensor;
    }

    /**
     * setStartupPerf and isStartupPerf both map to startupPerfEnabled, which defaults to true; the
     * accessor names drop the Enabled suffix.
     */
    public void setStartupPerf(boolean enabled) {
        startupPerfEnabled = enabled;
    }

    public boolean isStartupPerf() {
        return startupPerfEnabled;
    }

    public long getCollIntervalUploadTime() {
        return collIntervalUploadTime;
    }

    public void setCollIntervalUploadTime(long collIntervalUploadTime) {
        this.collIntervalUploadTime = collIntervalUploadTime;
    }

    public float getWifiSimilarityMinRatio() {
        return wifiSimilarityMinRatio;
    }

    /**
     * There is no range check: values outside 0 to 1, or NaN, are stored and returned exactly as
     * passed.
     */
    public void setWifiSimilarityMinRatio(float wifiSimilarityMinRatio) {
        this.wifiSimilarityMinRatio = wifiSimilarityMinRatio;
    }

    /**
     * Here the setter comes before its getter. alogItemMinLength defaults to 200 and is stored
     * without validation, so zero or negative lengths are kept as given.
     */
    public void setAlogItemMinLength(int minLength) {
        this.alogItemMinLength = minLength;
    }

    public int getAlogItemMinLength() {
        return this.alogItemMinLength;
    }
}
