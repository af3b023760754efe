package com.meituan.android.talmetia;

/**
 * One parameter of a task or builder. A non-empty source names the registry entry that supplies
 * the value under sourceKey.
 */
public class ParamInfo {
    public String name;
    public boolean required;
    public String source;
    public String sourceKey;
    public String alias;
    public Class<?> type;
}
