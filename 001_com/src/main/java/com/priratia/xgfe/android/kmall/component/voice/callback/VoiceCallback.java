package com.priratia.xgfe.android.kmall.component.voice.callback;

/**
 * What the voice input hears of a recording round: it started, it failed, it stopped.
 */
public interface VoiceCallback {
    void onRecordStart();

    void onRecordError();

    void onRecordStop();
}
