package com.meituan.android.talmetia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.rentenia.android.logger.KLLoggerInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start runs the init tasks that DefaultInjector registers, stage by stage. */
@RunWith(RobolectricTestRunner.class)
public class DefaultInjectorStartTest {

    @Test
    public void theAppStartRunsTheRegisteredInitTasksOfItsStages() {
        KmallApplication app = KmallApplication.getInstance();
        InitRunner runner = app.getInitRunner();
        // appAttach, from attachBaseContext
        assertTrue(runner.hasRun("thread.init"));
        assertTrue(runner.hasRun("serviceloader.setup"));
        assertTrue(runner.hasRun("device.init"));
        // appCreate, from onCreate, with the application context resolved for the logger
        assertTrue(runner.hasRun("kllogger.init"));
        assertSame(app, KLLoggerInit.appContext);
        // disabled tasks and later stages wait
        assertFalse(runner.hasRun("cat.init"));
    }
}
