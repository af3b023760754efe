// Stand-in for the outside player kit's player interface (a decoder engine, not rebuilt): no member of it
// is called in the program.
package com.kwai.video.ksmediaplayerkit;

public interface IKSMediaPlayer {
}
