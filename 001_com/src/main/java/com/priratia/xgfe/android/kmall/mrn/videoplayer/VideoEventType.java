package com.priratia.xgfe.android.kmall.mrn.videoplayer;

/**
 * The direct events that the MRN video player sends to JS; each name is also the JS callback prop
 * that receives it.
 */
public enum VideoEventType {
    /** A player's state changed; the payload's "state" tells which (see VideoPlayerEventType). */
    PLAYER_STATE_CHANGE("onPlayerStateChange");

    private final String eventName;

    VideoEventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
