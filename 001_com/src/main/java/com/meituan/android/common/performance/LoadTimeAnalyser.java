/*
 * Attributes page load timing to an activity name and forwards the start, GUI, total and report
 * events to PerformanceManager. Each public entry point loads the class-to-activity table when it
 * is absent, resolves the given class name through logic, and reports only when that yields a
 * non-empty name. The table lives in the static map, parsed from the "handler" asset. Resolution
 * also reads CurrentActivityUtil's current activity string and activity stack, and the current
 * activity string must already be set for anything to be reported. Each method catches Throwable
 * itself.
 */
package com.meituan.android.common.performance;

import android.text.TextUtils;

import com.meituan.android.common.performance.utils.CurrentActivityUtil;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于做启动及访问的时间的分析
 */

public class LoadTimeAnalyser {
    /**
     * Gates both the debug printing and the stack traces in the catch blocks; false keeps them all
     * silent.
     */
    private static boolean isDebug = false;

    private static void debug(final String message) {
        try {
            if (isDebug) {
                System.out.println(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Keys are activity names, and each value is a string listing class names that logic matches
     * by substring; it stays null until initEnv loads it.
     */
    private static HashMap<String, String> map;

    /**
     * Returns the name to report the timing under, or an empty string when none applies, which
     * makes callers skip reporting.
     */
    private static String logic(final String classname, final boolean isActivityPlugin) {
        String res = classname;
        try {
            debug("logic clazzName::" + classname);
            if (TextUtils.isEmpty(classname) || TextUtils.isEmpty(CurrentActivityUtil._currentAcitivity)) {
                debug("logic 传进来空串 返回空");
                return "";
            }

            // The current activity string must contain '@', and the part before it is the activity
            // name; for example, "MainActivity@1a2b" gives "MainActivity".
            int index = CurrentActivityUtil._currentAcitivity.indexOf('@');
            if (index == -1) {
                debug("logic 传进来没有@的字符串 返回空");
                res = "";
                return res;
            }

            //    当前activity名称
            String currentActivityName = CurrentActivityUtil._currentAcitivity.substring(0, index);
            debug("logic currentActivityName::" + currentActivityName);

//       处理情况1 正常情况不需要配置文件
            if (isActivityPlugin) {
                res = classname;
                debug("logic 当前命中activity(activity插桩)::" + classname);
                return res;
            }
            if (map == null) {
                res = "";
                return res;
            }
            // Collects every activity whose value contains classname as a substring, so "NetA"
            // also matches a value that holds "NetAB".
            Set<String> acParentLists = new HashSet<String>();
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                if (stringStringEntry.getValue().contains(classname)) {
                    acParentLists.add(stringStringEntry.getKey());
                }
            }
//        处理情况2 类正常的包含在配置文件里面
            for (String acStackItem : acParentLists) {
                if (acStackItem.equals(currentActivityName)) {
                    res = acStackItem;
                    debug("logic 当前命中activity(网络请求类插桩)::" + acStackItem);
                    debug("logic 当前的网络操作操作::" + classname);
                    return res;
                }
            }

//        处理情况3 类包含在已经打开的activity名称里面
            if (CurrentActivityUtil.activityStack.contains(currentActivityName)) {
                for (String activityStackItem : CurrentActivityUtil.activityStack) {
                    for (String acStackItem : acParentLists) {
                        if (activityStackItem.equals(acStackItem)) {
                            res = acStackItem;
                            debug("logic 【已打开新界面】当前命中activity(网络请求类插桩)::" + acStackItem);
                            debug("logic 【已打开新界面】当前的网络操作操作::" + classname);
                            return res;
                        }
                    }
                }
            }
            // No rule matched, so nothing is reported.
            debug("logic 没有匹配值 传空");
            res = "";
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            res = "";
            return res;
        }
        return res;
    }

    /**
     * Copies each top-level JSON member into a string map; any failure, including malformed JSON,
     * returns null so the table stays unloaded.
     */
    private static HashMap<String, String> jsonToMap(String jsonStr) throws JSONException {
        HashMap<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> nameItr = jsonObject.keys();
            String name;
            while (nameItr.hasNext()) {
                name = nameItr.next();
                map.put(name, jsonObject.getString(name));
            }
            debug("json : " + jsonObject);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            map = null;
        }
        return map;
    }

    /**
     * Reads one UTF string from the "handler" asset through ObjectInputStream and parses it as the
     * table; with no application, or if the asset cannot be read, map stays null and the next
     * entry call tries again.
     */
    private static void initEnv() {
        try {
            try {
                if (CurrentActivityUtil.application != null) {
                    InputStream is = CurrentActivityUtil.application.getAssets().open("handler");
                    ObjectInputStream ois = new ObjectInputStream(is);
                    map = jsonToMap(ois.readUTF());
                    ois.close();
                    is.close();
                }
            } catch (Throwable e) {
                if (isDebug)
                    e.printStackTrace();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    //页面启动时间开始
    public static void loadTimeStart(String clazzName, boolean isActivity) {
        // All four entry points run the same three steps: load the table if it is absent, resolve
        // the name, and report only a non-empty result.
        try {
            if (map == null)
                initEnv();
            debug("LoadTimeAnalyser:loadTimeStart1:" + CurrentActivityUtil._currentAcitivity);

            // Because clazzName is reassigned, the debug line below and the report use the
            // resolved name, not the caller's.
            clazzName = logic(clazzName, isActivity);

            debug("LoadTimeAnalyser:loadTimeStart2:" + clazzName);

            if (!TextUtils.isEmpty(clazzName))
                PerformanceManager.loadTimePerformanceStart(clazzName);
        } catch (Throwable e) {
            // Failures are printed only in debug mode; storeCrash runs only if printing itself
            // throws.
            try {
                if (isDebug)
                    e.printStackTrace();
            } catch (Throwable e1) {
                PerformanceManager.storeCrash(e1, "perf", false);
            }
        }
    }

    //页面gui时间
    public static void loadTimeGui(String clazzName, boolean isActivity) {
        try {
            if (map == null)
                initEnv();
            debug("LoadTimeAnalyser:loadTimeGui1:" + CurrentActivityUtil._currentAcitivity);

            clazzName = logic(clazzName, isActivity);

            debug("LoadTimeAnalyser:loadTimeGui2:" + clazzName);

            if (!TextUtils.isEmpty(clazzName))
                PerformanceManager.loadTimePerformanceFlagGuiLoadTime(clazzName);

        } catch (Throwable e) {
            try {
                if (isDebug)
                    e.printStackTrace();
            } catch (Throwable e1) {
                PerformanceManager.storeCrash(e1, "perf", false);
            }
        }
    }

    //页面总时间
    public static void loadTimeTotal(String clazzName, boolean isActivity) {
        try {
            if (map == null)
                initEnv();
            debug("LoadTimeAnalyser:loadTimeTotal1:" + CurrentActivityUtil._currentAcitivity);

            clazzName = logic(clazzName, isActivity);

            debug("LoadTimeAnalyser:loadTimeTotal2:" + clazzName);

            if (!TextUtils.isEmpty(clazzName))
                PerformanceManager.loadTimePerformanceFlagTotalLoadTime(clazzName);

        } catch (Throwable e) {
            try {
                if (isDebug)
                    e.printStackTrace();
            } catch (Throwable e1) {
                PerformanceManager.storeCrash(e1, "perf", false);
            }
        }
    }

    //页面上报
    public static void loadTimeReport(String clazzName, boolean isActivity) {
        try {
            if (map == null)
                initEnv();
            debug("LoadTimeAnalyser:loadTimeReport1:" + CurrentActivityUtil._currentAcitivity);

            clazzName = logic(clazzName, isActivity);

            debug("LoadTimeAnalyser:loadTimeReport2:" + clazzName);

            if (!TextUtils.isEmpty(clazzName))
                PerformanceManager.loadTimePerformanceEnd(clazzName);

        } catch (Throwable e) {
            try {
                if (isDebug)
                    e.printStackTrace();
            } catch (Throwable e1) {
                PerformanceManager.storeCrash(e1, "perf", false);
            }
        }
    }
}
