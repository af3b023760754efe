/*
 * Checks that a preload task paused before it ever starts still runs both of its steps, in order,
 * when executed directly, and then reports itself finished. The anonymous task is always ready and
 * records each step index it is given.
 */
package com.sankuai.meituan.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreloadTask2Test {

    @Test
    public void aTaskPausedBeforeItStartsRunsEveryStepWhenExecuted() {
        List<Integer> done = new ArrayList<>();
        PreloadTask2 task = new PreloadTask2() {
            @Override
            public int getStepCount() {
                return 2;
            }

            @Override
            public void executeStep(int stepIndex, Intent intent) {
                done.add(stepIndex);
            }

            @Override
            public String getTaskName() {
                return "steps";
            }

            @Override
            public boolean isReady() {
                return true;
            }
        };
        // the dispatcher's pause check can fire before the task has started
        task.pause();
        // execute is called straight after pause. The expected list 0, 1 means the early pause
        // must neither skip nor repeat a step.
        task.execute();
        assertEquals(Arrays.asList(0, 1), done);
        assertTrue(task.isFinished());
    }
}
