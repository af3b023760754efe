package com.meituan.epassport.base;

/**
 * A tab's fragment that reloads when its tab is touched again.
 */
public interface TabRefreshable {
    void refresh();
}
