// Stand-in for the Kwai player's native-library loader (a decoder SDK no registry serves): the native
// player library is never loaded here.
package com.kwai.video.player;

public final class PlayerLibraryLoader {
    private PlayerLibraryLoader() {
    }

    public static boolean isLoaded() {
        return false;
    }
}
