package com.sankuai.meituan.mapsdk.maps.model;

/**
 *平台
 */

public enum Platform {
    /**
     * Reordering these constants changes their ordinal() values and compareTo order.
     */
    NATIVE,   //原生
    MRN,      //MRN
    FLUTTER,  //Flutter
    MMP,      //小程序
    MSI,
    MSC
}
