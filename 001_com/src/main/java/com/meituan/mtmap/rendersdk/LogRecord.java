// Stand-in for the map renderer SDK's log sink (outside code, not served; the renderer is a plain
// stand-in that writes no log): the base a host extends to receive the renderer's records, with the
// severities and events whose ordinals the records carry.
package com.meituan.mtmap.rendersdk;

public abstract class LogRecord {
    public enum EventSeverity {
        Debug,
        Info,
        Warning,
        Error
    }

    public enum Event {
        General,
        Style,
        Tile
    }

    public abstract void onRecord(int severity, int event, long code, String message);

    public abstract void onAlarmRecord(int severity, int event, long code, String codeString, String message);
}
