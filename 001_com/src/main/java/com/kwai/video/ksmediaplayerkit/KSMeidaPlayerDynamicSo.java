// Stand-in for the outside player kit's native-library loader (a decoder engine, not rebuilt): the
// library is never loaded here.
package com.kwai.video.ksmediaplayerkit;

final class KSMeidaPlayerDynamicSo {
    private KSMeidaPlayerDynamicSo() {
    }

    static boolean isNotReady() {
        return true;
    }
}
