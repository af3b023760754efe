/*
 * Tests the mini program's getVoiceRecord API by invoking it by name on a live MMPActivity. The
 * call opens a VoiceInputDialog. The test plays the recognizer's part by calling VoiceManager's
 * listener methods directly, and the words heard come back through the callback once the buyer
 * taps done. A page is built before each test and destroyed after it. The microphone permission is
 * granted per test, and the last test shows the call failing without it or without params.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.widget.voice.VoiceInputDialog;
import com.priratia.xgfe.android.kmall.component.voice.VoiceManager;
import com.priratia.xgfe.android.kmall.mmp.MMPActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The mini program's voice input (getVoiceRecord), called by name through the /mmp page. */
@RunWith(RobolectricTestRunner.class)
public class GetVoiceRecordApiTest {

    private final List<JSONObject> successes = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();
    /**
     * Built in openThePage from an intent carrying appId and targetPath extras, and torn down in
     * closeThePage.
     */
    private ActivityController<MMPActivity> controller;

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            successes.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
            failures.add(error);
        }

        @Override
        public void onFail() {
        }
    };

    @Before
    public void openThePage() {
        Intent intent = new Intent().putExtra("appId", "kmall-mmp").putExtra("targetPath", "/pages/search/index");
        controller = Robolectric.buildActivity(MMPActivity.class, intent).setup();
    }

    @After
    public void closeThePage() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theWordsHeardGoBackToTheMiniProgramOnceTheMicrophoneIsAllowed() throws Exception {
        // RECORD_AUDIO is granted first, so the API opens the dialog instead of failing on
        // permission.
        Shadows.shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller.get().invokeApi("getVoiceRecord", new JSONObject("{\"sceneToken\":\"kmall-search\"}"), callback);
        // Runs the posted dialog transaction so the fragment can be found by its class-name tag.
        ShadowLooper.idleMainLooper();
        Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag(VoiceInputDialog.class.getName());
        assertNotNull(dialog);

        // the recognizer starts, hears the words, and the buyer taps "done"
        VoiceManager.getInstance().onReadyForSpeech(null);
        // Recognized words travel in a Bundle under SpeechRecognizer.RESULTS_RECOGNITION, the key
        // the platform's recognizer uses.
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("两箱可乐")));
        VoiceManager.getInstance().onPartialResults(heard);
        // Tapping that_s_all ends input with the partial words heard so far.
        dialog.getView().findViewById(R.id.that_s_all).performClick();
        // Advances the main looper by 700 ms so delayed work, the answer included, runs.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);

        assertEquals(1, successes.size());
        // The answer's data field holds the recognized text verbatim.
        assertEquals("两箱可乐", successes.get(0).getString("data"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void theRecognizersLastWordsAfterDoneOfferNoRetry() throws Exception {
        Shadows.shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller.get().invokeApi("getVoiceRecord", new JSONObject("{\"sceneToken\":\"kmall-search\"}"), callback);
        ShadowLooper.idleMainLooper();
        View dialog = controller.get().getSupportFragmentManager().findFragmentByTag(VoiceInputDialog.class.getName()).getView();

        VoiceManager.getInstance().onReadyForSpeech(null);
        // Done is tapped before any words arrive, so the words come through onResults afterwards.
        dialog.findViewById(R.id.that_s_all).performClick();
        // the stop makes the recognizer hand over its final words
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("一箱水")));
        VoiceManager.getInstance().onResults(heard);
        // With final words in hand after done, the retry button stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.restart_again).getVisibility());

        // The delayed answer then carries those final words.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals("一箱水", successes.get(0).getString("data"));
    }

    @Test
    public void withoutTheMicrophoneOrWithoutParamsTheCallFails() throws Exception {
        // No permission is granted in this test, so this call fails on permission.
        controller.get().invokeApi("getVoiceRecord", new JSONObject("{\"sceneToken\":\"kmall-search\"}"), callback);
        ShadowLooper.idleMainLooper();
        // A null params object fails as well.
        controller.get().invokeApi("getVoiceRecord", null, callback);

        // Both calls fail, in call order: the permission failure first, with its message, then the
        // null-params one, with errno 10000.
        assertEquals(2, failures.size());
        assertEquals("GetVoiceRecordApi error: no permissions", failures.get(0).getString("errMsg"));
        assertEquals(10000, failures.get(1).getInt("errno"));
        assertTrue(successes.isEmpty());
    }
}
