/*
 * Collects location-related log text in memory and writes it through Alog in batches. Client fixes
 * enter through wClientLocation, are grouped by rounded coordinate in clientLocMap, and once a
 * threshold is passed they are rendered and routed through distributeLogInfo into the
 * client-location buffer. Gears text goes into its own buffer, and configuration JSON is filtered
 * and written directly, skipped when both config timestamps already fall on today. After each
 * buffer is written through uploadALogInfo, it is emptied by resetstrLogInfo. The public methods
 * that change the shared buffers are synchronized on the instance, and getInstacne hands out one
 * lazily created instance.
 */
package com.meituan.android.common.locate.log.utils;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.ALogStrategy;
import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.MTDateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ALogInfoParse {
    private static final String TAG = "ALogInfoParse ";
    /**
     * Config preferences holding the last-stored times that gate the once-a-day checks for the app
     * list and the configuration logs.
     */
    private SharedPreferences sp;
    private StringBuilder strGearsLog;
    private StringBuilder strClientLocationLog;
    /**
     * Pending client fixes, keyed by "latitude longitude" text; each value is one or more "from
     * time" pairs joined by "|".
     */
    private HashMap<String, String> clientLocMap;
    /**
     * Formats with at most eight fraction digits and no trailing zeros, so 39.9 gives "39.9" and
     * 39.123456789 rounds to "39.12345679".
     */
    private DecimalFormat decimalF;
    /**
     * Counts fixes since the last flush, including repeats at a key already in the map, so it can
     * exceed the map size.
     */
    private volatile int uploadPointNum;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ALogInfoParse sInstacne;

    /**
     * When PatchProxy reports a registered redirect, the call is dispatched to it and the normal
     * body is skipped; the same guard opens every method below.
     */
    public ALogInfoParse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59100cf7bf4163874e70de5d129d9e02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59100cf7bf4163874e70de5d129d9e02");
            return;
        }
        this.decimalF = new DecimalFormat("#.########");
        this.uploadPointNum = 0;
        this.sp = ConfigCenter.getConfigSharePreference();
        this.strGearsLog = new StringBuilder();
        this.strClientLocationLog = new StringBuilder();
        this.clientLocMap = new HashMap<>();
    }

    /**
     * Creates the shared instance lazily, checking again under the class lock so two racing first
     * callers do not both construct one.
     */
    public static ALogInfoParse getInstacne() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "45890f610ab5719e038fe6477858ee70", 4611686018427387904L)) {
            return (ALogInfoParse) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "45890f610ab5719e038fe6477858ee70");
        }
        if (sInstacne == null) {
            synchronized (ALogInfoParse.class) {
                if (sInstacne == null) {
                    sInstacne = new ALogInfoParse();
                }
            }
        }
        return sInstacne;
    }

    /**
     * Routes one tagged log line to a parser chosen by a fixed tag name; every other tag falls
     * through to the default branch.
     */
    public synchronized void distributeLogInfo(String logTag, String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logTag, logInfo}, this, changeQuickRedirect, false, "cc6db5776708cf370fd1e1996ba061a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logTag, logInfo}, this, changeQuickRedirect, false, "cc6db5776708cf370fd1e1996ba061a1");
            return;
        }
        byte determineCode = -1;
        switch (logTag) {
            case "ConfigCenterCollecter":
                determineCode = 1;
                break;
            case "GearsLocator":
                determineCode = 2;
                break;
            case "ClientOption":
                determineCode = 3;
                break;
            case "ConfigCenterLocate":
                determineCode = 0;
                break;
            case "ClientLocation":
                determineCode = 4;
                break;
            default:
                break;
        }
        // Both config tags share one parser, which tells them apart by tag; ClientOption is
        // accepted and dropped; unknown tags are written straight through Alog.w.
        switch (determineCode) {
            case 0:
            case 1:
                getInstacne().parseConfigCenterInfo(logTag, logInfo);
                return;
            case 2:
                getInstacne().parseGearsLocatorInfo(logInfo);
                return;
            case 3:
                return;
            case 4:
                getInstacne().parseClientLocInfo(logInfo);
                return;
            default:
                Alog.w(logTag, logInfo);
                return;
        }
    }

    /**
     * Returns true only when the stored day differs from today, and records now so that later
     * calls on the same day return false; the tag and text are only checked for emptiness.
     */
    public boolean parseAppList(String logTag, String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logTag, logInfo}, this, changeQuickRedirect, false, "18be4cfdf09595e661af7e6958c301a1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{logTag, logInfo}, this, changeQuickRedirect, false, "18be4cfdf09595e661af7e6958c301a1")).booleanValue();
        } else if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(logInfo)) {
            LogUtils.d("applist tag or loginfo is empty return");
            return false;
        } else {
            // A missing key reads as 0, so the first call ever compares the epoch with today.
            long applistTime = this.sp.getLong("last_store_applist", 0);
            long nowTime = System.currentTimeMillis();
            boolean isSameDay = MTDateUtils.isSameDay(applistTime, nowTime);
            if (!isSameDay) {
                this.sp.edit().putLong("last_store_applist", nowTime).apply();
                LogUtils.d("ALogInfoParse applist is stored");
                return true;
            }
            LogUtils.d("applist have been stored return");
            return false;
        }
    }

    /**
     * Adds one fix to clientLocMap and flushes the map into the ClientLocation buffer when the
     * thresholds below are crossed; any exception is logged and swallowed.
     */
    public synchronized void wClientLocation(String logTag, Location location) {
        if (PatchProxy.isSupport(new Object[]{logTag, location}, this, changeQuickRedirect, false, "76efa88e4b9bba97de9cd1a869440f3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logTag, location}, this, changeQuickRedirect, false, "76efa88e4b9bba97de9cd1a869440f3c");
        } else if (this.clientLocMap != null) {
            StringBuilder clientLoc = new StringBuilder();
            String locTime = null;
            try {
                // A null location fails here and is caught below, before the map or the counter
                // changes.
                Bundle bundle = location.getExtras();
                String locInfo = null;
                if (bundle != null) {
                    locInfo = bundle.getString("from");
                    // The time is formatted only when extras exist; otherwise both parts of the
                    // value are the text null.
                    locTime = MTDateUtils.mMS.format(Long.valueOf(location.getTime()));
                }
                // Nearby fixes that round to the same eight-decimal text share one key, for
                // example "39.9 116.4".
                String locKey = this.decimalF.format(location.getLatitude()) + " " + this.decimalF.format(location.getLongitude());
                String locValue = locInfo + " " + locTime;
                String mapValue = this.clientLocMap.get(locKey);
                // A new key or an empty stored value starts fresh; otherwise the value grows, e.g.
                // "gps t1" then "gps t1|network t2".
                if (!this.clientLocMap.containsKey(locKey) || TextUtils.isEmpty(mapValue)) {
                    this.clientLocMap.put(locKey, locValue);
                } else {
                    clientLoc.append(mapValue).append("|").append(locValue);
                    this.clientLocMap.put(locKey, clientLoc.toString());
                }
                this.uploadPointNum++;
                // Flushes once more than 5 distinct coordinates or more than 10 fixes have
                // gathered, so 11 fixes at one spot still flush. The map and this counter are
                // cleared once their snapshot is handed to the ClientLocation buffer.
                if (this.clientLocMap.size() > 5 || this.uploadPointNum > 10) {
                    // Only a logTag of ClientLocation reaches parseClientLocInfo; that path may
                    // write and reset the buffer, which also clears the map, and the two resets
                    // below clear it again either way.
                    distributeLogInfo(logTag, buildClientLocInfo());
                    this.clientLocMap.clear();
                    this.uploadPointNum = 0;
                }
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
    }

    /**
     * Renders every pending entry as "|key value" in HashMap order, so the order of points is not
     * fixed; an empty map gives an empty string.
     */
    private String buildClientLocInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e20206283a75218952d64b748cb57f7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e20206283a75218952d64b748cb57f7");
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : this.clientLocMap.entrySet()) {
                sb.append("|").append(entry.getKey()).append(" ").append(entry.getValue());
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        LogUtils.d("ALogInfoParse " + sb.toString());
        return sb.toString();
    }

    /**
     * Appends to the client buffer and then runs an unforced upload, which writes only once the
     * buffer reaches ALogStrategy.minLengthAlogInfo.
     */
    private void parseClientLocInfo(String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logInfo}, this, changeQuickRedirect, false, "b046f6af4348971a229db1921cbc5dba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logInfo}, this, changeQuickRedirect, false, "b046f6af4348971a229db1921cbc5dba");
        } else if (this.strClientLocationLog != null && !TextUtils.isEmpty(logInfo)) {
            appendLogMessage(this.strClientLocationLog, logInfo);
            uploadClientLocLog(false);
        }
    }

    /**
     * Unforced calls write only a buffer at least ALogStrategy.minLengthAlogInfo long; forced
     * calls first fold the pending map into the buffer so those points are written too.
     */
    public synchronized void uploadClientLocLog(boolean isForceUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87760ba52a517162ddacfb65b2d90771", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87760ba52a517162ddacfb65b2d90771");
        } else if (!isForceUpdate && this.strClientLocationLog.length() < ALogStrategy.minLengthAlogInfo) {
            LogUtils.d("ALogInfoParse client str too short return");
        } else {
            if (isForceUpdate) {
                // A forced upload writes nothing when both the map and the text buffer are empty.
                if (this.clientLocMap.size() <= 0 && this.strClientLocationLog.length() == 0) {
                    LogUtils.d("ALogInfoParse client location no need report");
                    return;
                }
                // With an empty map this is the empty string, which appendLogMessage ignores, so
                // only the existing buffer is written.
                String clientLocInfo = buildClientLocInfo();
                appendLogMessage(this.strClientLocationLog, clientLocInfo);
                LogUtils.d("ALogInfoParse force uoload client location");
            }
            uploadALogInfo("ClientLocation");
        }
    }

    /**
     * Gears text is only buffered here; it is written only when uploadGearsLog is called.
     */
    private void parseGearsLocatorInfo(String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logInfo}, this, changeQuickRedirect, false, "d9d8d20160dba700d6c3a5f25023ea5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logInfo}, this, changeQuickRedirect, false, "d9d8d20160dba700d6c3a5f25023ea5d");
        } else if (this.strGearsLog != null && !TextUtils.isEmpty(logInfo)) {
            appendLogMessage(this.strGearsLog, logInfo);
        }
    }

    /**
     * A forced upload still needs at least 12 characters; an unforced one needs
     * ALogStrategy.minLengthAlogInfo.
     */
    public synchronized void uploadGearsLog(boolean isForceUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "810c23f03f12e5c7437e79eef1d53329", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "810c23f03f12e5c7437e79eef1d53329");
        } else if (isForceUpdate && this.strGearsLog.length() < 12) {
            LogUtils.d("ALogInfoParse gears info length < 12");
        } else if (!isForceUpdate && this.strGearsLog.length() < ALogStrategy.minLengthAlogInfo) {
            LogUtils.d("ALogInfoParse gears info too short return");
        } else {
            uploadALogInfo("GearsLocator");
        }
    }

    /**
     * Writes the named buffer through Alog.wLogInfo and then empties it; an unknown tag does
     * nothing.
     */
    private void uploadALogInfo(String uploadTag) {
        if (PatchProxy.isSupport(new Object[]{uploadTag}, this, changeQuickRedirect, false, "90ff30e2efba1317a2021fc5472e1d43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uploadTag}, this, changeQuickRedirect, false, "90ff30e2efba1317a2021fc5472e1d43");
            return;
        }
        byte determineCode = -1;
        switch (uploadTag) {
            case "ClientLocation":
                determineCode = 0;
                break;
            case "GearsLocator":
                determineCode = 1;
                break;
            default:
                break;
        }
        switch (determineCode) {
            case 0:
                Alog.wLogInfo("ClientLocation", this.strClientLocationLog.toString());
                LogUtils.d("ALogInfoParse upload client loc : " + ((Object) this.strClientLocationLog));
                resetstrLogInfo("ClientLocation");
                return;
            case 1:
                Alog.wLogInfo("GearsLocator", this.strGearsLog.toString());
                LogUtils.d("ALogInfoParse upload gears into : " + ((Object) this.strGearsLog));
                resetstrLogInfo("GearsLocator");
                return;
            default:
                return;
        }
    }

    /**
     * The first append to an empty buffer writes a timestamp header, so "a" then "b" gives
     * "<time>|a|b"; empty text is ignored.
     */
    private void appendLogMessage(StringBuilder logRoot, String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logRoot, logInfo}, this, changeQuickRedirect, false, "25454d9e4d5156e03fe4331984977ac0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logRoot, logInfo}, this, changeQuickRedirect, false, "25454d9e4d5156e03fe4331984977ac0");
        } else if (!TextUtils.isEmpty(logInfo)) {
            if (logRoot.length() == 0) {
                logRoot.append(MTDateUtils.mMonthDayHMS.format(Long.valueOf(System.currentTimeMillis())));
            }
            logRoot.append("|").append(logInfo);
        }
    }

    /**
     * Writes the filtered config unless both config timestamps are already from today.
     */
    private void parseConfigCenterInfo(String logTag, String logInfo) {
        if (PatchProxy.isSupport(new Object[]{logTag, logInfo}, this, changeQuickRedirect, false, "3a3cbc3afbef7476f324b4f4cf2878b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logTag, logInfo}, this, changeQuickRedirect, false, "3a3cbc3afbef7476f324b4f4cf2878b8");
        } else if (this.sp != null && !TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(logInfo)) {
            long locConfTime = this.sp.getLong("last_store_loc_cof", 0);
            long colConfTime = this.sp.getLong("last_store_coll_cof", 0);
            long nowTime = System.currentTimeMillis();
            boolean isSameDayLocCofig = MTDateUtils.isSameDay(locConfTime, nowTime);
            boolean isSameDayCollCofig = MTDateUtils.isSameDay(colConfTime, nowTime);
            // If only one timestamp is from today, a message with either tag is still written,
            // e.g. a second ConfigCenterLocate message on a day when the collector config has not
            // been stored yet.
            if (isSameDayLocCofig && isSameDayCollCofig) {
                LogUtils.d("ALogInfoParse Configuration info has been stored return");
                return;
            }
            // Each timestamp is updated only by its own tag, so a message with the other tag
            // leaves it untouched.
            if (!isSameDayLocCofig && "ConfigCenterLocate".equals(logTag)) {
                this.sp.edit().putLong("last_store_loc_cof", nowTime).apply();
            }
            if (!isSameDayCollCofig && "ConfigCenterCollecter".equals(logTag)) {
                this.sp.edit().putLong("last_store_coll_cof", nowTime).apply();
            }
            Alog.wLogInfo("ConfigCenter", filterLog(logInfo));
            LogUtils.d("ALogInfoParse Configuration info is stored");
        }
    }

    /**
     * Empties the named buffer and releases its capacity with trimToSize; the client reset also
     * clears the pending map and counter, so a write never leaves points behind to be sent twice.
     */
    private void resetstrLogInfo(String alogTag) {
        if (PatchProxy.isSupport(new Object[]{alogTag}, this, changeQuickRedirect, false, "97f54d3f60170401dbd715e4ab53ccdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{alogTag}, this, changeQuickRedirect, false, "97f54d3f60170401dbd715e4ab53ccdd");
            return;
        }
        byte b = -1;
        switch (alogTag) {
            case "ClientLocation":
                b = 0;
                break;
            case "GearsLocator":
                b = 1;
                break;
            default:
                break;
        }
        switch (b) {
            case 0:
                this.strClientLocationLog.setLength(0);
                this.strClientLocationLog.trimToSize();
                this.clientLocMap.clear();
                this.uploadPointNum = 0;
                return;
            case 1:
                this.strGearsLog.setLength(0);
                this.strGearsLog.trimToSize();
                return;
            default:
                return;
        }
    }

    /**
     * Drops a fixed set of keys from the config JSON before it is written; keys that are absent
     * are ignored.
     */
    private String filterLog(String configText) {
        if (PatchProxy.isSupport(new Object[]{configText}, this, changeQuickRedirect, false, "b6e6c66f116de47dad59ffc70849d18d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{configText}, this, changeQuickRedirect, false, "b6e6c66f116de47dad59ffc70849d18d");
        }
        String logInfo = configText;
        try {
            JSONObject jsonObject = new JSONObject(configText);
            jsonObject.remove("application_key");
            jsonObject.remove("repo_url_new");
            jsonObject.remove("enable_megrez_1");
            jsonObject.remove("useOffline");
            jsonObject.remove("enable");
            jsonObject.remove("update_time");
            jsonObject.remove("enable_subprocess_megrez");
            jsonObject.remove("assist_loc_channel");
            jsonObject.remove("ble_enable_name");
            // When the text is not valid JSON the catch below leaves logInfo as the unchanged
            // input, so it is written unfiltered.
            logInfo = jsonObject.toString();
            LogUtils.d("ALogInfoParse alog received this message : " + logInfo);
        } catch (Throwable e) {
        }
        return logInfo;
    }
}
