package com.meituan.android.common.kitefly;

import java.util.List;

/** The kitefly settings: merging of real-time logs, the tags never sent, where each log type goes, the start delay. */
public class ConfigBean {
    public boolean merge_log;
    public List<String> black_list;
    public List<Category> category_list;
    /** Seconds before the statistics start, 0 for the default. */
    public int delay;

    public static class Category {
        public List<String> type;
        public String category;
        public String path;
    }
}
