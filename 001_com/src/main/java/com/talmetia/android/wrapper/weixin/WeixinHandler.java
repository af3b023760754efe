/*
 * Marker type with no methods, stored by WeixinRegistry per process name.
 */
package com.talmetia.android.wrapper.weixin;

public interface WeixinHandler {
}
