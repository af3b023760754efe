// Stand-in for the MMP mini-program SDK's process watcher (not in the first commit): tells listeners
// when a mini-program process dies.
package com.meituan.mmp.lib.mp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessManager {
    public interface ProcessDieListener {
        void onProcessDie(MMPProcess process);
    }

    private static final List<ProcessDieListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addProcessDieListener(ProcessDieListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeProcessDieListener(ProcessDieListener listener) {
        LISTENERS.remove(listener);
    }

    /** Marks the process stopped and tells every listener. */
    public static void notifyProcessDie(MMPProcess process) {
        MMPProcess.setState(process, MMPProcess.ProcessState.STOPPED);
        for (ProcessDieListener listener : LISTENERS) {
            listener.onProcessDie(process);
        }
    }
}
