/*
 * Pairs the class name of the activity where a privacy event happened with that activity's intent,
 * as passed to PrivacyCallback.
 */
package com.rentenia.android.ui.klprivacydialog.export;

import android.content.Intent;

/**
 * 隐私政策弹框入口activity信息封装类
 *
 */
public class PrivacyTarget {
    /**
     * 相关事件发生的activity类名称
     */
    String name;

    /**
     * 相关事件发生的activity的intent对象
     */
    Intent intent;

    static {
        com.meituan.android.paladin.b.c(6904637842822926928L);
    }

    public PrivacyTarget(String name, Intent intent) {
        this.name = name;
        this.intent = intent;
    }

}
