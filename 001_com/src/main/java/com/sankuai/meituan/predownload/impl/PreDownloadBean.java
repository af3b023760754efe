/*
 * Plain data for one pre-download rule: the load type, the resource entries to fetch, and either a
 * full router URL or the scheme, host, path and query parameter names used for custom routing.
 */
package com.sankuai.meituan.predownload.impl;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.turbo.annotations.JsonType;
import com.sankuai.meituan.ipredownload.ResEntity;

import java.util.List;
import java.util.Set;

@Keep
@JsonType
public class PreDownloadBean {
    //预下载类型，homepage：首屏预下载；category：金刚区预下载；asNeed：按需下载
    public String preloadType;

    //需要预下载的bundle信息
    public List<ResEntity> resList;

    //路由url
    public String routerURL;

    //自定义路由相关变量
    public String routerScheme;
    public String routerHost;
    public String routerPath;
    public Set<String> routerQueryParameterNames;

    static {
        PaladinLoader.record(8376108818512696464L);
    }
}
