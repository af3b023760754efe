// Stand-in for the outside player kit's error (the kit itself is a decoder engine, not rebuilt).
package com.kwai.video.ksmediaplayerkit;

public class KSMediaPlayerException extends Exception {
    public KSMediaPlayerException(String message) {
        super(message);
    }

    public KSMediaPlayerException(Throwable cause) {
        super(cause);
    }
}
