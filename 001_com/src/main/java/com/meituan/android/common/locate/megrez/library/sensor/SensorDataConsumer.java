/*
 * Buffers accelerometer, gyroscope and magnetic-field events from the Android sensor framework and
 * hands them to the native engine in batches. Each accepted event goes first to an optional
 * per-event listener and is then appended to a cache. Once the cache reaches the configured report
 * size, the next incoming event flushes it: the batch is sorted by timestamp and sent through
 * NativeStub, and its newest raw timestamp becomes a floor below which later events are dropped.
 * onStart must run before collecting, because it sets the start-time filter and marks the first
 * full batch to be thrown away. After each flush, rotated data is pulled from native code and
 * passed to the registered listeners.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.meituan.android.common.locate.megrez.library.NativeStub;
import com.meituan.android.common.locate.megrez.library.model.RotatedSensorData;
import com.meituan.android.common.locate.megrez.library.model.SensorData;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorDataConsumer implements SensorEventListener {
    /**
     * When this static redirect is set and claims a call, each guarded method below hands the call
     * to PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pending samples not yet sent to native. It is a plain ArrayList with no locking, and it is
     * cleared on start, on stop and after every flush, including the discarded first batch.
     */
    private ArrayList<SensorData> mDataCache;
    private EngineSensorDataListener listener;
    /**
     * Samples whose SensorData.timestamp is at or below this value are dropped in onSensorChanged.
     * It is 0 until onStart sets it.
     */
    private double mFilterStartTime;
    /**
     * True from onStart until the cache first fills, marking that first batch to be discarded
     * instead of reported.
     */
    private boolean isFirstReportNative;
    /**
     * Raw timestamp of the newest sample in the last batch sent to native. Events with an earlier
     * event.timestamp are rejected, so nothing older than already-sent data is queued. onStart
     * resets it to 0.
     */
    private long mLastBatchMaxTimestamp;
    /**
     * Copy-on-write, so listeners can be added or removed while reportRotatedSensorDataIfNeed
     * iterates over them.
     */
    private CopyOnWriteArrayList<RotatedSensorDataListener> mRotatedSensorDataListeners;

    private static final String TAG = "SensorDataConsumer ";

    public SensorDataConsumer() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60685968ea23aba3da94ffe658e5f775", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60685968ea23aba3da94ffe658e5f775");
            return;
        }
        mDataCache = new ArrayList<>();
        mFilterStartTime = 0;
        isFirstReportNative = false;
        mLastBatchMaxTimestamp = 0;
        mRotatedSensorDataListeners = new CopyOnWriteArrayList<>();
    }

    public void setEngineSensorListener(EngineSensorDataListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Resets per-session state: it empties the cache, sets the start-time filter, arms the discard
     * of the first full batch, and lifts the timestamp floor so that a new session's events are
     * not rejected against the previous session's last batch.
     */
    public void onStart(double mFilterStartTime) {
		if (PatchProxy.isSupport(new Object[]{mFilterStartTime}, this, changeQuickRedirect, false, "ed1aaccb854a0aeeda815ec7e8ccbf5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mFilterStartTime}, this, changeQuickRedirect, false, "ed1aaccb854a0aeeda815ec7e8ccbf5c");
            return;
        }
        mDataCache.clear();
        this.mFilterStartTime = mFilterStartTime;
        isFirstReportNative = true;
        mLastBatchMaxTimestamp = 0;
    }

    /**
     * Only drops unsent samples. The filter, the floor and the first-report flag keep their values
     * until the next onStart.
     */
    public void onStop() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d66b2883dac98dbcf05757fe9f4d22b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d66b2883dac98dbcf05757fe9f4d22b");
            return;
        }
        mDataCache.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "a6a786ca3bb9556f5e30509639ebb993", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "a6a786ca3bb9556f5e30509639ebb993");
            return;
        }

        // Empty or valueless events are ignored before anything else sees them, including the
        // barometer listener.
        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }

        // Every event that passes the null check reaches the barometer listener. This includes
        // sensor types this class does not cache and events the time checks below reject.
        Barometers.getSensorEventListener().onSensorChanged(event);
        // The flush check runs before the current event is cached, and it runs for any event type.
        // With a report size of 100, the 100th cached sample only fills the cache; the next event
        // flushes those 100 samples and, if accepted, becomes the first sample of the new cache.
        report2NativeIfCacheFull();

        SensorData sensorData = null;

        //The time sequence is incorrect
        if (event.timestamp < mLastBatchMaxTimestamp) {
            return;
        }

        // sensor types: 0 = accelerometer, 1 = magnetic field, 2 = gyroscope
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the framework may reuse the event's array after this
            // callback returns.
            sensorData = new SensorData(event.timestamp, 0, event.values.clone());
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            sensorData = new SensorData(event.timestamp, 2, event.values.clone());
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            sensorData = new SensorData(event.timestamp, 1, event.values.clone());
        }

        // Drops unsupported sensor types (sensorData is still null) and samples not later than the
        // start-time filter. This check uses SensorData.timestamp, while the ordering floor above
        // uses the raw event timestamp.
        if (sensorData == null || sensorData.timestamp <= mFilterStartTime) {
            return;
        }

        // The per-event listener sees each accepted sample immediately, before it is batched.
        if (listener != null) {
            listener.onReceiveNewData(sensorData);
        }

        mDataCache.add(sensorData);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void report2NativeIfCacheFull() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b532ad9cf539e9ae1f774641f00ea124", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b532ad9cf539e9ae1f774641f00ea124");
            return;
        }
        // Does nothing until the cache holds at least the configured number of samples.
        if (mDataCache.size() >= SensorConfigProvider.getNativeReportSize()) {
            if (isFirstReportNative) {
                isFirstReportNative = false;
                //ignore the first report data
                mDataCache.clear();
                return;
            }
            // The cache is in arrival order across three sensors. Sorting it ascending by
            // SensorData.timestamp makes the last element the newest, which the floor update
            // relies on.
            sortSensorData(mDataCache);
            //update the max timestamp of this batch data
            mLastBatchMaxTimestamp = mDataCache.get(mDataCache.size() - 1).getRawTimestamp();
            boolean isSuccess = reportToEngine(mDataCache);
            // The batch is discarded whether or not native accepted it. A failure only records
            // error code 1 through ErrorProvider.
            mDataCache.clear();

            if (!isSuccess) {
                ErrorProvider.setExceptionHolder(1);
            }

            // Runs after every reported flush, but not after the discarded first batch.
            reportRotatedSensorDataIfNeed();
        }
    }

    private void logoutData(ArrayList<SensorData> data) {
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "bd8e74063fe85b2e9360a206d0f26592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "bd8e74063fe85b2e9360a206d0f26592");
            return;
        }
        if (!MegrezLogUtils.isLogEnable()) {
            return;
        }

        double accStartTimestamp = 0d;
        for (SensorData sensorData : data) {
            switch (sensorData.sensorType) {
                case 0:
                    if (accStartTimestamp == 0d) accStartTimestamp = sensorData.timestamp;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Collections.sort is stable, so samples with equal timestamps keep their arrival order.
     */
    private void sortSensorData(List<SensorData> data) {
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ce68a0f211b97b06a2dd7c58ea81fc85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ce68a0f211b97b06a2dd7c58ea81fc85");
            return;
        }
        Collections.sort(data, new Comparator<SensorData>() {
            @Override
            public int compare(SensorData lhs, SensorData rhs) {
				if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "3bc8e48e1a1b8d64e4526e09af5d9ff8", 4611686018427387904L)) {
		            return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "3bc8e48e1a1b8d64e4526e09af5d9ff8");
		        }
                return lhs.timestamp < rhs.timestamp ? -1
                        : (lhs.timestamp == rhs.timestamp ? 0 : 1);
            }
        });
    }

    private void reportRotatedSensorDataIfNeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ef4f3da5e8c2b1a4c4e39503aae3140", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ef4f3da5e8c2b1a4c4e39503aae3140");
            return;
        }
        // Skips the native query when no listener is registered.
        if (mRotatedSensorDataListeners.size() == 0) {
            return;
        }
        RotatedSensorData rotatedSensorData = null;
        try {
            // Any Throwable from the native call is logged and treated as no data. A null result
            // is not delivered to listeners.
            rotatedSensorData = NativeStub.getRotatedSensorDataTest();
        } catch (Throwable t) {
            MegrezLogUtils.log(t);
        }
        if (rotatedSensorData == null) {
            return;
        }
        // Listeners are called synchronously on the thread that triggered the flush.
        for (RotatedSensorDataListener rotatedSensorDataListener : mRotatedSensorDataListeners) {
            rotatedSensorDataListener.onRotatedSensorDataArrive(rotatedSensorData);
        }
    }

    private boolean reportToEngine(ArrayList<SensorData> dataCache) {
		if (PatchProxy.isSupport(new Object[]{dataCache}, this, changeQuickRedirect, false, "73447e85a643d781e323d099aa933433", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{dataCache}, this, changeQuickRedirect, false, "73447e85a643d781e323d099aa933433");
        }
        // Splits the batch into parallel arrays with a shared index: timestamps[i], sensorTypes[i]
        // and datas[i] describe the i-th sorted sample, and the count is passed separately. The
        // method returns the native call's success flag.
        double[] timestamps = new double[dataCache.size()];
        int[] sensorTypes = new int[dataCache.size()];
        Object[] datas = new Object[dataCache.size()];

        for (int i = 0; i < dataCache.size(); i++) {
            timestamps[i] = dataCache.get(i).timestamp;
            sensorTypes[i] = dataCache.get(i).sensorType;
            datas[i] = dataCache.get(i).data;
        }
        return NativeStub.sendInertialData(timestamps, sensorTypes, datas, dataCache.size());
    }

    public void onMockDataGot(SensorData data) {
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "fc53a3bf37a6160bd9046268338a51cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "fc53a3bf37a6160bd9046268338a51cb");
            return;
        }
        // Injected samples bypass the null, ordering, type and start-time checks, and the
        // per-event listener never sees them. They share only the cache and the flush path with
        // real events.
        report2NativeIfCacheFull();
        mDataCache.add(data);
    }

    public void addRotatedSensorDataListener(RotatedSensorDataListener rotatedSensorDataListener) {
		if (PatchProxy.isSupport(new Object[]{rotatedSensorDataListener}, this, changeQuickRedirect, false, "db7e0649648c36a71dbba6b5c0eb7cb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rotatedSensorDataListener}, this, changeQuickRedirect, false, "db7e0649648c36a71dbba6b5c0eb7cb2");
            return;
        }
        mRotatedSensorDataListeners.add(rotatedSensorDataListener);
    }

    public void removeRotatedSensorDataListener(RotatedSensorDataListener rotatedSensorDataListener) {
		if (PatchProxy.isSupport(new Object[]{rotatedSensorDataListener}, this, changeQuickRedirect, false, "88f1058abbdebe3a8897f25ad05ff87b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rotatedSensorDataListener}, this, changeQuickRedirect, false, "88f1058abbdebe3a8897f25ad05ff87b");
            return;
        }
        mRotatedSensorDataListeners.remove(rotatedSensorDataListener);
    }

    /**
     * Engine需要传感器数据的listener
     */
    public interface EngineSensorDataListener {
        void onReceiveNewData(SensorData sensorData);
    }

    /**
     * Receives the rotated data fetched from native after each reported flush.
     */
    public interface RotatedSensorDataListener {
        void onRotatedSensorDataArrive(RotatedSensorData rotatedSensorData);
    }
}
