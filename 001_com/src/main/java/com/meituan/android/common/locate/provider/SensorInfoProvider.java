/*
 * Collects readings from a fixed set of Android sensors (pressure, motion and stationary
 * detectors, step counter and step detector) into one shared SensorDataModel that callers read as
 * a snapshot. The constructor probes which sensors exist, marks missing ones with -1, and sorts
 * the present ones into a normal list and a one-shot list. start registers both lists, and sensor
 * callbacks write into the shared model through dealWithSensorEvent. getCurrentSensorData is the
 * usual entry point: when enabled, it starts listening on demand, refreshes the model value,
 * restarts a timeout that stops listening if no further read arrives, and returns a clone. stop
 * unregisters everything and puts the model back to its "not exist" markers.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.gps.algo.GNSSModelApply;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Normal sensors deliver to this listener; one-shot sensors go through a separate
 * TriggerEventListener.
 */
public class SensorInfoProvider implements SensorEventListener {
    /**
     * Created lazily in start and shared by every one-shot sensor; stop needs this same instance
     * to cancel each trigger request.
     */
    private TriggerEventListener triggerEventListener;
    private static final String TAG = "SensorInfoProvider ";
    /**
     * Changed only by setModuleEnable; while false, getCurrentSensorData returns null and never
     * starts sensors.
     */
    private boolean isEnable;
    private Context context;
    /**
     * Built on the constructor's looper, so registerListener delivers normal sensor events on that
     * looper's thread.
     */
    private Handler handler;
    private SensorManager mSensorManager;

    /**
     * Sensor types probed at construction; the list grows with the device's API level.
     */
    private ArrayList<Integer> mSensorNameList= new ArrayList<>();
    private ArrayList<Sensor> mNormalValidSensorList= new ArrayList<>();
    private ArrayList<Sensor> mOneShotValidSensorList= new ArrayList<>();
    /**
     * Types that are never registered and are always reported as -1.
     */
    private ArrayList<Integer> mDisabledSensorList= new ArrayList<>();
    /**
     * Each timer puts a detector flag back to 0 when no new event has restarted it within its
     * interval.
     */
    private TimerJob mSensorIsMotionResetTimer, mSensorIsStationaryResetTimer, mSensorStepDetectResetTimer;

    /**
     * Mutable state written by sensor callbacks and timers; callers receive clones, never this
     * instance.
     */
    private SensorDataModel mCurrentSensorData = new SensorDataModel();


    /**
     * Each field is null until known, -1 when the sensor is absent or disabled, and otherwise the
     * latest reading.
     */
    public static class SensorDataModel implements Cloneable {

        public Float altitude;
        public float[] orientation;
        /**
         * 0: 不动
         * 1: 动
         * -1：不支持
         */
        public Integer isMotion;
        /**
         * 0: 否
         * 1: 是
         * -1：不支持
         */
        public Integer isStationary;
        public Integer stepCount;
        public Integer isStep;

        public Double modelValue;

        public SensorDataModel() {
        }

        public SensorDataModel(Float altitude, float[] orientation, Integer isMotion, Integer isStationary, Integer stepCount, Integer isStep, Double modelDetect) {
            this.altitude = altitude;
            this.orientation = orientation;
            this.isMotion = isMotion;
            this.isStationary = isStationary;
            this.stepCount = stepCount;
            this.isStep = isStep;
            this.modelValue = modelDetect;
        }

        /**
         * After reset, the nulled fields drop out of getJsonObj output, because putOpt skips null
         * values.
         */
        public void reset() {
            this.altitude = null;
            this.orientation = null;
            this.isMotion = null;
            this.isStationary = null;
            this.stepCount = null;
            this.isStep = null;
            this.modelValue = null;
        }

        /**
         * Returns null only when org.json rejects a value, such as a NaN or infinite number.
         */
        public JSONObject getJsonObj() {
            try {
                JSONObject rst = new JSONObject();
                rst.putOpt("altitude", altitude);
                // Orientation is written only as a full triple; for example, the disabled marker
                // {-1,-1,-1} becomes three -1 entries.
                if (orientation != null && orientation.length == 3) {
                    rst.putOpt("orientationX", orientation[0]);
                    rst.putOpt("orientationY", orientation[1]);
                    rst.putOpt("orientationZ", orientation[2]);
                }
                rst.putOpt("isMotion", isMotion);
                rst.putOpt("isStationary", isStationary);
                rst.putOpt("isStep", isStep);
                rst.putOpt("stepCount", stepCount);
                rst.putOpt("modelValue", modelValue); //-1表示没有有效的模型值， 其他返回模型值
                return rst;
            } catch (JSONException e) {
                LogUtils.log(getClass(), e);
            }
            return null;
        }


        /**
         * The clone is shallow, so the orientation array is shared with the source;
         * dealWithSensorEvent therefore replaces that array instead of writing into it.
         */
        @Override
        public SensorDataModel clone() {
            SensorDataModel model;
            try {
                model = (SensorDataModel) super.clone();
            } catch (Throwable e) {
                LogUtils.log(e);
                model = null;
            }
            return model;
        }
    }

    /**
     * Disabling stops listening at once; enabling only lets the next getCurrentSensorData call
     * start the sensors.
     */
    public void setModuleEnable(boolean isEnable) {
        this.isEnable = isEnable;
        if (!this.isEnable) {
            if (isStarted) {
                stop();
            }
        }
    }

    //当sensor 列表中的传感器不存在的话，将相关的数据设置为-1
    private void setSensorDataNotExist(int sensorType) {
        // Types not listed here leave the model unchanged.
        switch (sensorType) {
            case Sensor.TYPE_PRESSURE:
                mCurrentSensorData.altitude = -1.0f;
                break;
            case Sensor.TYPE_ORIENTATION:
                mCurrentSensorData.orientation = new float[]{-1.0f,-1.0f,-1.0f};
                break;
            case Sensor.TYPE_STEP_COUNTER:
                mCurrentSensorData.stepCount = -1;
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                mCurrentSensorData.isStep = -1;
                break;
            case Sensor.TYPE_MOTION_DETECT:
                mCurrentSensorData.isMotion = -1;
                break;
            case Sensor.TYPE_STATIONARY_DETECT:
                mCurrentSensorData.isStationary = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to true when the key is absent, so reporting is allowed unless the stored config
     * turns it off.
     */
    private boolean isConfigPermit(){
        return ConfigCenter.getConfigSharePreference(context).getBoolean("is_permit_track_report_sensor",true);
	}

    public SensorInfoProvider(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no SensorManager, the lists stay empty and the timers stay null; start then refuses
        // to run, so no callback can reach the null timers.
        if(mSensorManager == null ){
            return;
        }

        mSensorNameList.add(Sensor.TYPE_PRESSURE);
        // Orientation is marked -1 here and is never looked up or registered.
        mDisabledSensorList.add(Sensor.TYPE_ORIENTATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mSensorNameList.add(Sensor.TYPE_MOTION_DETECT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSensorNameList.add(Sensor.TYPE_STATIONARY_DETECT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSensorNameList.add(Sensor.TYPE_STEP_COUNTER);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSensorNameList.add(Sensor.TYPE_STEP_DETECTOR);
        }
        for(Integer disabledSensor : mDisabledSensorList){
            setSensorDataNotExist(disabledSensor);
        }
        // For example, a device without a barometer gets altitude -1, while the other types can
        // still be read.
        for(Integer sensorName : mSensorNameList){
            Sensor sensor = mSensorManager.getDefaultSensor(sensorName);
            if(sensor == null){
                setSensorDataNotExist(sensorName);
                continue;
            }
            // The reporting mode is read only on Lollipop and later; below that, a sensor that is
            // found joins neither list and is never registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                switch (sensor.getReportingMode()) {
                    case Sensor.REPORTING_MODE_ON_CHANGE:
                    case Sensor.REPORTING_MODE_CONTINUOUS:
                    case Sensor.REPORTING_MODE_SPECIAL_TRIGGER:
                        mNormalValidSensorList.add(sensor);
                        break;
                    // One-shot sensors fire once and then disarm, so they need
                    // requestTriggerSensor rather than registerListener.
                    case Sensor.REPORTING_MODE_ONE_SHOT:
                        LogUtils.d(sensor.getName() + "ONE SHOT");
                        mOneShotValidSensorList.add(sensor);
                        break;
                    default:
                        mNormalValidSensorList.add(sensor);
                }
            }
        }

        // The timer stops itself after one run, so the flag drops to 0 once per quiet period; each
        // new event arms it again through resetAndStartAtNextInterval.
        mSensorIsMotionResetTimer = new TimerJob()
                .setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentSensorData.isMotion = 0;
                        mSensorIsMotionResetTimer.stop();
                        LogUtils.d(TAG + "ismotion reset");
                    }
                }).setInterval(3000);
        mSensorIsStationaryResetTimer = new TimerJob()
                .setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentSensorData.isStationary = 0;
                        mSensorIsStationaryResetTimer.stop();
                        LogUtils.d(TAG + "isstationary reset");
                    }
                }).setInterval(3000);
        mSensorStepDetectResetTimer = new TimerJob()
                .setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentSensorData.isStep = 0;
                        LogUtils.d(TAG + "stepdetect reset");
                        mSensorStepDetectResetTimer.stop();
                    }
                }).setInterval(3000);
    }

    private boolean isStarted = false;
    /**
     * Stops the sensors when no getCurrentSensorData call arrives within 15 * 1000 TimerJob
     * interval units, because every read restarts this job.
     */
    private TimerJob mTimeoutStopJob = new TimerJob()
            .setInterval(15 * 1000)
            .setRunnable(new Runnable() {
                @Override
                public void run() {
                    stop();
                    mTimeoutStopJob.stop();
                }
            });

    /**
     * Returns false when already running, when there is no SensorManager, or when config forbids
     * it; getCurrentSensorData ignores the result and still returns the current model.
     */
    @SuppressLint("NewApi")
    public boolean start() {
        if (isStarted) return false;
        if((mSensorManager == null) || !isConfigPermit()) return false;
        LogUtils.d(TAG + "start");
        // A failed registration is logged and skipped, so the remaining sensors still register.
        for(Sensor sensor : mNormalValidSensorList){
            if(sensor != null) {
                try {
                    mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
                } catch (Throwable e) {
                    LogUtils.log(e);
                }
            }
        }

        for(Sensor sensor: mOneShotValidSensorList){
            if(sensor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (triggerEventListener == null) triggerEventListener = new TriggerEventListener() {
                        @Override
                        public void onTrigger(final TriggerEvent event) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                // The reading is posted to FakeMainThread's queue instead of being
                                // handled on the trigger callback's thread.
                                FakeMainThread.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealWithSensorEvent(event.sensor.getType(), event.values);
                                        // A fired trigger is already disarmed; cancelling and then
                                        // requesting again arms it once more, but only while
                                        // started, so a stop in between is not undone.
                                        if (isStarted) {
                                            try {
                                                mSensorManager.cancelTriggerSensor(triggerEventListener, event.sensor);
                                            } catch (Throwable e) {
                                                LogUtils.log(e);
                                            }
                                            try {
                                                mSensorManager.requestTriggerSensor(triggerEventListener, event.sensor);
                                            } catch (Throwable e) {
                                                LogUtils.log(e);
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    };
                    try {
                    // ONESHOT的特殊处理
                        mSensorManager.requestTriggerSensor(triggerEventListener, sensor);
                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }
            }
        }
        // Set even when every registration failed, so start will not try again until stop has run.
        isStarted = true;
        return true;
    }

    public synchronized void stop() {
        if (!isStarted) return;
        LogUtils.d(TAG + "stop");
        if (mSensorManager != null) {
            try {
                mSensorManager.unregisterListener(this);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && triggerEventListener != null) {
                for (Sensor sensor : mOneShotValidSensorList) {
                    try {
                        mSensorManager.cancelTriggerSensor(triggerEventListener, sensor);
                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }
                }
            }
        }
        // Resetting and then reapplying the markers gives the same state as a fresh instance; for
        // example, on a device without a step detector, isStep is -1 and altitude stays null until
        // a new pressure event.
        mCurrentSensorData.reset();
        for (Integer disabledSensor : mDisabledSensorList) {
            setSensorDataNotExist(disabledSensor);
        }
        for (Integer sensorName : mSensorNameList) {
            if (mSensorManager != null && mSensorManager.getDefaultSensor(sensorName) == null) {
                setSensorDataNotExist(sensorName);
            }
        }
        isStarted = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Empty events are dropped, because every case reads values[0].
        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }
        dealWithSensorEvent(event.sensor.getType(), event.values);

    }

    private void dealWithSensorEvent(int sensorType, float[] values) {
        switch (sensorType) {
            case Sensor.TYPE_PRESSURE:
                // getAltitude converts hPa to metres against standard sea-level pressure; for
                // example, values[0] of 1013.25 gives 0, and lower pressure gives a positive
                // altitude.
                float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, values[0]);
                mCurrentSensorData.altitude = altitude;
                break;
            case Sensor.TYPE_ORIENTATION:
                // The framework may reuse the event's values array, so a copy is stored.
                mCurrentSensorData.orientation = values.clone();
                break;
            case Sensor.TYPE_MOTION_DETECT:
                // The float reading is truncated to int; a detector value of 1.0 becomes 1.
                mCurrentSensorData.isMotion = (int) values[0];
                mSensorIsMotionResetTimer.resetAndStartAtNextInterval();
                LogUtils.d(TAG + "TYPE_MOTION_DETECT" + mCurrentSensorData.isMotion);
                break;
            case Sensor.TYPE_STATIONARY_DETECT:
                mCurrentSensorData.isStationary = (int) values[0];
                mSensorIsStationaryResetTimer.resetAndStartAtNextInterval();
                LogUtils.d(TAG + "TYPE_STATIONARY_DETECT" + mCurrentSensorData.isStationary);
                break;
            case Sensor.TYPE_STEP_COUNTER:
                // The counter reports a running total, which is stored as it arrives.
                mCurrentSensorData.stepCount = (int) values[0];
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                mCurrentSensorData.isStep = (int) values[0];
                mSensorStepDetectResetTimer.resetAndStartAtNextInterval();
                LogUtils.d(TAG + "TYPE_STEP_DETECTOR" + mCurrentSensorData.isStep);
                break;
            default:
                break;
        }
    }

    public void refreshModelValue() {
        GNSSModelApply.GNSSModelValue gnssModelValue = SensorAPI.Debug.getGNSSModelValue();
        double outputVal = -1;
        // The model value is used only if it is younger than 10 * 1000 ms by
        // System.currentTimeMillis; for example, a value stamped 12000 ms ago gives -1.
        if(gnssModelValue != null
                && System.currentTimeMillis() - gnssModelValue.time < 10 * 1000){
            outputVal = gnssModelValue.value;
        }
        mCurrentSensorData.modelValue = outputVal;
        LogUtils.d(TAG + "refreshModelValue modelValue:" + (gnssModelValue != null ? gnssModelValue.value : null) + "outputVal:" + mCurrentSensorData.modelValue);
        mCurrentSensorData.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Returns null when disabled or when start throws; otherwise it returns a shallow copy of the
     * model.
     */
    public SensorDataModel getCurrentSensorData() {
        LogUtils.d(TAG + "getCurrentSensorData");
        SensorDataModel lastData = null;
        if (isEnable) {
            try {
                start();
            } catch (Throwable e) {
                LogUtils.log(e);
                return lastData;
            }
            refreshModelValue();
            // Stopping and then restarting pushes the timeout back, so the sensors keep running as
            // long as reads keep coming.
            mTimeoutStopJob.stop();
            mTimeoutStopJob.startAtNextInterval();
            lastData = mCurrentSensorData.clone();
        }
        return lastData;
    }
}
