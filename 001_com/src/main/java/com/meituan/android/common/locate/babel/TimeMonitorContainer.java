package com.meituan.android.common.locate.babel;

/** The reporting contract of the location timing monitors. */
public class TimeMonitorContainer {

    /** A monitor that pushes its gathered values to the babel service once. */
    public interface BabelPushHandler {
        void push(PushListener listener);
    }

    /** Told the monitor's state after a push: 2 once the report has run. */
    public interface PushListener {
        void onStateChanged(int state);
    }
}
