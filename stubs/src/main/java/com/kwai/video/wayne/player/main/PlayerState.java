// Stand-in for the outside video player's state enum (a decoder library, not served): its states in
// the order the media player kit's constants list them.
package com.kwai.video.wayne.player.main;

public enum PlayerState {
    Idle,
    Initialized,
    Preparing,
    Prepared,
    Started,
    Playing,
    Paused,
    Completion,
    Stopped,
    Error
}
