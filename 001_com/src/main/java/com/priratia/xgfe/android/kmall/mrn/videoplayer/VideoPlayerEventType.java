package com.priratia.xgfe.android.kmall.mrn.videoplayer;

/** The player states that VideoPlayerPlayView reports to the MRN side, with the value JS reads. */
public enum VideoPlayerEventType {
    STATE_ON_PAUSED("paused"),
    STATE_ON_OVER("over"),
    STATE_ON_CLOSED("closed");

    private final String state;

    VideoPlayerEventType(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
