// Stand-in for the outside player kit's player (a decoder engine, not rebuilt). The kit plays only once
// its licence server has verified the start (KSMediaPlayerConfig.init), which can't be had and is always
// refused, so no player is made: the builder hands the refusal on as a KSMediaPlayerException.
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;

final class KSMediaPlayerImpl implements IKSMediaPlayer {
    KSMediaPlayerImpl(KSMediaPlayerBuilder builder, WaynePlayerBuilder wayneBuilder) {
        throw new IllegalStateException("player kit not started: licence not verified");
    }
}
