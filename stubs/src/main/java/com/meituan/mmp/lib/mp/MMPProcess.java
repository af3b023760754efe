// Stand-in for the MMP mini-program SDK's process table (not in the first commit): the app's main
// process and its mini-program processes, known by name, and the state each is in.
package com.meituan.mmp.lib.mp;

import android.app.Application;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMPProcess {
    public enum ProcessState {
        RUNNING,
        STOPPED
    }

    public static final MMPProcess MAIN = new MMPProcess("");
    public static final MMPProcess MINI_APP = new MMPProcess(":mmp");

    private static final Map<MMPProcess, ProcessState> STATES = new HashMap<>();

    static {
        STATES.put(MAIN, ProcessState.RUNNING);
    }

    private final String suffix;

    private MMPProcess(String suffix) {
        this.suffix = suffix;
    }

    public String getProcessName() {
        return Application.getProcessName() == null ? suffix : packageName() + suffix;
    }

    private static String packageName() {
        String name = Application.getProcessName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(0, colon);
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    /** The known process of that name, or null. */
    public static MMPProcess getProcessByName(String name) {
        for (MMPProcess process : new MMPProcess[]{MAIN, MINI_APP}) {
            if (process.getProcessName().equals(name)) {
                return process;
            }
        }
        return null;
    }

    public static synchronized Map<MMPProcess, ProcessState> checkAllProcessStates() {
        Map<MMPProcess, ProcessState> states = new LinkedHashMap<>();
        for (MMPProcess process : new MMPProcess[]{MAIN, MINI_APP}) {
            ProcessState state = STATES.get(process);
            states.put(process, state == null ? ProcessState.STOPPED : state);
        }
        return states;
    }

    static synchronized void setState(MMPProcess process, ProcessState state) {
        STATES.put(process, state);
    }
}
