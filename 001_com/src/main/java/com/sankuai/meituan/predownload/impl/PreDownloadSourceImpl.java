/*
 * Empty IPreDownloadSource implementation; its static block only records the class with
 * PaladinLoader.
 */
package com.sankuai.meituan.predownload.impl;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.ipredownload.IPreDownloadSource;

public class PreDownloadSourceImpl implements IPreDownloadSource {

    static {
        PaladinLoader.record(-2426668211881011200L);
    }
}
