/*
 * Immutable report of an error raised by a plugin during a container lifecycle step. It holds the
 * container Context, scheme, lifecycle type and name, plugin name and version, the URL being
 * loaded and the error text. Callers can pass either a Throwable or a ready string; the Throwable
 * form turns the exception into its stack trace text with Log.getStackTraceString and delegates,
 * so both paths store the error as a String.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

import android.content.Context;
import android.util.Log;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.titans.protocol.utils.UrlUtils;

public class PluginErrorInfo {

    static {
        PaladinLoader.record(-9105074043640696466L);
    }

    /**
     * Delegates to the String constructor after rendering the throwable, so the report keeps only
     * text and no reference to the exception object.
     */
    public PluginErrorInfo(Context context, String scheme, LifeCycleType type, String lifecycle, String pluginName, String pluginVersion, String errorUrl, Throwable error) {
        this(context, scheme, type, lifecycle, pluginName, pluginVersion, errorUrl, Log.getStackTraceString(error));
    }

    /**
     * Keeps the given Context reference as passed; the report holds onto it for as long as the
     * report itself is reachable.
     */
    public PluginErrorInfo(Context context, String scheme, LifeCycleType type, String lifecycle, String pluginName, String pluginVersion, String errorUrl, String error) {
        this.type = type;
        this.lifecycle = lifecycle;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.errorUrl = errorUrl;
        this.error = error;
        this.context = context;
        this.scheme = scheme;
    }

    /***
     * 插件所属容器的Context
     */
    private final Context context;

    /***
     * scheme
     */
    private final String scheme;

    /***
     * 插件生命周期类型
     */
    private final LifeCycleType type;

    /***
     * 插件生命周期名称
     */
    private final String lifecycle;

    /***
     * 插件名称
     */
    private final String pluginName;

    /***
     * 插件版本号
     */
    private final String pluginVersion;

    /***
     * 出现异常加载的URL
     */
    private final String errorUrl;

    /***
     * 出现的异常信息
     */
    private final String error;

    public Context getContext() {
        return context;
    }

    public String getError() {
        return error;
    }

    /**
     * The stored URL passes through UrlUtils.clearQueryAndFragment on each read, while the other
     * getters return their fields unchanged.
     */
    public String getErrorUrl() {
        return UrlUtils.clearQueryAndFragment(errorUrl);
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getScheme() {
        return scheme;
    }

    public LifeCycleType getType() {
        return type;
    }

}
