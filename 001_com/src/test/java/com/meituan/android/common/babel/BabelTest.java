package com.meituan.android.common.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;
import com.meituan.android.common.kitefly.BabelLogCollector;
import com.meituan.android.fmp.FmpReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BabelTest {

    @Test
    public void logsReachTheReporterAndSensitiveOnesAreDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start (BabelTask) of an earlier test started Babel: begin as a fresh process does
        Field started = Babel.class.getDeclaredField("sReporter");
        started.setAccessible(true);
        started.set(null, null);
        Babel.setSensitiveCheckPattern(Pattern.compile("lat[\\s\\S]*lng", Pattern.CASE_INSENSITIVE));
        // a log made before init waits for it
        Babel.log("kl_babel_test", "before init", null);
        Babel.log("kl_babel_test", "lat=31.2,lng=121.4", null);
        Babel.init(app, new BabelConfig() {
            @Override
            public String getToken() {
                return "token-1";
            }
        });

        // the first-screen reporter sends its time through Babel
        FmpReporter reporter = new FmpReporter(null);
        reporter.addTag("FSTime", "812.5");
        reporter.send();

        List<String> before = contents(app, "kl_babel_test", "before init");
        List<String> fst = contents(app, "FST_OLD.native", "812.5");
        assertEquals(before.toString(), 1, before.size());
        assertTrue(before.get(0), before.get(0).contains("before init"));
        // other tests' first-screen logs made before init may share the type
        assertTrue(fst.toString(), fst.toString().contains("812.5"));
    }

    /** The collector's clock is the test's: its package runs instrumented, so minutes can be stepped. */
    @Test
    @Config(instrumentedPackages = "com.meituan.android.common.kitefly")
    public void eachKeptLogIsCountedForItsMinuteAsTheBatteryMonitorReadsIt() {
        Babel.setSensitiveCheckPattern(Pattern.compile("lat[\\s\\S]*lng", Pattern.CASE_INSENSITIVE));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Babel.log("kl_babel_test", "one", null);
        Babel.log("kl_babel_test", "two", null);
        Babel.log("kl_babel_test", "lat=31.2,lng=121.4", null);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertEquals(2L, BabelLogCollector.getInstance().getTotalLogsInPreviousMinute());
    }

    /** The cached contents of a type, once the reporter's thread has stored the one with the text. */
    private static List<String> contents(Application app, String type, String text) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 100 && !found.toString().contains(text); i++) {
            found.clear();
            Thread.sleep(100);
            for (Map.Entry<String, List<LogEntity>> entry : new LogCacher(app).queryTypedLog(type).entrySet()) {
                for (LogEntity entity : entry.getValue()) {
                    found.add(entity._content);
                }
            }
        }
        return found;
    }
}
