/*
 * A single shared instance serves as the speech recognizer's listener. startRecording starts a
 * round. The recognizer then calls back into this object, which keeps the latest text in result
 * and passes start, error and stop to the VoiceCallback. setCallback must come first or the events
 * are dropped. getResult is meant to be read once onRecordStop has fired.
 */
package com.priratia.xgfe.android.kmall.component.voice;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.voice.callback.VoiceCallback;

import java.util.ArrayList;

/**
 * Voice input through the system speech recognizer: one round at a time, the text it heard kept
 * as the result, the round's start, error and stop told to the callback.
 */
public final class VoiceManager implements RecognitionListener {
    private static final VoiceManager INSTANCE = new VoiceManager();

    private SpeechRecognizer recognizer;
    private VoiceCallback callback;
    /**
     * This is reset to an empty string at the start of each round, and holds the top hypothesis of
     * the latest partial or final results.
     */
    private String result = "";

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    public String getResult() {
        return result;
    }

    public void startRecording() {
        result = "";
        // When recognition is unavailable, the same path as a recognizer failure is taken, so the
        // callback sees only onRecordError.
        if (!SpeechRecognizer.isRecognitionAvailable(KmallApplication.getAppContext())) {
            onError(SpeechRecognizer.ERROR_CLIENT);
            return;
        }
        // The recognizer is created once, on the application context, and reused by later rounds.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(KmallApplication.getAppContext());
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Partial results let result fill in while the user is still speaking.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    public void stopRecording() {
        if (recognizer != null) {
            // stopListening only ends capture; the recognizer still delivers onResults or onError
            // afterwards.
            recognizer.stopListening();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (callback != null) {
            callback.onRecordStart();
        }
    }

    /**
     * The error code is dropped; every failure looks the same to the callback.
     */
    @Override
    public void onError(int error) {
        if (callback != null) {
            callback.onRecordError();
        }
    }

    @Override
    public void onResults(Bundle results) {
        // Final results overwrite any partial text before onRecordStop lets the caller read it.
        keepText(results);
        if (callback != null) {
            callback.onRecordStop();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        keepText(partialResults);
    }

    /**
     * Entry 0 of RESULTS_RECOGNITION is the recognizer's most likely text. A missing or empty list
     * leaves the previous text in place, so an empty final answer keeps the last partial one.
     */
    private void keepText(Bundle bundle) {
        ArrayList<String> texts = bundle == null ? null
                : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty() && texts.get(0) != null) {
            result = texts.get(0);
        }
    }

    /**
     * These recognizer events are not used.
     */
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
