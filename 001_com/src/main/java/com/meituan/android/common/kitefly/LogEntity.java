package com.meituan.android.common.kitefly;

/** One log kept in the kitefly database: its row id, type (tag), status (0 real-time, 1 not), time and content. */
public class LogEntity {
    public long _id;
    public String _type;
    public int _status;
    public long _time;
    public String _token;
    public String _channel;
    /** The log as the JSON that LogConvertor builds for it. */
    public String _content;
}
