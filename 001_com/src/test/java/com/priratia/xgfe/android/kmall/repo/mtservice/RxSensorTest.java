/*
 * Tests RxSensor, which registers an accelerometer listener on the SensorManager it is given while
 * a subscription is live, and lets the activity lifecycle pause and resume that listener. setUp
 * adds an accelerometer to the shadow sensor manager and passes in a logger that drops every
 * message. One test pushes a shadow event through and checks the emitted AccelerometerInfo. The
 * other watches the shadow's listener set across pause, resume and unsubscribe.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.priratia.xgfe.android.common.logger.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class RxSensorTest {
    private Application application;
    private SensorManager sensorManager;
    private RxSensor rxSensor;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // The shadow manager starts with no sensors; without this line getDefaultSensor for the
        // accelerometer would return null.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // This logger discards everything, so RxSensor's logging has no effect on the tests.
        Logger logger = new Logger() {
            @Override
            public void log(Level level, String message, Object... objects) {
            }

            @Override
            public void logWithThrowable(Level level, Throwable throwable, String message, Object... objects) {
            }
        };
        rxSensor = new RxSensor(application, sensorManager, logger);
    }

    @Test
    public void emitsEachAccelerometerReading() {
        List<AccelerometerInfo> readings = new ArrayList<>();
        rxSensor.getAccelerometer().subscribe(readings::add);

        // The values array is read in x, y, z order: 1.5, -2 and 9.8.
        SensorEvent event = SensorEventBuilder.newBuilder(
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{1.5f, -2f, 9.8f}).build();
        // The shadow delivers the event to its listeners synchronously, so readings already holds
        // it without any looper idling.
        shadowOf(sensorManager).sendSensorEventToListeners(event);

        assertEquals(1, readings.size());
        assertEquals(1.5f, readings.get(0).x, 0f);
        assertEquals(-2f, readings.get(0).y, 0f);
        assertEquals(9.8f, readings.get(0).z, 0f);
    }

    @Test
    public void readingsFollowActivityPauseAndResumeUntilUnsubscribed() {
        // A subscription without an action is enough to register the listener, since only the
        // listener set is checked here.
        Subscription subscription = rxSensor.getAccelerometer().subscribe();
        // setup takes the activity through create, start and resume, so pause below acts on a
        // running activity.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        activity.pause();
        assertTrue("a paused activity stops readings", shadowOf(sensorManager).getListeners().isEmpty());
        activity.resume();
        assertFalse("a resumed activity restarts them", shadowOf(sensorManager).getListeners().isEmpty());

        // Unsubscribing removes the sensor listener at once.
        subscription.unsubscribe();
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        // Pausing and resuming again must not register the listener anew, which shows the
        // lifecycle hook was removed along with the subscription.
        activity.pause().resume();
        assertTrue("the lifecycle callbacks are gone too", shadowOf(sensorManager).getListeners().isEmpty());
    }
}
