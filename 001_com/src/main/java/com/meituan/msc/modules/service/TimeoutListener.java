/*
 * Callback interface whose single method receives a duration when a timeout fires.
 */
package com.meituan.msc.modules.service;

public interface TimeoutListener {
    void onTimeout(long duration);
}
