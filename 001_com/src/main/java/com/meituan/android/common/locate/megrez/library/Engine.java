package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.sensor.SensorConfigProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataConsumer;

/**
 * The inertial engine on the Java side: it feeds the accelerometer, gyroscope and magnetic-field
 * samples through the SensorDataConsumer to the native engine (NativeStub) while started, reads
 * the reckoned position back from it, and runs the barometer alone for floor recognition.
 */
public class Engine {
    /** Noise figures and step length handed to the native engine; it applies its own when 0. */
    private static final double ACCELEROMETER_NOISE = 0;
    private static final double MAGNETOMETER_NOISE = 0;
    private static final double STEP_LENGTH = 0;

    private static Engine sInstance;

    private final SensorManager sensorManager;
    private final Handler handler;
    private final SensorDataConsumer sensorDataConsumer = new SensorDataConsumer();
    private boolean started;

    private Engine(Context context, Looper looper) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Later calls keep the first context and looper.
     */
    public static synchronized void ensureInit(Context context, Looper looper) {
        if (sInstance == null) {
            sInstance = new Engine(context, looper);
        }
    }

    /**
     * Null until ensureInit.
     */
    public static Engine getInstance() {
        return sInstance;
    }

    public static void setNativeSoLoadedState(boolean loaded) {
        NativeStub.setNativeSoLoadedState(loaded);
    }

    public boolean isCoreSensorAvailable() {
        return sensorManager != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    public boolean initNativeEngine() {
        return NativeStub.initEngine(ACCELEROMETER_NOISE, MAGNETOMETER_NOISE, new int[0], new double[0]);
    }

    /**
     * Sets the native engine going from the given position, then streams the motion sensors to it.
     * Returns false, with no sensor registered, when the engine refuses the start.
     */
    public synchronized boolean start(double latitude, double longitude, double altitude, double heading, double cep, double speed) {
        if (started) {
            return true;
        }
        InertialLocation startLocation = new InertialLocation(latitude, longitude, altitude, heading);
        if (!NativeStub.resetEngine(STEP_LENGTH) || !NativeStub.setStartLocation(STEP_LENGTH, startLocation)) {
            MegrezLogUtils.d("Engine start refused by the native engine");
            return false;
        }
        // Samples taken before this moment are not used.
        sensorDataConsumer.onStart(SystemClock.elapsedRealtimeNanos() * 1e-9);
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_GYROSCOPE);
        register(Sensor.TYPE_MAGNETIC_FIELD);
        started = true;
        return true;
    }

    public synchronized void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorDataConsumer);
        }
        sensorDataConsumer.onStop();
        started = false;
    }

    /**
     * The native engine's current position, or null when it has none.
     */
    public InertialLocation getLocation() {
        InertialLocation location = new InertialLocation();
        return NativeStub.getLocation(location) ? location : null;
    }

    public void startBarometersAlone() {
        Sensor barometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (barometer != null) {
            sensorManager.registerListener(Barometers.getSensorEventListener(), barometer, SensorConfigProvider.SENSOR_INTERVAL_US, handler);
            SensorConfigProvider.onSensorRegistered(barometer, false);
        }
    }

    public void stopBarometersAlone() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(Barometers.getSensorEventListener());
        }
    }

    public SensorDataConsumer getSensorDataConsumer() {
        return sensorDataConsumer;
    }

    private void register(int type) {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensorManager.registerListener(sensorDataConsumer, sensor, SensorConfigProvider.SENSOR_INTERVAL_US, handler);
            SensorConfigProvider.onSensorRegistered(sensor, true);
        }
    }
}
