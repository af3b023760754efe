/*
 * Names the five share targets that a share item can represent.
 */
package com.priratia.xgfe.android.module.share;

/**
 * 分享项类型
 */
public enum ShareItemType {

    COPY_LINK,
    QQ_FRIEND,
    QQ_ZONE,
    WX_FRIEND,
    WX_CIRCLE

}
