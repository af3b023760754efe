/*
 * Holds a buffer of navigation fixes, each copied from an Android Location along with optional
 * sensor data, and turns them into JSON for reporting. Two synchronized methods pick the same tail
 * window of naviGpsInfoList and return it either as JSON objects or as the stored entries. The
 * window's size is the gap between two caller-owned counters. A static pair writes any list of
 * fixes with the same keys and parses such text back into a JSONArray.
 */
package com.meituan.android.common.locate.provider;

import android.location.Location;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviInfo {
    /**
     * Every method first passes its arguments to PatchProxy.isSupport with this field; when that
     * returns true, the method returns whatever accessDispatch gives and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NaviInfo ";
    private int ver;
    /**
     * The window methods index this list by position and treat its last entries as the ones not
     * yet reported, so entries are read in the order they were added.
     */
    public List<NaviGpsInfo> naviGpsInfoList;

    /**
     * A fixed snapshot of one fix; all values are public fields read directly by the JSON writers
     * below.
     */
    public static class NaviGpsInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long id;
        public long clientTime;
        public float speed;
        public float bearing;
        public float accuracy;
        public double lat;
        public double lon;
        public double altitude;
        public String sourceType;
        public SensorInfoProvider.SensorDataModel sensorDataModel;
        public long traceId;

        /**
         * Copies the primitive values out of location at construction, so later changes to that
         * Location do not show here; sensorDataModel is kept by reference. A null location throws
         * NullPointerException on the first getter.
         */
        public NaviGpsInfo(Location location, SensorInfoProvider.SensorDataModel sensorDataModel, long id, String sourceType, long traceId) {
            this.id = id;
            this.lat = location.getLatitude();
            this.lon = location.getLongitude();
            this.accuracy = location.getAccuracy();
            this.speed = location.getSpeed();
            this.bearing = location.getBearing();
            this.altitude = location.getAltitude();
            this.clientTime = location.getTime();
            this.sourceType = sourceType;
            this.sensorDataModel = sensorDataModel;
            this.traceId = traceId;
        }
    }

    public NaviInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35dea63f157d403ba3036280931ee9c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35dea63f157d403ba3036280931ee9c5", new Class[0], Void.TYPE);
            return;
        }
        this.ver = 1;
        this.naviGpsInfoList = new LinkedList();
    }

    /**
     * The counters are only read, never advanced, so the caller decides when entries count as
     * reported; the lock is this NaviInfo instance, shared with getNaviNodeInRanges.
     */
    public synchronized JSONArray getNaviInfoJson(int length, AtomicLong nextCreateId, AtomicLong nextReportId) {
        JSONArray jsonArray;
        if (PatchProxy.isSupport(new Object[]{new Integer(length), nextCreateId, nextReportId}, this, changeQuickRedirect, false, "8ca9cf1308fb93411af85d4853da32b5", 4611686018427387904L, new Class[]{Integer.TYPE, AtomicLong.class, AtomicLong.class}, JSONArray.class)) {
            jsonArray = (JSONArray) PatchProxy.accessDispatch(new Object[]{new Integer(length), nextCreateId, nextReportId}, this, changeQuickRedirect, false, "8ca9cf1308fb93411af85d4853da32b5", new Class[]{Integer.TYPE, AtomicLong.class, AtomicLong.class}, JSONArray.class);
        } else {
            jsonArray = new JSONArray();
            try {
                // start at the first entry that has not been reported yet
                int index = length - ((int) (nextCreateId.longValue() - nextReportId.longValue()));
                LogUtils.d("NaviInfo length " + length + " nextCreateId " + nextCreateId.longValue() + " nextReportId " + nextReportId.longValue());
                // With length 10, nextCreateId 25 and nextReportId 22, three entries are
                // unreported, so index starts at 7 and entries 7, 8 and 9 are written; equal
                // counters make index equal length and give an empty array.
                for (; index < length; index++) {
                    // Per-entry guard: a get on an index outside the list, or put(double)
                    // rejecting NaN or infinity, logs and skips just that entry while later ones
                    // are still added.
                    try {
                        NaviGpsInfo info = this.naviGpsInfoList.get(index);
                        JSONObject json = new JSONObject();
                        json.put("lat", info.lat);
                        json.put("lon", info.lon);
                        json.put("accuracy", (double) info.accuracy);
                        json.put("speed", (double) info.speed);
                        json.put("bearing", (double) info.bearing);
                        json.put("altitude", info.altitude);
                        json.put("clientTime", info.clientTime);
                        json.put("traceId", info.traceId);
                        // putOpt adds nothing for a null value, so sensorData is absent both when
                        // the model is null and when its JSON is null.
                        if (info.sensorDataModel != null) {
                            json.putOpt("sensorData", info.sensorDataModel.getJsonObj());
                        }
                        // JSONObject.put with a null value removes the key, so a null sourceType
                        // leaves it out of the object.
                        json.put("sourceType", info.sourceType);
                        jsonArray.put(json);
                    } catch (Exception e) {
                        LogUtils.d("NaviInfo getNaviInfoJson add array failed " + e.getMessage());
                    }
                }
            } catch (Exception e2) {
                // Reached only if the setup before the loop throws; whatever array was built so
                // far is still returned.
                LogUtils.d("NaviInfo getNaviInfoJson failed " + e2.getMessage());
            }
        }
        return jsonArray;
    }

    /**
     * Writes every element of list with the same keys as getNaviInfoJson. It is static and takes
     * no lock, so the caller must keep list from changing during the loop. A null list throws from
     * the for-each, outside any try.
     */
    public static JSONArray getJsonFromObj(List<NaviGpsInfo> list) {
        JSONArray jsonArray;
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "3e114c7f128920f4387e8d3afffaa3e3", 4611686018427387904L, new Class[]{List.class}, JSONArray.class)) {
            jsonArray = (JSONArray) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "3e114c7f128920f4387e8d3afffaa3e3", new Class[]{List.class}, JSONArray.class);
        } else {
            jsonArray = new JSONArray();
            for (NaviGpsInfo info : list) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("lat", info.lat);
                    json.put("lon", info.lon);
                    json.put("accuracy", (double) info.accuracy);
                    json.put("speed", (double) info.speed);
                    json.put("bearing", (double) info.bearing);
                    json.put("altitude", info.altitude);
                    json.put("clientTime", info.clientTime);
                    json.put("traceId", info.traceId);
                    if (info.sensorDataModel != null) {
                        json.putOpt("sensorData", info.sensorDataModel.getJsonObj());
                    }
                    json.put("sourceType", info.sourceType);
                    jsonArray.put(json);
                } catch (Exception e) {
                    LogUtils.d("NaviInfo getNaviInfoJson add array failed " + e.getMessage());
                }
            }
        }
        return jsonArray;
    }

    /**
     * Throws JSONException when json is not a JSON array.
     */
    public static JSONArray getObjFromJson(String json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, "7cb334ecbf916697058938ea53138ba5", 4611686018427387904L, new Class[]{String.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, "7cb334ecbf916697058938ea53138ba5", new Class[]{String.class}, JSONArray.class);
        }
        // Parses the whole string as one array; the failed-point uploader uses this to read a
        // stored record back.
        return new JSONArray(json);
    }

    /**
     * Uses the same window arithmetic as getNaviInfoJson but returns the stored objects
     * themselves, not copies. Because the catch sits outside the loop, the first failing index
     * ends the walk, and the entries collected before it are returned.
     */
    public synchronized ArrayList<NaviGpsInfo> getNaviNodeInRanges(int length, AtomicLong nextCreateId, AtomicLong nextReportId) {
        ArrayList<NaviGpsInfo> gpsInfos;
        if (PatchProxy.isSupport(new Object[]{new Integer(length), nextCreateId, nextReportId}, this, changeQuickRedirect, false, "692c04ee4adaf263b0ceec76dddf79f2", 4611686018427387904L, new Class[]{Integer.TYPE, AtomicLong.class, AtomicLong.class}, ArrayList.class)) {
            gpsInfos = (ArrayList) PatchProxy.accessDispatch(new Object[]{new Integer(length), nextCreateId, nextReportId}, this, changeQuickRedirect, false, "692c04ee4adaf263b0ceec76dddf79f2", new Class[]{Integer.TYPE, AtomicLong.class, AtomicLong.class}, ArrayList.class);
        } else {
            gpsInfos = new ArrayList();
            try {
                int index = length - ((int) (nextCreateId.longValue() - nextReportId.longValue()));
                while (index < length) {
                    gpsInfos.add(this.naviGpsInfoList.get(index));
                    index++;
                }
            } catch (Throwable th) {
                LogUtils.log(th);
            }
        }
        return gpsInfos;
    }
}
