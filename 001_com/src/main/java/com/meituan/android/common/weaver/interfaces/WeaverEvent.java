package com.meituan.android.common.weaver.interfaces;

/**
 * An event woven into the page monitor.
 */
public class WeaverEvent {
}
