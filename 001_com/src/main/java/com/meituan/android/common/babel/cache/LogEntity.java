package com.meituan.android.common.babel.cache;

/**
 * One cached log row: its id, content, time, upload mark, type and level.
 */
public class LogEntity {
    public int _id;
    public String _content;
    public long _time;
    public String _uploaded;
    public String _type;
    public int _level;
}
