package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Stand-in for the page monitor's FFPLogEvent (outside code): a page's first-screen start event with the
 * log types decided for it, a bit set (type 0: none).
 */
public class FFPLogEvent {
    public final FFPStartEvent startEvent;
    public final int enableType;

    public FFPLogEvent(FFPStartEvent startEvent, int enableType) {
        this.startEvent = startEvent;
        this.enableType = enableType;
    }

    public boolean isEnable(int type) {
        return (enableType & type) != 0;
    }

    @Override
    public String toString() {
        return "FFPLogEvent{" + startEvent + ", enableType=" + enableType + "}";
    }
}
