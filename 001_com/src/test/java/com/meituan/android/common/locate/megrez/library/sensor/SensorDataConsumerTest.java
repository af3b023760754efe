package com.meituan.android.common.locate.megrez.library.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.meituan.android.common.locate.megrez.library.model.SensorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorDataConsumerTest {

    private static SensorEvent event(int type, long timestamp, float value) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
                .setTimestamp(timestamp).setValues(new float[]{value, 0f, 0f}).build();
    }

    /**
     * Samples reach the engine listener one by one; the first full batch after a start is dropped,
     * the next goes to the engine, whose refusal (no native library here) is reported as error 1;
     * a sample older than the sent batch and a pressure reading are not cached, and the pressure
     * sets the barometer's altitude.
     */
    @Test
    public void samplesAreBatchedToTheEngineAndRefusalIsReported() {
        SensorDataConsumer consumer = new SensorDataConsumer();
        List<SensorData> received = new ArrayList<>();
        consumer.setEngineSensorListener(received::add);
        List<Integer> errors = new ArrayList<>();
        ErrorProvider.ErrorHappenListener listener = errors::add;
        assertTrue(ErrorProvider.addListener(listener));
        try {
            consumer.onStart(0);
            consumer.onSensorChanged(event(Sensor.TYPE_PRESSURE, 1, 900f));
            assertEquals(SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 900f), Barometers.getAltitude(), 0.001f);

            int size = SensorConfigProvider.getNativeReportSize();
            for (long ts = 1; ts <= size + 1; ts++) {
                consumer.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, ts, 1f));
            }
            assertTrue(errors.isEmpty());
            for (long ts = size + 2; ts <= 2L * size + 1; ts++) {
                consumer.onSensorChanged(event(Sensor.TYPE_GYROSCOPE, ts, 1f));
            }
            assertEquals(Collections.singletonList(1), errors);
            assertEquals(2 * size + 1, received.size());

            consumer.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 5, 1f));
            assertEquals(2 * size + 1, received.size());
        } finally {
            ErrorProvider.removeListener(listener);
        }
    }
}
