/*
 * Drives the voiceprint check end to end in Robolectric: a host activity starts YodaConfirm for a
 * request opened with the voiceprint type. The test then walks the page's child fragments from the
 * intro step to the reading step, and feeds the recorder generated PCM through ShadowAudioRecord.
 * The first test covers a silent take that is refused and then one that passes. The second covers
 * granting the microphone at the system prompt. The outcomes list and the static recorder source
 * are shared state.
 */
package com.meituan.android.yoda.fragment;

import static com.meituan.android.yoda.fragment.SliderDialogFragmentTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.network.VerifyRequester;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The voiceprint way of a Yoda check: the user reads the service's digits into the microphone. */
@RunWith(RobolectricTestRunner.class)
public class VoicePrintVerifyFragmentTest {
    /**
     * Holds each response as "passed <code>"; comparing it with a one-element list also catches a
     * second callback.
     */
    private final List<String> outcomes = new ArrayList<>();

    @After
    public void clearMicrophone() {
        // The recorder source is static, so without this a tone set in one test would feed the
        // next test's recorder.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aSilentRecordingIsRefusedThenTheReadDigitsPassTheCheck() throws Exception {
        // Granted up front, so the start click below goes straight to the reading step instead of
        // raising the permission prompt that the second test covers.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VerifyRequester.getInstance().open("vp-1", VerifyRequester.TYPE_VOICEPRINT, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String code, String responseCode) {
                outcomes.add("passed " + code);
            }
        }).startConfirm("vp-1");
        idleFor(0);
        // The cast relies on the voiceprint type opened above putting a VoicePrintVerifyFragment
        // under PAGE_TAG.
        VoicePrintVerifyFragment page = (VoicePrintVerifyFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        Fragment step1 = page.getChildFragmentManager().findFragmentByTag("voice_fragment1");
        assertEquals("请在安静的环境下，用正常语速朗读屏幕上的数字", ((TextView) step1.getView().findViewById(R.id.tips)).getText().toString());

        step1.getView().findViewById(R.id.btn_start_verify).performClick();
        idleFor(0);
        Fragment step2 = page.getChildFragmentManager().findFragmentByTag("voice_fragment2");
        assertNotNull(step2);
        String digits = ((TextView) step2.getView().findViewById(R.id.yoda_voiceprint_digits)).getText().toString();
        // The text shown for reading must be exactly six decimal digits, such as "042917"; any
        // other length or character fails.
        assertTrue(digits.matches("\\d{6}"));

        TextView record = step2.getView().findViewById(R.id.yoda_voiceprint_record);
        // Amplitude 0 writes only zero samples, so the take is silent: the retry toast appears and
        // the listener gets nothing.
        speak(record, 0);
        assertEquals("未听清，请重新朗读", ShadowToast.getTextOfLatestToast());
        assertTrue(outcomes.isEmpty());

        speak(record, 8000);
        assertEquals(Collections.singletonList("passed vp-1"), outcomes);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    @Test
    public void theMicrophoneGrantedAtTheSystemPromptOpensTheReadingStep() {
        VerifyRequester.getInstance().open("vp-2", VerifyRequester.TYPE_VOICEPRINT, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YodaConfirm.getInstance(activity, (code, responseCode) -> outcomes.add("passed " + code)).startConfirm("vp-2");
        idleFor(0);
        VoicePrintVerifyFragment page = (VoicePrintVerifyFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        page.getChildFragmentManager().findFragmentByTag("voice_fragment1").getView().findViewById(R.id.btn_start_verify).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant comes before the result is delivered with the same request code, so a
        // permission check made while handling it already sees RECORD_AUDIO granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(0);
        assertNotNull(page.getChildFragmentManager().findFragmentByTag("voice_fragment2"));
    }

    /** Records about a second and a half of a 440 Hz tone of the given amplitude (0: silence), in real time. */
    private static void speak(TextView record, int amplitude) throws InterruptedException {
        // A one-element array lets the anonymous source advance the sample index, so the tone runs
        // on unbroken from one buffer to the next.
        final int[] sample = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Writes 16-bit little-endian samples, low byte first; the i + 1 bound skips a
                // trailing odd byte rather than writing past the requested size.
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    // Sample n of a 440 Hz sine at 16000 samples per second, scaled by amplitude;
                    // with 8000 every value stays within plus or minus 8000, well inside the short
                    // range.
                    short value = (short) (amplitude * Math.sin(2 * Math.PI * 440 * sample[0]++ / 16000));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                try {
                    // Two-byte samples at 16000 per second make 32 bytes per millisecond, so a
                    // 3200-byte read sleeps 100 ms and the source never runs faster than real
                    // time.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller of the read can still see it.
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        record.performClick();
        // At the rate above, the 1500 ms between the two clicks covers about 48000 bytes of audio.
        Thread.sleep(1500);
        record.performClick();
        idleFor(0);
    }
}
