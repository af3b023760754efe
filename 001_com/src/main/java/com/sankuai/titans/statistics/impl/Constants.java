/*
 * Collects the string keys used when reporting statistics: camel-case type names, most of them
 * paired with a numeric code string, plus four lowercase hyphenated names declared at the end.
 * Every member is a public static final String, so each value is a compile-time constant that Java
 * copies into the classes that use it. A changed value here therefore reaches another module only
 * after that module is recompiled. The constants are grouped first by monitoring kind (business,
 * user) and then by data kind (timing, exception, bridge callback, bridge effect).
 */
package com.sankuai.titans.statistics.impl;

/**
 * Has no state and no methods of its own; it only serves as a namespace for the keys below.
 */
public class Constants {

    // ============ 按监控类型划分 ============

    // ------- 业务相关 ------

    // Horn加载Callback次数统计
    public static final String HORN_CALL_BACK_COUNT = "HornCallbackCount";
    // Horn加载Callback次数统计，离线包
    public static final String HORN_CALL_BACK_COUNT_OFFLINE = "32040";
    // Horn加载Callback次数统计，WebView
    public static final String HORN_CALL_BACK_COUNT_WEB_VIEW = "32041";
    // Horn加载Callback次数统计，离线包上报
    public static final String HORN_CALL_BACK_COUNT_OFFLINE_REPORT = "32042";

    // loadUrl监测, WebView从调用loadUrl到返回结果
    public static final String WEB_LOAD_URL = "WebLoadURL";
    /**
     * Declared as the code that goes with WEB_LOAD_URL; most type names below are followed by a
     * _CODE constant in the same way.
     */
    public static final String WEB_LOAD_URL_CODE = "32000";

    // Horn WebView事件下发失败
    public static final String HORN_WEB_VIEW_FAILURE = "HornWebviewFailure";
    public static final String HORN_WEB_VIEW_FAILURE_CODE = "12290";

    /**
     * This type name has no header comment, but it and the code on the next line follow the same
     * name-and-code pairing as the entries above.
     */
    public static final String WEB_KERNEL_RESOURCE_FAILURE = "WebKernelResourceFailure";
    public static final String WEB_KERNEL_RESOURCE_FAILURE_CODE = "12380";

    // WebView创建开始
    public static final String WEB_CREATE_START = "WebInitialStart";
    public static final String WEB_CREATE_START_CODE = "32080";

    // Horn配置解析异常
    public static final String HORN_PARSE_EXCEPTION = "HornParseException";
    /**
     * HORN_PARSE_EXCEPTION has three codes, one for each of the suffixes WEB_VIEW, OFFLINE and
     * OFFLINE_REPORT. This matches the three codes listed under HORN_CALL_BACK_COUNT above, which
     * has no plain _CODE constant of its own.
     */
    public static final String HORN_PARSE_EXCEPTION_WEB_VIEW_CODE = "12331";
    public static final String HORN_PARSE_EXCEPTION_OFFLINE_CODE = "12330";
    public static final String HORN_PARSE_EXCEPTION_OFFLINE_REPORT_CODE = "12332";

    // 网页关键元素被拦截
    public static final String JAVA_SCRIPT_INTERCEPT = "JavaScriptIntercept";
    /**
     * The constant name is spelled INTERCEPTE, unlike the type name above, and callers must use it
     * exactly as spelled.
     */
    public static final String JAVA_SCRIPT_INTERCEPTE_CODE = "12400";

    // web页面401/403/503等状态码错误回调异常
    public static final String TYPE_RESPONSE_FAIL = "WebResponseFailure";
    /**
     * No separate type name is declared for CODE_RESPONSE_RESOURCE_FAIL; the single type name of
     * this block comes before both codes.
     */
    public static final String CODE_RESPONSE_FAIL = "12080";
    // web页面资源请求的某个404/503等状态码错误回调异常
    public static final String CODE_RESPONSE_RESOURCE_FAIL = "12081";

    // web加载出现cookie为空的错误回调异常
    public static final String TYPE_COOKIE_FAIL = "WebPresetCookieFailure";
    public static final String CODE_COOKIE_FAIL = "12020";

    // web加载发生异常
    public static final String TYPE_RECEIVED_ERROR = "WebReceivedError";
    public static final String CODE_RECEIVED_ERROR = "12360";

    // WebView初始化失败与SSL错误
    public static final String TYPE_WEB_INIT_FAIL = "WebInitialFailure";
    public static final String CODE_WEB_INIT_FAIL = "12340";
    /**
     * SSL errors have their own type name and code, even though they sit under the same header
     * comment as initialization failure.
     */
    public static final String TYPE_SSL_FAIL = "WebReceivedSSLError";
    public static final String CODE_SSL_FAIL = "12350";

    // 插件加载框架异常
    public static final String TYPE_PLUGIN_EXCEPTION = "WebPluginException";
    public static final String CODE_PLUGIN_EXCEPTION = "12040";

    // Bridge桥jump协议未处理
    public static final String CODE_JUMP_NOT_HANDLE = "12051";
    public static final String CODE_JUMP_EXCEPTION = "12052";
    public static final String TYPE_WEB_JUMP_APP_FAIL = "WebJumpAppFailure";
    // ------- 用户相关 ------

    // Bridge打点

    public static final String BRIDGE_TITANS_STATUS = "610";
    // ============ 按数据定义划分 ============

    // ------- 1、性能指标（timing）相关 ------

    // 从点击事件触发之后到发起请求前的总耗时
    public static final String TIMING_NATIVE_LOAD = "NativeLoadTime";
    /**
     * The timing entries keep the same type-and-code pairing, and the FSP variants below (22030,
     * 22040) mirror PageLoad and FullPageLoad.
     */
    public static final String TIMING_NATIVE_LOAD_CODE = "22000";
    // 页面加载总耗时
    public static final String TIMING_PAGE_LOAD = "PageLoad";
    public static final String TIMING_PAGE_LOAD_CODE = "22010";
    // 页面渲染总耗时
    public static final String TIMING_FULL_PAGE_LOAD = "FullPageLoad";
    public static final String TIMING_FULL_PAGE_LOAD_CODE = "22020";

    // 页面加载总耗时（FSP）
    public static final String RENDER_PAGE_LOAD = "PageLoadFSP";
    public static final String RENDER_PAGE_LOAD_CODE = "22030";
    // 页面渲染总耗时（FSP）
    public static final String RENDER_FULL_PAGE_LOAD = "FullPageLoadFSP";
    public static final String RENDER_FULL_PAGE_LOAD_CODE = "22040";

    // Bridge耗时打点
    public static final String BRIDGE_TIME = "NativeBridgeTime";
    /**
     * BridgeTimingInfo declares private constants with these same two strings, so a change made
     * here does not reach that class.
     */
    public static final String BRIDGE_TIME_CODE = "42000";

    //titans-timing
    public static final String NAME_TITANS_TIMING = "titans-timing";


    // ------- 2、异常上报相关 ------
    //titans-exception
    public static final String NAME_TITANS_EXCEPTION = "titans-exception";

    // ------- 3、Bridge回调（fail）相关 ------

    //titans-bridge-callback
    public static final String NAME_TITANS_BRIDGE_CALLBACK = "titans-bridge-callback";

    // ------- 4、Bridge效果监测相关 ------

    //titans-business
    public static final String NAME_TITANS_BUSINESS = "titans-business";

}
