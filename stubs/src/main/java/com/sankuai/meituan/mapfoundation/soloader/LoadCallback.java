// Stands in for the map foundation's native-library loader callback (the maker's SDK, not served).
package com.sankuai.meituan.mapfoundation.soloader;

/** Told when a library could not be had (loadStatus false) with why. */
public interface LoadCallback {
    void loadCallback(boolean loadStatus, String msg);
}
