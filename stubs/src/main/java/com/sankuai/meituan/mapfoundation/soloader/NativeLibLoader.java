// Stands in for the map foundation's native-library loader (the maker's SDK, not served): loads
// the libraries from the app's library path; there is nothing to download.
package com.sankuai.meituan.mapfoundation.soloader;

public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    /** Loads each library in turn; the first missing one is told to the callback and ends the load with false. */
    public static boolean loadLibraries(LoadCallback callback, String... libraries) {
        for (String library : libraries) {
            try {
                System.loadLibrary(library);
            } catch (UnsatisfiedLinkError e) {
                if (callback != null) {
                    callback.loadCallback(false, library + ": " + e.getMessage());
                }
                return false;
            }
        }
        return true;
    }
}
