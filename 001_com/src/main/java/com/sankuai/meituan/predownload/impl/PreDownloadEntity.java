/*
 * Top-level pre-download config payload: a version string and the list of rules, each one a
 * PreDownloadBean.
 */
package com.sankuai.meituan.predownload.impl;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.turbo.annotations.JsonType;

import java.util.List;

/**
 * 类PreDownloadEntity的说明：预下载dd配置内容
 */
@Keep
@JsonType
public class PreDownloadEntity {

    public String version;

    public List<PreDownloadBean> config;

    static {
        PaladinLoader.record(2524358521848707831L);
    }
}
