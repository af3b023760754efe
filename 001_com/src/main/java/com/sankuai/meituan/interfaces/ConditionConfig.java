/*
 * Parses a JSON object into a set of optional preload conditions covering device, version ranges,
 * cities, date ranges, daily time ranges and user or A/B groups. parse is the only way to get an
 * instance, because the constructor is private. Every field is set only inside parse, and the
 * nested condition classes expose getters only. A section that is absent from the JSON, or present
 * but not a JSON object, leaves its getter returning null. Only VersionRange holds logic:
 * isInRange compares dotted version strings segment by segment.
 */
package com.sankuai.meituan.interfaces;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预加载条件配置，从JSON解析
 */
public class ConditionConfig {

    private DeviceCondition device;     // 设备/系统/程序
    private GeoCondition geo;           // 城市
    private DateRangeCondition dateRange;   // 日期限制
    private TimeCondition time;         // 每天的时间段限制
    private UserCondition user;         // 用户/AB Test相关

    static {
        com.meituan.android.paladin.b.c(-2354922213833591276L);
    }

    /**
     * 从JSON解析条件配置，jsonObject为null时返回null
     */
    public static ConditionConfig parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // Every section follows the same pattern of has() then optJSONObject. A key whose value is
        // not an object, such as "device": 3, is skipped and that section stays null. An empty
        // object still creates a condition whose fields are all null or empty.
        ConditionConfig conditionConfig = new ConditionConfig();

        // 解析设备限制
        if (jsonObject.has("device")) {
            JSONObject deviceObj = jsonObject.optJSONObject("device");
            if (deviceObj != null) {
                DeviceCondition deviceCondition = new DeviceCondition();

                // A loadLevel value that is not an array makes optJSONArray return null, so the
                // list stays null rather than empty.
                if (deviceObj.has("loadLevel")) {
                    deviceCondition.loadLevel = parseStringList(deviceObj.optJSONArray("loadLevel"));
                }

                if (deviceObj.has("deviceLevel")) {
                    deviceCondition.deviceLevel = parseStringList(deviceObj.optJSONArray("deviceLevel"));
                }

                // os is set even when the key is absent, because optString then returns an empty
                // string, so this field is never null.
                deviceCondition.os = deviceObj.optString("os");

                if (deviceObj.has("osVersion")) {
                    JSONObject osVersionObj = deviceObj.optJSONObject("osVersion");
                    if (osVersionObj != null) {
                        deviceCondition.osVersion = parseVersionRange(osVersionObj);
                    }
                }

                if (deviceObj.has("appVersion")) {
                    JSONObject appVersionObj = deviceObj.optJSONObject("appVersion");
                    if (appVersionObj != null) {
                        deviceCondition.appVersion = parseVersionRange(appVersionObj);
                    }
                }

                conditionConfig.device = deviceCondition;
            }
        }


        // 解析地理限制
        if (jsonObject.has("geo")) {
            JSONObject geoObj = jsonObject.optJSONObject("geo");
            if (geoObj != null) {
                GeoCondition geoCondition = new GeoCondition();

                if (geoObj.has("cities")) {
                    JSONArray citiesArray = geoObj.optJSONArray("cities");
                    if (citiesArray != null) {
                        List<Long> cities = new ArrayList<>();
                        // optLong turns an element that cannot be read as a number into 0; for
                        // example, [10, "x"] gives [10, 0].
                        for (int i = 0; i < citiesArray.length(); i++) {
                            cities.add(citiesArray.optLong(i));
                        }
                        geoCondition.cities = cities;
                    }
                }

                conditionConfig.geo = geoCondition;
            }
        }


        if (jsonObject.has("dateRange")) {
            JSONObject dateRangeObj = jsonObject.optJSONObject("dateRange");
            if (dateRangeObj != null) {
                DateRangeCondition dateRangeCondition = new DateRangeCondition();

                // begin and end are kept as raw strings, and no date format is checked here. A
                // missing key gives an empty string.
                dateRangeCondition.begin = dateRangeObj.optString("begin");
                dateRangeCondition.end = dateRangeObj.optString("end");

                if (dateRangeObj.has("daysOfMonth")) {
                    JSONArray daysOfMonthArray = dateRangeObj.optJSONArray("daysOfMonth");
                    if (daysOfMonthArray != null) {
                        List<Integer> daysOfMonth = new ArrayList<>();
                        // As with cities, an element that cannot be read as an int becomes 0; for
                        // example, [1, 15, "x"] gives [1, 15, 0].
                        for (int i = 0; i < daysOfMonthArray.length(); i++) {
                            daysOfMonth.add(daysOfMonthArray.optInt(i));
                        }
                        dateRangeCondition.daysOfMonth = daysOfMonth;
                    }
                }

                if (dateRangeObj.has("daysOfWeek")) {
                    JSONArray daysOfWeekArray = dateRangeObj.optJSONArray("daysOfWeek");
                    if (daysOfWeekArray != null) {
                        List<Integer> daysOfWeek = new ArrayList<>();
                        for (int i = 0; i < daysOfWeekArray.length(); i++) {
                            daysOfWeek.add(daysOfWeekArray.optInt(i));
                        }
                        dateRangeCondition.daysOfWeek = daysOfWeek;
                    }
                }

                conditionConfig.dateRange = dateRangeCondition;
            }
        }

        // 解析时间限制
        if (jsonObject.has("time")) {
            JSONObject timeObj = jsonObject.optJSONObject("time");
            if (timeObj != null) {
                TimeCondition timeCondition = new TimeCondition();

                // Time ranges are stored as raw strings, with no parsing or validation here.
                if (timeObj.has("timeRanges")) {
                    timeCondition.timeRanges = parseStringList(timeObj.optJSONArray("timeRanges"));
                }

                conditionConfig.time = timeCondition;
            }
        }

        // 解析用户和AB Test
        if (jsonObject.has("user")) {
            JSONObject userObj = jsonObject.optJSONObject("user");
            if (userObj != null) {
                UserCondition userCondition = new UserCondition();

                if (userObj.has("userGroups")) {
                    userCondition.userGroups = parseStringList(userObj.optJSONArray("userGroups"));
                }

                if (userObj.has("abGroup")) {
                    JSONObject abGroupObj = userObj.optJSONObject("abGroup");
                    if (abGroupObj != null) {
                        AbGroup abGroup = new AbGroup();

                        // The A/B keys use the snake_case names exp_key and strategy_keys, unlike
                        // the camelCase keys elsewhere. expKey is an empty string rather than null
                        // when missing.
                        abGroup.expKey = abGroupObj.optString("exp_key");

                        if (abGroupObj.has("strategy_keys")) {
                            abGroup.strategyKeys = parseStringList(abGroupObj.optJSONArray("strategy_keys"));
                        }

                        userCondition.abGroup = abGroup;
                    }
                }

                conditionConfig.user = userCondition;
            }
        }

        return conditionConfig;
    }

    /**
     * Returns null, not an empty list, for a null array. Each element goes through optString, so
     * numbers become their text; for example, [1, "a"] gives ["1", "a"].
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }

        return list;
    }

    /**
     * Both bounds become empty strings when their keys are missing, and isInRange treats an empty
     * bound as no limit on that side.
     */
    private static VersionRange parseVersionRange(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        VersionRange versionRange = new VersionRange();
        versionRange.minVersion = jsonObject.optString("minVersion");
        versionRange.maxVersion = jsonObject.optString("maxVersion");

        return versionRange;
    }

    public static class DeviceCondition {
        private List<String> loadLevel;  // 加载等级
        private List<String> deviceLevel;// 设备等级
        private String os;  // 操作系统
        private VersionRange osVersion; // 操作系统版本范围
        private VersionRange appVersion;    // app版本范围

        public List<String> getLoadLevel() {
            return loadLevel;
        }

        public List<String> getDeviceLevel() {
            return deviceLevel;
        }

        public String getOs() {
            return os;
        }

        public VersionRange getOsVersion() {
            return osVersion;
        }

        public VersionRange getAppVersion() {
            return appVersion;
        }
    }

    /**
     * Holds an inclusive version interval read from JSON; either bound may be empty to leave that
     * side open.
     */
    public static class VersionRange {
        private String minVersion;  // 最小版本
        private String maxVersion;  // 最大版本

        public String getMinVersion() {
            return minVersion;
        }

        public String getMaxVersion() {
            return maxVersion;
        }

        /**
         * Splits on dots and compares segments as integers, padding the shorter version with 0. So
         * "1.2" equals "1.2.0", and "10.1" is greater than "9.9" even though it sorts lower as
         * text. Returns the sign of the first differing segment.
         */
        private int compareVersions(String version1, String version2) {
            String[] parts1 = version1.split("\\.");
            String[] parts2 = version2.split("\\.");
            int maxLength = Math.max(parts1.length, parts2.length);

            for (int i = 0; i < maxLength; i++) {
                int v1 = i < parts1.length ? parseSegment(parts1[i]) : 0;
                int v2 = i < parts2.length ? parseSegment(parts2[i]) : 0;
                if (v1 != v2) {
                    return Integer.compare(v1, v2);
                }
            }
            return 0;
        }

        /**
         * 解析版本段的前导数字部分（如 0-alpha1 解析为 0），无数字或解析失败时为 0
         */
        private int parseSegment(String segment) {
            try {
                // The regex deletes everything from the first non-digit onward, so a segment that
                // starts with a letter, such as "beta", becomes empty and counts as 0.
                String numericPart = segment.replaceAll("[^0-9].*", "");
                return numericPart.isEmpty() ? 0 : Integer.parseInt(numericPart);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * 检查当前版本是否在自身定义的范围内
         */

        public boolean isInRange(String currentVersion) {
            // 空版本直接返回 false
            if (currentVersion == null || currentVersion.isEmpty()) {
                return false;
            }

            // 若最小版本为空，视为无限制（始终满足最小版本）
            boolean ge = true;
            // The current version is the first argument, so a result of 0 or more means at or
            // above minVersion.
            if (minVersion != null && !minVersion.isEmpty()) {
                ge = compareVersions(currentVersion, minVersion) >= 0;
            }

            // 若最大版本为空，视为无限制（始终满足最大版本）
            boolean le = true;
            if (maxVersion != null && !maxVersion.isEmpty()) {
                le = compareVersions(currentVersion, maxVersion) <= 0;
            }

            // Both bounds are inclusive. With min "8.0" and max "12.5", "12.5" is in range but
            // "12.5.1" is not, because its extra segment 1 exceeds the padded 0.
            return ge && le; // 同时满足最小和最大版本条件
        }
    }

    /**
     * Cities are numeric ids as parsed, and the list is null when the geo object has no cities
     * array.
     */
    public static class GeoCondition {
        private List<Long> cities;  // 城市列表

        public List<Long> getCities() {
            return cities;
        }

    }

    /**
     * Values are kept as read. The day lists are null when their arrays are absent, and a
     * non-numeric element becomes 0.
     */
    public static class DateRangeCondition {
        private String begin;   // 起始日期
        private String end;     // 结束日期
        private List<Integer> daysOfMonth;  // 月内日期
        private List<Integer> daysOfWeek;   // 周内天数

        public String getBegin() {
            return begin;
        }

        public String getEnd() {
            return end;
        }

        public List<Integer> getDaysOfMonth() {
            return daysOfMonth;
        }

        public List<Integer> getDaysOfWeek() {
            return daysOfWeek;
        }
    }

    public static class TimeCondition {
        private List<String> timeRanges;    // 时间范围列表

        public List<String> getTimeRanges() {
            return timeRanges;
        }
    }

    /**
     * abGroup is null when the user object had no abGroup object.
     */
    public static class UserCondition {
        private List<String> userGroups;    // 用户分组
        private AbGroup abGroup;            // 与AB Test相关的条件/实验分组配置

        public AbGroup getAbGroup() {
            return abGroup;
        }
    }

    // AB Test相关条件
    public static class AbGroup {
        private String expKey;  // 实验key
        private List<String> strategyKeys;  // 策略key列表

        public String getExpKey() {
            return expKey;
        }

        public List<String> getStrategyKeys() {
            return strategyKeys;
        }
    }

    /**
     * Each section getter returns null when parse found no JSON object under that key.
     */
    public DateRangeCondition getDateRange() {
        return dateRange;
    }

    public DeviceCondition getDevice() {
        return device;
    }


    public GeoCondition getGeo() {
        return geo;
    }

    public TimeCondition getTime() {
        return time;
    }

    public UserCondition getUser() {
        return user;
    }
    /**
     * Private, so instances come only from parse.
     */
    private ConditionConfig() {}

}
