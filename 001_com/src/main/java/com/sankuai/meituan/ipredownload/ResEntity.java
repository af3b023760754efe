/*
 * Data holder kept by @Keep that groups a list of bundle names, a list of MainSubBundleEntity
 * pairs, a channel string and the isDDD flag.
 */
package com.sankuai.meituan.ipredownload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.turbo.annotations.JsonType;

import java.util.List;

@Keep
@JsonType
public class ResEntity {
    static {
        PaladinLoader.register(9167711337827686133L);
    }

    public List<String> bundleNameList;
    public List<MainSubBundleEntity> mainSubBundleEntityList;
    public String channel;
    public boolean isDDD;
}
