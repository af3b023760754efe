/*
 * Data holder kept by @Keep from shrinking; pairs mainBundle with its subBundlesList and a
 * needMain int, and ResEntity holds a list of these.
 */
package com.sankuai.meituan.ipredownload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.turbo.annotations.JsonType;

import java.util.List;

@Keep
@JsonType
public class MainSubBundleEntity {
    static {
        PaladinLoader.register(-5558466523092707403L);
    }

    public List<String> subBundlesList;
    public String mainBundle;
    public int needMain;
}
