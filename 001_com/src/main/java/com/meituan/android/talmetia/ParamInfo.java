package com.meituan.android.talmetia;

/**
 * One parameter of a task or builder. A non-empty source names the registry entry that supplies
 * the value under sourceKey. The registry sets required true where the adapter's parameter is
 * optional (AutoWired optional), so a null value is let through.
 */
public class ParamInfo {
    public String name;
    public boolean required;
    public String source;
    public String sourceKey;
    public String alias;
    public Class<?> type;
}
