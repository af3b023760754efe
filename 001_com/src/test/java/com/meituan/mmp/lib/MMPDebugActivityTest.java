/*
 * Checks MMPDebugActivity against the shared EngineManager singleton and the static multi-process
 * mode in DebugConfig. Both are process-wide, so tearDown removes the test engine and resets the
 * mode to 0 after each test, and every test starts from the same state. Rows are taken straight
 * from the list adapter instead of from laid-out children.
 */
package com.meituan.mmp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.mmp.lib.hera.R;
import com.meituan.mmp.lib.mp.EngineManager;
import com.meituan.mmp.lib.mp.MMPProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The MMP debug screen: running engines and processes, and the multi-process switch. */
@RunWith(RobolectricTestRunner.class)
public class MMPDebugActivityTest {

    @After
    public void tearDown() {
        EngineManager.getInstance().destroyEngine("app1");
        DebugConfig.setMultiProcessMode(0);
    }

    /**
     * A null convertView makes the adapter build a fresh row, which is then measured with
     * unspecified specs so its text views can be read.
     */
    private static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.measure(0, 0);
        return row;
    }

    @Test
    public void listsEnginesAndProcessesAndClosesAnEngine() {
        // The engine is registered before the activity is built, so it is already in the list the
        // activity fills at setup.
        EngineManager.getInstance().addEngine(new EngineManager.EngineInfo("app1", MMPProcess.MAIN, false, true));
        ActivityController<MMPDebugActivity> controller = Robolectric.buildActivity(MMPDebugActivity.class).setup();
        MMPDebugActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);

        // header, the engine, header, this app's process
        assertEquals(4, list.getAdapter().getCount());
        View engineRow = row(list, 1);
        assertEquals("app1", ((TextView) engineRow.findViewById(R.id.item_title_view)).getText().toString());
        assertTrue(((TextView) engineRow.findViewById(R.id.item_summary_view)).getText().toString().contains("引擎保活"));
        assertTrue(((TextView) row(list, 3).findViewById(R.id.item_summary_view)).getText().toString().contains("当前进程"));

        // Pressing the row's button is expected to destroy the engine. The list refresh goes
        // through the main looper, so the looper is drained first; after that the count falls from
        // 4 to 3, since only the engine row goes and both headers and the process row stay.
        engineRow.findViewById(R.id.item_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(EngineManager.getInstance().getEngines().isEmpty());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void multiProcessSwitchSetsTheModeAndClearGoesBackToOnline() {
        MMPDebugActivity activity = Robolectric.buildActivity(MMPDebugActivity.class).setup().get();
        CheckBox multiProcess = activity.findViewById(R.id.debug_mp_btn);
        // Clicking the box steps the mode to 1 and clicking it again to 2; unticking does not
        // return to 0.
        multiProcess.performClick();
        assertEquals(1, DebugConfig.getMultiProcessMode());
        multiProcess.performClick();
        assertEquals(2, DebugConfig.getMultiProcessMode());
        activity.findViewById(R.id.clear_multiProcess_status).performClick();
        assertEquals(0, DebugConfig.getMultiProcessMode());
        assertFalse(multiProcess.isChecked());

        // clearing while the box is ticked unticks it and keeps the online config
        multiProcess.performClick();
        // Mode 0 is what the clear button writes, whatever state the box is in.
        activity.findViewById(R.id.clear_multiProcess_status).performClick();
        assertEquals(0, DebugConfig.getMultiProcessMode());
        assertFalse(multiProcess.isChecked());
    }
}
