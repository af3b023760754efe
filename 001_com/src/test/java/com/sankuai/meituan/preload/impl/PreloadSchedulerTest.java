/*
 * Builds a task whose conditions come from a JSON string and asks the shared PreloadScheduler
 * whether they hold right now. The date test shows that a day-of-week rule and a day-of-month rule
 * pass if either one matches today. The time test shows that a whole-day minute range always
 * passes and a range not written as HH:mm-HH:mm fails.
 */
package com.sankuai.meituan.preload.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.interfaces.ConditionConfig;
import com.sankuai.meituan.interfaces.StagedTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PreloadSchedulerTest {

    /**
     * Wraps the parsed ConditionConfig as the app info of a fresh task, so each call checks only
     * the rules in the given JSON.
     */
    private static boolean passes(String condition) throws Exception {
        StagedTask task = new ServiceBasedPreloadTask("task-preload.test.rules",
                new StagedTask.TaskConfig.Builder().setName("preload.test.rules")
                        .setAppInfo(ConditionConfig.parse(new JSONObject(condition))).build());
        return PreloadScheduler.getInstance().checkConditions(task);
    }

    @Test
    public void dateRulesAreAlternatives() throws Exception {
        Calendar now = Calendar.getInstance();
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so Sunday gives 7 and Monday
        // gives 1.
        int today = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : now.get(Calendar.DAY_OF_WEEK) - 1;
        // Always the day after today and never today itself, for example 7 (Sunday) becomes 1 and
        // 3 becomes 4.
        int otherDay = today % 7 + 1;
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);

        assertFalse(passes("{\"dateRange\":{\"daysOfWeek\":[" + otherDay + "]}}"));
        assertTrue(passes("{\"dateRange\":{\"daysOfWeek\":[" + otherDay + "],\"daysOfMonth\":[" + dayOfMonth + "]}}"));
    }

    @Test
    public void timeRangesCoverTheWholeMinuteSpanAndAMalformedOneRejects() throws Exception {
        assertTrue(passes("{\"time\":{\"timeRanges\":[\"00:00-23:59\"]}}"));
        assertFalse(passes("{\"time\":{\"timeRanges\":[\"9-10\"]}}"));
    }
}
