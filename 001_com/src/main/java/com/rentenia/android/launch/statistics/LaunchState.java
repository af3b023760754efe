/*
 * Holds the launch classification state that the statistics classes share. This is an explicit
 * cold-launch flag set at app attach, a one-element queue holding the kind of the latest created
 * activity, and the home, container and low-power labels added to reports.
 */
package com.rentenia.android.launch.statistics;

import android.os.SystemClock;

import com.meituan.android.paladin.b;

import java.util.LinkedList;

public class LaunchState {
    private static Boolean coldLaunch = null;
    private static long startTime = 0L;

    static {
        b.c(2155597844456395605L);
    }

    private static int entryCount = -1;
    private static LinkedList<Character> stateQueue = new LinkedList<>(); // 双端队列，只保留最近一次进入的Activity状态
    public final static char STATE_MAIN = 'M';
    public final static char STATE_SPLASH = 'S';
    public final static char STATE_OTHER = 'O';

    /**
     * The report labels default to normal, native and "0"; only home and container have setters.
     */
    private static String home = "normal";
    private static String container = "native";

    private static String lowPowerEnabled = "0";

    public static String getLowPowerEnabled() {
        return lowPowerEnabled;
    }

    public static void setContainer(String container) {
        LaunchState.container = container;
    }

    public static void setHome(String home) {
        LaunchState.home = home;
    }

    public static String getContainer() {
        return container;
    }

    public static String getHome() {
        return home;
    }

    /**
     * 是否冷启动
     */
    public static boolean isColdLaunch() {
        // A flag set by setColdLaunch takes precedence. Only when it was never set do the entry
        // count and the queued state decide.
        if (coldLaunch != null) {
            return coldLaunch;
        }
        // 未能判断栈顶时，按入口记录判断
        return entryCount == 0 && stateQueue.get(0) == STATE_MAIN;
    }

    /**
     * 是否热启动
     */
    public static boolean isHotLaunch() {
        if (coldLaunch != null) {
            return !coldLaunch;
        }
        if (entryCount == 0) {
            return false;
        }
        // 未能判断栈顶时，按入口记录判断
        return stateQueue.get(0) == STATE_MAIN;
    }

    public static void recordState(Character state) {
        // Appending and then dropping the head keeps at most one element, so get(0) is the latest
        // recorded state.
        stateQueue.addLast(state);
        if (stateQueue.size() > 1) {
            stateQueue.removeFirst();
        }
    }

    public static void recordStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void setColdLaunch(boolean coldLaunch) {
        LaunchState.coldLaunch = coldLaunch;
    }
}
