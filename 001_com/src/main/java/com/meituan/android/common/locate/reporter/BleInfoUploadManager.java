/*
 * Logs snapshots of recently scanned Bluetooth advertisements, each paired with a location fix,
 * and throttles them by distance and elapsed time. Fixes enter through addGpsBlesPoint or
 * addGearsBlesPoint, which choose a source label and call buildBlesDada2Alog. That method asks
 * allowBuild whether the fix is far or late enough, pulls fresh lists from the BLE provider,
 * writes them as JSON and stores the new reference point in shared preferences. The thresholds are
 * static and are reloaded from the config preferences whenever the collect config changes.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.provider.BLEAdvInfo;
import com.meituan.android.common.locate.provider.BLEInfoProvider;
import com.meituan.android.common.locate.provider.BeaconInfo;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BleInfoUploadManager implements ConfigCenter.ConfigChangeListener{

    private final static String GEARS = "Network";
    private final static String GPS = "GPS";
    private final static String CACHE = "Cache";
    private final static String LAST_UPDATE_TIME = "lastUpdateTime";
    private final static String LAST_LATITUDE = "lastLatitude";
    private final static String LAST_LONGITUDE = "lastLongitude";

    private final static String UPLOAD_BLE_ALOG_TAG = "mobikeScan";

    /**
     * Minimum distance in metres from the stored point; replaced by ble_coll_distance on a
     * collect-config change.
     */
    private static int bleCollDist = 30;
    /**
     * Minimum gap in milliseconds, 20 s by default; the config value is in seconds and is
     * multiplied by 1000 when loaded.
     */
    private static long bleCollInterval = 20 * 1000;
    private Context context;
    private static List<BLEAdvInfo> bleAdvInfoList = new CopyOnWriteArrayList<>();
    private static List<BeaconInfo> beaconInfoList = new CopyOnWriteArrayList<>();
    private BLEInfoProvider mBleProvider;
    private SharedPreferences sharedPreferences;

    private static BleInfoUploadManager sInstance;
    public static BleInfoUploadManager getsInstance() {
        if(sInstance == null) {
            synchronized (BleInfoUploadManager.class) {
                if(sInstance == null) {
                    sInstance = new BleInfoUploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * When no context is available, the provider and preferences stay null, so allowBuild throws
     * inside its own try and returns false and nothing is written. The listener is registered
     * either way.
     */
    public BleInfoUploadManager() {
        try {
            context = ContextProvider.getContext();
            if (context != null) {
                mBleProvider = BLEInfoProvider.getInstance(context);
                sharedPreferences = ConfigCenter.getConfigSharePreference(context);
            }
            ConfigCenter.addConfigChangeListener(this);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    //gps上来的adv数据
    public void addGpsBlesPoint(Location gpsLoc) {
        if(gpsLoc == null) {
            LogUtils.d("gpsloc is null return");
            return;
        }
        // Returns early until the singleton has been created, even though the build then runs on
        // this instance.
        if(sInstance == null) {
            LogUtils.d("sInstance is null return");
            return;
        }
        buildBlesDada2Alog(gpsLoc, GPS);
    }

    //gears上来的adv数据
    public void addGearsBlesPoint(Location gearsLoc) {
        if(gearsLoc == null) {
            LogUtils.d("gears loc is null return ");
            return;
        }
        if(sInstance == null) {
            LogUtils.d("sInstance is null return ");
            return;
        }
        // Gears fixes carry separate coordinates in their extras. A copy takes gpslat and gpslng,
        // defaulting to 0 when a key is missing. A fix without extras is dropped.
        Bundle bundle = gearsLoc.getExtras();
        if (bundle != null) {
            Location loc = new Location(gearsLoc);
            loc.setLatitude(bundle.getDouble("gpslat", 0));
            loc.setLongitude(bundle.getDouble("gpslng", 0));
            String type = "";
            // A "from" value of "db" labels the fix Cache whatever its provider; otherwise the
            // provider must be "gears", and any other fix is dropped.
            if ("db".equalsIgnoreCase(bundle.getString("from", ""))) {
                type = CACHE;
            } else if ("gears".equalsIgnoreCase(loc.getProvider())) {
                type = GEARS;
            } else {
                LogUtils.d("no valid type,return");
                return;
            }
            try {
                sInstance.buildBlesDada2Alog(loc, type);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }

    }

    //根据扫描缓存数据及loc构造，发送adv数据到alog文件
    private synchronized void buildBlesDada2Alog(Location loc, String source) {
        if(loc == null || TextUtils.isEmpty(source)) {
            LogUtils.d("build bles data empty, loc or source is null");
            return ;
        }
        if(!allowBuild(loc)) {
            return ;
        }
        try {
            buildBles();

            JSONObject bleData = new JSONObject();
            JSONObject locObj = new JSONObject();
            JSONArray bleList = new JSONArray();

            locObj.put("latitude", loc.getLatitude());
            locObj.put("longitude", loc.getLongitude());
            locObj.put("accuracy", loc.getAccuracy());
            locObj.put("source", source);
            // Milliseconds between now and the fix's own timestamp.
            locObj.put("age", System.currentTimeMillis() - loc.getTime());
            locObj.put("type", 0);

            // With an empty advertisement list nothing is written and the reference point is left
            // as it was, so the next fix is still measured against the older record.
            if(bleAdvInfoList == null || bleAdvInfoList.size() > 0) {
                for(BLEAdvInfo ble : bleAdvInfoList) {
                    JSONObject bleObj = new JSONObject();
                    bleObj.put("time", ble.updateTime);
                    bleObj.put("rssi", ble.rssi);
                    bleObj.put("name", ble.deviceName);
                    bleObj.put("mac", ble.deviceMac);
                    bleObj.put("data", ble.originData);

                    bleList.put(bleObj);
                }

                bleData.put("location", locObj);
                bleData.put("bles", bleList);

                LogUtils.d("ble data build success: " + bleData.toString());

                Alog.wBles(UPLOAD_BLE_ALOG_TAG, bleData.toString());

                // The reference point moves only after a record has been written, so the throttle
                // counts written records only.
                updateBleUploadData(loc);
            } else {
                LogUtils.d("ble adv list is empty return");
                return ;
            }

        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    private boolean allowBuild(Location loc) {
        boolean allowBuild = false;

        try {
            // On first use the defaults are time 0 and point (0,0), so the interval equals the
            // fix's whole timestamp and the first build passes. With the defaults of 30 m and
            // 20000 ms, a fix 10 m away and 25 s later passes on time, while one 10 m away and 5 s
            // later is rejected; either test alone is enough.
            long lastUpdateTime = sharedPreferences.getLong(LAST_UPDATE_TIME, 0);
            double lastLatitude = Double.parseDouble(sharedPreferences.getString(LAST_LATITUDE, "0"));
            double lastLongitude = Double.parseDouble(sharedPreferences.getString(LAST_LONGITUDE, "0"));

            double meterDis = LocationUtils.meterDistanceBetweenPoints(loc.getLatitude(), loc.getLongitude(), lastLatitude, lastLongitude);
            long interval = loc.getTime() - lastUpdateTime;

            LogUtils.d("ble upload distance : " + meterDis + " interval : " + interval + " bleCollInterval : "
                    + bleCollInterval + " bleCollDist : " + bleCollDist);

            if(meterDis > bleCollDist || interval > bleCollInterval) {
                allowBuild = true;
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        LogUtils.d("build bles upload data enable : " + allowBuild);

        return allowBuild;
    }

    private void buildBles() {
        // Replaces both static lists with the provider's current ones instead of adding to them.
        bleAdvInfoList = mBleProvider.getBleList();
        beaconInfoList = mBleProvider.getBeaconList();

    }

    //更新距离间隔判断需要的数据
    private void updateBleUploadData(Location loc) {
        if(loc == null) {
            LogUtils.d("update");
        }
        try {
            // Stores the wall-clock time, which allowBuild later subtracts from the next fix's
            // time. Coordinates are kept as strings and parsed back with Double.parseDouble; apply
            // writes asynchronously.
            sharedPreferences.edit().putLong(LAST_UPDATE_TIME, System.currentTimeMillis())
                    .putString(LAST_LATITUDE, String.valueOf(loc.getLatitude()))
                    .putString(LAST_LONGITUDE, String.valueOf(loc.getLongitude())).apply();
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    class BleInfoUploadPoint {
        public long uploadTime;
        public double bleLat;
        public double bleLng;

        public BleInfoUploadPoint(long t, double la, double ln) {
            uploadTime = t;
            bleLat = la;
            bleLng = ln;
        }
    }


    @Override
    public void onLocateConfigChange() {

    }

    @Override
    public void onCollectConfigChange() {
        // Reloads the preference handle before reading. If a read throws, the values assigned
        // before it keep their new settings and the rest keep their old ones.
        sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        try {
            bleCollDist = sharedPreferences.getInt("ble_coll_distance", 30);
            bleCollInterval = sharedPreferences.getLong("ble_coll_interval", 20) * 1000;
            // These are static fields on the provider, so the timeout (seconds converted to
            // milliseconds), the list cap and the name filter change for every user of it.
            BLEInfoProvider.BLE_TIMEOUT = sharedPreferences.getInt("ble_update_timeout", 25) * 1000;
            BLEInfoProvider.MAX_LIST_LIMIT = sharedPreferences.getInt("ble_list_max", 25);
            BLEInfoProvider.bleEnableNameStr = sharedPreferences.getString("ble_enable_name",
                    "mobike#mb_#QJB2#XTraB0#NLB15#HB#MB#ofo#iLock#NokeLock");

        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    @Override
    public void onTrackConfigChange() {

    }
}
