/*
 * Defines report table names and the tag keys written into them. FieldType turns a stage name into
 * three keys by appending _start, _end and _cost, so one stage yields matching start, end and
 * duration entries. Each nested class names one table in TABLENAME, is itself a FieldType for that
 * whole flow, and holds static FieldType instances for its sub-stages, built once when the class
 * is initialized.
 */
package com.meituan.android.common.locate.babel;

public class CategoryConstant {
    /**
     * 1.每一个字段都建议写死,这样分析时能快速定位到是哪一个字段
     * 2.按照流程、模块分包分类写表 <br>
     * 3.最终避免用这么长的引用,写短点 <br>
     * 4.下面的初始值必须写死,不能改 <br>
     * 5.命名用驼峰
     */

    public static final String BABEL_FIELD_APPID = "pkgname";

    public static final String BABEL_FIELD_VERSION = "ver";

    /**
     * Suffixes added to a stage name; e.g. "net_io" becomes "net_io_start", "net_io_end" and
     * "net_io_cost".
     */
    public static final String BABEL_FIELD_START = "_start";
    public static final String BABEL_FIELD_COST = "_cost";
    public static final String BABEL_FIELD_END = "_end";

    /**
     * Only the stage name is stored; each key method builds a new string on every call, so map
     * lookups rely on equal string content, not on the same object.
     */
    public static class FieldType {
        private String tag;
        public FieldType(String tag){
            this.tag = tag;
        }
        public String startTag(){
            return tag + BABEL_FIELD_START;
        }

        public String endTag(){
            return tag + BABEL_FIELD_END;
        }

        public String costTag(){
            return tag + BABEL_FIELD_COST;
        }
    }

    /**
     * Keys for the first-locate table; a FirstLocate instance itself gives the whole-flow keys
     * first_start, first_end and first_cost.
     */
    public static class FirstLocate extends FieldType{
        public static final String TABLENAME = "locator_first_locate";
        public static FieldType sGpsLocate;
        public static FieldType sBusinessLocate;
        public static FieldType sBusinessInit;
        public static FieldType sBusinessLoaderInit;

        public FirstLocate(){
            super("first");
        }

        static {
            // Built once during class initialization, so every reader of these fields sees the
            // same instances.
            sGpsLocate = new FieldType("gps_locate");
            sBusinessLocate = new FieldType("bzniz_locate");
            sBusinessInit = new FieldType("bzniz_init");
            sBusinessLoaderInit = new FieldType("bznizloader_init");
        }
    }

    public static class GearLocate extends FieldType{
        public static final String TABLENAME = "locator_startup_locate";
        /**
         * A plain key with no suffixes, separate from the FieldType stages below.
         */
        public static final String REQID = "gears_locate_id";
        public static FieldType sCacheLocate;
        public static FieldType sJsonBuild;
        public static FieldType sNetProcess;
        public static FieldType sJsonParse;
        public static FieldType sCacheTrackUpdate;

        /**
         * Whole-flow keys for this table are gears_locate_start, gears_locate_end and
         * gears_locate_cost.
         */
        public GearLocate(){
            super("gears_locate");
        }

        static {
            sCacheLocate = new FieldType("cache_locate");
            sJsonBuild = new FieldType("json_build");
            sNetProcess = new FieldType("net_io");
            sJsonParse = new FieldType("json_parse");
            sCacheTrackUpdate = new FieldType("cachetrack_update");
        }
    }

    public static class InitStage extends FieldType{
        public static final String TABLENAME = "locator_startup_init";
        public static FieldType sAppListPrvd;
        public static FieldType sAppAddList;
        public static FieldType sRadioWifiBlePrvd;
        public static FieldType sGlobalStorage;
        public static FieldType sMegrezInit;
        public static FieldType sSystemLocate;
        public static FieldType sMegreStart;
        public static FieldType sTrackRecord;

        public InitStage(){
            super("init");
        }

        static {
            // Assignment order differs from declaration order; this has no effect, since each
            // field gets its own instance.
            sAppListPrvd = new FieldType("applistprvd_init");
            sAppAddList = new FieldType("addapplist_do");
            sRadioWifiBlePrvd = new FieldType("wifiradiobleprvd_init");
            sGlobalStorage = new FieldType("globalsp_init");
            sSystemLocate = new FieldType("syslocator_init");
            sMegreStart = new FieldType("megrez_start");
            sTrackRecord = new FieldType("navitrack_init");
            sMegrezInit = new FieldType("megrez_init");
        }
    }

    /**
     * The keys here are fixed single names, not FieldType stages, so FieldType adds no _start,
     * _end or _cost suffixes to them.
     */
    public static class FullSpeedLocate extends FieldType{
        public static final String TABLENAME = "locate_startup_perf";
        public static final String LOCATE_SDK = "sdkver";
        public static final String LOCATE_LOAD_START = "startloadertime";
        public static final String LOCATE_NET_COST = "initcost";
        public static final String LOCATE_POST_START = "posttasktime";
        public static final String LOCATE_POST_END = "arrivaltime";
        public static final String LOCATE_FIRST_LOCATION = "returnlocation";
        public static final String LOCATE_INIT_START = "initstart";
        public static final String LOCATE_RESULT = "result";
        public static final String LOCATE_TYPE = "location_type";
        public static final String LOCATE_EXCEPTION = "exception";

        /**
         * The inherited full_speed stage gives the only derived keys in this table:
         * full_speed_start, full_speed_end and full_speed_cost.
         */
        public FullSpeedLocate(){
            super("full_speed");
        }
    }


}
