/*
 * Runs the recorder and the video editor wrappers without a camera or a real source and checks
 * what they pass on. The recorder's preview goes into the given container and its completion
 * result reaches the record listener; the editor's generation result reaches the generate
 * listener. In both cases the result arrives before the triggering call returns, as the size
 * checks run right after it with no looper idling.
 */
package com.sankuai.meituan.mtlive.ugc.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.meituan.mtlive.ugc.library.GenerateResult;
import com.sankuai.meituan.mtlive.ugc.library.PreviewContainer;
import com.sankuai.meituan.mtlive.ugc.library.RecordConfig;
import com.sankuai.meituan.mtlive.ugc.library.RecordResult;
import com.sankuai.meituan.mtlive.ugc.library.VideoRecordListener;
import com.sankuai.meituan.mtlive.ugc.library.interfaces.VideoEditor;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MTTxUgcRecordTest {

    /**
     * The recorder puts the SDK's video view in the preview container and hands the SDK's result on converted:
     * with no camera frames, a stopped recording ends failed, keeping its cover path.
     */
    @Test
    public void recordingPreviewsInTheContainerAndHandsOnTheResult() {
        Context context = RuntimeEnvironment.getApplication();
        MTTxUgcRecord recorder = new MTTxUgcRecord(context);
        PreviewContainer container = new PreviewContainer(context);
        // A return of 0 from startCameraPreview, startRecord and stopRecord is success; the
        // recording's failure shows only in the listener's result.
        assertEquals(0, recorder.startCameraPreview(new RecordConfig(), container));
        assertTrue(container.getChildAt(0) instanceof TXCloudVideoView);

        List<RecordResult> results = new ArrayList<>();
        // Only the completion callback records anything; events and progress are ignored.
        recorder.setRecordListener(new VideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle bundle) {
            }

            @Override
            public void onRecordProgress(long milliSecond) {
            }

            @Override
            public void onRecordComplete(RecordResult result) {
                results.add(result);
            }
        });
        assertEquals(0, recorder.startRecord("/sdcard/clip.mp4", "/sdcard/clip.jpg"));
        assertEquals(0, recorder.stopRecord());
        // Exactly one completion is delivered for the single stop.
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).a);
        assertNull(results.get(0).c);
        assertEquals("/sdcard/clip.jpg", results.get(0).d);
        recorder.release();
    }

    /** The editor refuses a missing source and hands the SDK's generation result on converted. */
    @Test
    public void editorHandsOnTheGenerationResult() {
        MTTxUgcVideoEditor editor = new MTTxUgcVideoEditor(RuntimeEnvironment.getApplication());
        // A path to a file that doesn't exist is refused with -1, so generation below runs with no
        // source set.
        assertEquals(-1, editor.setVideoPath("/no/such/clip.mp4"));
        List<GenerateResult> results = new ArrayList<>();
        editor.setGenerateListener(new VideoEditor.GenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
            }

            @Override
            public void onGenerateComplete(GenerateResult result) {
                results.add(result);
            }
        });
        // Generation is still attempted and reports its failure through the listener.
        editor.generateVideo(0, "/sdcard/out.mp4");
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).a);
        assertEquals("no video", results.get(0).b);
    }
}
