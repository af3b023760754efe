/*
 * Exposes the default accelerometer as an RxJava Observable of AccelerometerInfo readings. Each
 * subscription registers its own sensor listener. It also registers activity lifecycle callbacks
 * that unregister the listener whenever an activity pauses and register it again when one resumes.
 * Cancelling the subscription removes both the callbacks and the listener. BUFFER backpressure
 * queues readings that a slow subscriber has not yet consumed.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.app.Activity;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.utils.EmptyActivityLifecycleCallbacks;
import com.priratia.xgfe.android.kmall.utils.SimpleSensorEventListener;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class RxSensor {
    private SensorManager sensorManager;

    private Application application;

    private Logger logger;

    public RxSensor(Application application, SensorManager sensorManager, final Logger logger) {
        this.sensorManager = sensorManager;
        this.application = application;
        this.logger = logger;
    }

    public Observable<AccelerometerInfo> getAccelerometer() {
        // The Action1 runs once per subscriber, so nothing is registered until someone subscribes,
        // and two subscribers hold two separate listeners.
        Observable<AccelerometerInfo> observable = Observable.create(new Action1<Emitter<AccelerometerInfo>>() {
            @Override
            public void call(Emitter<AccelerometerInfo> emitter) {
                emitAccelerometer(emitter);
            }

            public void emitAccelerometer(final Emitter<AccelerometerInfo> emitter) {
                final SensorEventListener listener = new SimpleSensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // values[0], [1] and [2] are the x, y and z axes of the accelerometer
                        // reading.
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        emitter.onNext(new AccelerometerInfo(x, y, z));
                    }
                };
                // Starts delivering readings immediately on subscribe, without waiting for a
                // resume event.
                sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

                final Application.ActivityLifecycleCallbacks callbacks = new EmptyActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        super.onActivityResumed(activity);
                        // Restores the listener that the pause handler removed.
                        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // Stops sensor updates while the activity is paused.
                        sensorManager.unregisterListener(listener);
                    }
                };
                application.registerActivityLifecycleCallbacks(callbacks);

                //注册取消的监听的事件
                emitter.setCancellation(() -> {
                    // Callbacks are removed before the listener, so a later activity resume cannot
                    // register the listener again after cancellation.
                    logger.log(Logger.Level.D, "解除sensor绑定");
                    application.unregisterActivityLifecycleCallbacks(callbacks);
                    sensorManager.unregisterListener(listener);
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
        return observable;
    }
}
