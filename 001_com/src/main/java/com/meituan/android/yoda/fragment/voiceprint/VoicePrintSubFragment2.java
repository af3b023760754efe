/*
 * Records microphone audio on a background thread into an in-memory buffer and passes the bytes to
 * the parent verify fragment on the second tap. One button toggles start and stop, keyed by the
 * volatile recording flag that the reader thread also polls. Stop clears the flag, waits for the
 * thread, then stops and releases the AudioRecord. The parent must be a VoicePrintVerifyFragment,
 * because onCreate casts getParentFragment to it.
 */
package com.meituan.android.yoda.fragment.voiceprint;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.fragment.VoicePrintVerifyFragment;

import java.io.ByteArrayOutputStream;

/**
 * The voiceprint way's second step: shows the digits to read and records the user reading them
 * (16 kHz, 16-bit mono, from the microphone); the second tap stops and hands the recording to the
 * verify page.
 */
public class VoicePrintSubFragment2 extends Fragment {
    /**
     * Samples per second; at 16-bit mono this is 32000 bytes of audio per second.
     */
    static final int SAMPLE_RATE = 16000;

    /**
     * Reset on every start, so a new take replaces the last; written by the reader thread and read
     * on the main thread only after stop has joined it.
     */
    private final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
    private VoicePrintVerifyFragment verifyFragment;
    private TextView recordButton;
    private AudioRecord recorder;
    private Thread reader;
    private volatile boolean recording;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if this step is hosted by any other parent.
        verifyFragment = (VoicePrintVerifyFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_voiceprint_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.yoda_voiceprint_digits)).setText(verifyFragment.getDigits());
        recordButton = view.findViewById(R.id.yoda_voiceprint_record);
        recordButton.setOnClickListener(v -> {
            // stop runs before toByteArray, so the reader thread has finished writing when the
            // bytes are taken.
            if (recording) {
                stop();
                verifyFragment.submitVoice(recorded.toByteArray());
            } else {
                start();
            }
        });
    }

    private void start() {
        // At least 3200 bytes, which is 1600 samples or 100 ms at 16 kHz; this also covers a
        // negative error result from getMinBufferSize.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        recorded.reset();
        recorder.startRecording();
        // Set before the thread starts, so the loop does not exit on its first check.
        recording = true;
        reader = new Thread(() -> {
            byte[] buffer = new byte[size];
            while (recording) {
                // Results of zero or below are skipped, and the loop keeps polling until the flag
                // clears.
                int read = recorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    recorded.write(buffer, 0, read);
                }
            }
        });
        reader.start();
        recordButton.setText(R.string.yoda_voiceprint_stop);
    }

    private void stop() {
        // The loop exits after its current read returns; join waits for that, so no read runs on a
        // released recorder.
        recording = false;
        try {
            reader.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status; the recorder is still stopped and released below.
            Thread.currentThread().interrupt();
        }
        recorder.stop();
        recorder.release();
        recorder = null;
        recordButton.setText(R.string.yoda_voiceprint_record_again);
    }

    @Override
    public void onPause() {
        // Leaving mid-recording frees the microphone but submits nothing; the next start resets
        // the buffer.
        if (recording) {
            stop();
        }
        super.onPause();
    }
}
