/*
 * Runs the call screen and the record-audio guide as Robolectric activities. The first test puts a
 * CallTalkingView into CallBaseActivity, counts clicks on its buttons through one listener, and
 * hides the mute and speaker controls. It then takes the activity through pause, stop and destroy.
 * The second test resolves the guide's deep link to an activity in this package and presses the
 * dialog's button, which opens the app settings screen and finishes the dialog.
 */
package com.meituan.android.customerservice.kit.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.android.customerservice.kit.R;
import com.meituan.android.customerservice.kit.call.dialog.RecordAudioDialogActivity;
import com.meituan.android.customerservice.kit.widget.CallTalkingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    @Test
    public void callScreenRunsItsLifecycleWithTheTalkingPanel() {
        ActivityController<CallBaseActivity> controller = Robolectric.buildActivity(CallBaseActivity.class).setup();
        CallBaseActivity activity = controller.get();
        CallTalkingView panel = new CallTalkingView(activity);
        activity.setContentView(panel);
        final AtomicInteger clicks = new AtomicInteger();
        // One listener serves both the hang-up and mute icons, so two clicks give a count of two.
        panel.setClickListener(v -> clicks.incrementAndGet());
        panel.findViewById(R.id.icon_hangup).performClick();
        panel.findViewById(R.id.icon_mute).performClick();
        assertEquals(2, clicks.get());
        panel.setMuteAndSpeakerVisibility(View.GONE);
        // The hidden controls are checked through the speaker label alone.
        assertEquals(View.GONE, panel.findViewById(R.id.tv_speaker).getVisibility());
        // The font scale in the activity's configuration stays at 1.0.
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
        controller.pause().stop().destroy();
    }

    @Test
    public void recordAudioGuideOpensFromItsLinkAndLeadsToSettings() {
        Intent guide = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/voip/recordAudio"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(guide, 65536));
        RecordAudioDialogActivity dialog = Robolectric.buildActivity(RecordAudioDialogActivity.class).setup().get();
        // The dialog's layout is reached by position: its root is the first child of the content
        // frame, and the root's second child is the button that opens settings.
        LinearLayout root = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) root.getChildAt(1)).performClick();
        assertEquals("android.settings.APPLICATION_SETTINGS", shadowOf(dialog).getNextStartedActivity().getAction());
        assertTrue(dialog.isFinishing());
    }
}
