package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Takes the data a TimedAttachDataCallback adds to a page's first-screen record.
 */
public interface TimedAttachDataListener {
}
