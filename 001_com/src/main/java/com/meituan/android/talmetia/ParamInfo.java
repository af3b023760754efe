package com.meituan.android.talmetia;

/**
 * One parameter of a task or builder. A non-empty source names the registry entry that supplies
 * the value under sourceKey. required is the registry table's name for the adapter's optional
 * flag: true where the value may be left empty (null, or a primitive's zero).
 */
public class ParamInfo {
    public String name;
    public boolean required;
    public String source;
    public String sourceKey;
    public String alias;
    public Class<?> type;
}
