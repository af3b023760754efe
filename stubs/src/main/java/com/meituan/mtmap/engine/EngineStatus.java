// Stands in for the map engine library's status (the maker's renderer SDK, not served): whether
// its native libraries were loaded.
package com.meituan.mtmap.engine;

public final class EngineStatus {
    private static volatile boolean libraryLoaded;

    private EngineStatus() {
    }

    public static void setLibraryLoaded(boolean loaded) {
        libraryLoaded = loaded;
    }
}
