/*
 * Scans for BLE advertisements and forwards each one to native code as a BeaconInfo. startScan
 * lazily creates the adapter, the scanner and a dedicated LooperThread with its Handler, then
 * posts BLEScanRunnable, which starts the scan with this object as ScanCallback. stopScan stops
 * the scan and tears the thread down. Results are parsed off the main thread: records with the
 * beacon byte pattern are decoded into UUID, major, minor and power, and others are passed on with
 * placeholder values. mCurrentState orders start and stop, while isScanning records whether the
 * scanner was started, so repeated posts of the runnable do not start a second scan.
 */
package com.sankuai.meituan.location.core.provider;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.NativeChecker;
import com.sankuai.meituan.mapfoundation.threadcenter.LooperThread;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BleInfoProvider extends ScanCallback {

    static {
        PaladinLoader.register(7514905518186970084L);
    }

    /**
     * The runnable holds this provider only weakly, so a retry waiting on the handler does not
     * keep the provider reachable.
     */
    public BleInfoProvider(long nativePtr) {
        this.nativePtr = nativePtr;
        mBLEScanRunable = new BLEScanRunnable(new WeakReference<>(this));
    }

    /**
     * Returns at once if an adapter already exists. If Privacy.createBluetoothAdapter returns
     * null, both fields stay null and a later call tries again.
     */
    private void initBle() {
        if (mBluetoothAdapter != null) {
            return;
        }
        mBluetoothAdapter = Privacy.createBluetoothAdapter(BLE_SCENE);
        if (mBluetoothAdapter == null) {
            return;
        }
        initSetting();
        mBLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    }

    private void initSetting() {
        ScanSettings.Builder scanBuilder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        //android O 及后续版本支持新增广播包参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With legacy reporting off, results include extended advertisements as well as legacy
            // ones.
            scanBuilder.setLegacy(false);
        }
        mScanSettings = scanBuilder.build();
    }

    private void onReceiveBLEInfo(BluetoothDevice device, int rssi, byte[] record) {
        if (record == null) {
            return;
        }
        boolean isBeacon = false;
        // Looks for the bytes 0x02 and 0x15 at pos+2 and pos+3, trying pos 2 through 5 and
        // stopping early when the record is too short. Example: record[4]=0x02 and record[5]=0x15
        // match with pos 2, which parseBeaconInfo then uses as its base offset.
        int pos = 2;
        try {
            while (pos <= 5) {
                if (pos + 3 >= record.length) {
                    break;
                }
                if ((record[pos + 2] & 0xff) == 2 && (record[pos + 3] & 0xff) == 0x15) {
                    isBeacon = true;
                    break;
                }
                pos++;
            }
            if (isBeacon) {
                parseBeaconInfo(device, rssi, record, pos);
            } else {
                // Records without the pattern are reported only while isOpenBleUpload is true;
                // otherwise they are dropped.
                if (isOpenBleUpload) {
                    parseBleInfo(device, rssi, record);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            LocateLog.reportException(this.getClass().getName(), e);
        }
    }

    private void parseBeaconInfo(BluetoothDevice device, int rssi, byte[] record, int pos) {
        // Needs bytes up to pos+24. With pos 2 the record must hold at least 27 bytes: UUID at
        // 6..21, major at 22..23, minor at 24..25 and power at 26.
        if (record == null || record.length < (pos+25)) {
            return;
        }
        try {
            byte[] proximityUUID = new byte[16];
            System.arraycopy(record, pos + 4, proximityUUID, 0, 16);
            String strUUID = ScanRecordUtil.bytesToHex(proximityUUID);
            // 8-4-4-4-12
            StringBuilder sbUUID = new StringBuilder(strUUID);
            // Each offset counts the hyphens already inserted: 13 is 8+4+1, 18 is 8+4+4+2 and 23
            // is 8+4+4+4+3, so a 32-character hex string splits into groups of 8, 4, 4, 4 and 12.
            sbUUID.insert(8, "-");
            sbUUID.insert(13, "-");
            sbUUID.insert(18, "-");
            sbUUID.insert(23, "-");
            String uuid = sbUUID.toString();
            int major = ScanRecordUtil.buildUnit16(record[pos + 20], record[pos + 21]);
            int minor = ScanRecordUtil.buildUnit16(record[pos + 22], record[pos + 23]);
            String mac = device.getAddress();
            if(mac == null){
                return;
            }

            // The byte is sign-extended, so 0xC5 yields -59.
            int power = record[pos + 24];

            //获取rssi
            int scanRssi = rssi;
            ScanRecordUtil mScanRecord = ScanRecordUtil.parseFromBytes(record);

            //广播包名称
            String name = mScanRecord == null || mScanRecord.getDeviceName() == null ? "" : mScanRecord.getDeviceName();
            //蓝牙设备名称
            String deviceName = device.getName() == null ? "" : device.getName();
            final BeaconInfo beaconInfo = new BeaconInfo(mac, uuid, deviceName, name, major, minor, power, scanRssi, true);
            if(!NativeChecker.check(nativePtr,"BleInfoProvider#parseBeaconInfo")) {
                return;
            }
            nativeOnBleScanResult(beaconInfo.getNativePtr());
        } catch (Exception e) {
            LocateLog.log(Log.ERROR, "parseBeaconInfo exception:" + e.getLocalizedMessage(), true);
            LocateLog.reportException(this.getClass().getName(), e);
        }
    }

    private void parseBleInfo(BluetoothDevice device, int rssi, byte[] record) {
        String mac = device.getAddress();
        if (mac == null) {
            return;
        }
        try {
            int scanRssi = rssi;
            ScanRecordUtil mScanRecord = ScanRecordUtil.parseFromBytes(record);
            if (mScanRecord == null) {
                return;
            }
            String name = mScanRecord.getDeviceName() == null ? "" : mScanRecord.getDeviceName();
            String deviceName = device.getName() == null ? "" : device.getName();
            // Non-beacon records use an empty UUID and -1 for major, minor and power, flagged with
            // isBeacon false; records ScanRecordUtil cannot parse are skipped.
            final BeaconInfo beaconInfo =
                    new BeaconInfo(mac, "", deviceName, name, -1, -1, -1, scanRssi, false);
            if(!NativeChecker.check(nativePtr,"BleInfoProvider#parseBleInfo")) {
                return;
            }
            nativeOnBleScanResult(beaconInfo.getNativePtr());
        } catch (Exception e) {
            LocateLog.log(Log.ERROR, "parseBleInfo exception:" + e.getLocalizedMessage(), true);
        }
    }

    /**
     * Synchronized with stopScan so state changes and thread setup do not interleave; returns at
     * once while isScanning is set.
     */
    private synchronized void startScan() {
        if (isScanning.get()) {
            return;
        }
        initBle();
        // 检查蓝牙开启状态
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()){
            // Clearing both lets initBle build a new adapter and scanner on the next call, after
            // Bluetooth is turned on.
            mBluetoothAdapter = null;
            mBLeScanner = null;
            return;
        }
        // state must be idle
        if (mCurrentState.get() != STATE_IDLE) {
            return;
        }
        // Only IDLE moves to STARTED, so a second start without a stop is ignored even while
        // isScanning is false.
        mCurrentState.set(STATE_STARTED);
        if (mBLEHandlerThread == null) {
            mBLEHandlerThread = new LooperThread("ble_info_thread");
        }
        if (!mBLEHandlerThread.isAlive()) {
            mBLEHandlerThread.start();
            // The handler is created only on the call that starts the thread; stopScan nulls both,
            // so a later start rebuilds them together.
            if (mBLEHandler == null) {
                mBLEHandler = new Handler(mBLEHandlerThread.getLooper());
            }
        }
        if (mBLEHandler != null) {
            // Removes any pending delayed retry before posting, so that retry does not also run.
            mBLEHandler.removeCallbacksAndMessages(null);
            mBLEHandler.post(mBLEScanRunable);
        }
    }

    /**
     * Runs only from STARTED. It resets isScanning first, stops the scanner only while Bluetooth
     * is on, then quits the looper thread and drops the thread and handler so startScan creates
     * fresh ones. Any Throwable is reported instead of thrown.
     */
    private synchronized void stopScan() {
        try {

            if (mCurrentState.get() != STATE_STARTED) {
                return;
            }

            mCurrentState.set(STATE_IDLE);
            isScanning.set(false);
            if (!mBLEHandlerThread.isAlive()) {
                return;
            }
            // 检查蓝牙开启状态
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBLeScanner != null) {
                mBLeScanner.stopScan(BleInfoProvider.this);
            }
            mBLEHandler.removeCallbacksAndMessages(null);
            mBLEHandlerThread.quit();
            mBLEHandler = null;
            mBLEHandlerThread = null;
        } catch (Throwable e) {
            LocateLog.reportException(this.getClass().getName(), e);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Only an internal error is retried: queued work is cleared and isScanning is reset so the
        // runnable does not return early, then the scan restarts after 3000 ms. Other error codes
        // are ignored.
        if (errorCode == SCAN_FAILED_INTERNAL_ERROR) {
            if (mBLEHandler != null && (mBLEHandlerThread != null && mBLEHandlerThread.isAlive())) {
                mBLEHandler.removeCallbacksAndMessages(null);
                isScanning.set(false);
                mBLEHandler.postDelayed(mBLEScanRunable, BEACON_SCAN_FAIL_RESET_TIME);
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult scanResult) {
        // Compares thread names to detect the main thread. Off the main thread the record is
        // parsed inline; on it, the work is posted to the BLE handler and dropped if that handler
        // or thread is gone.
        if (!Thread.currentThread().getName().equals(Looper.getMainLooper().getThread().getName())) {
            onReceiveBLEInfo(scanResult.getDevice(), scanResult.getRssi(), scanResult.getScanRecord() == null ? null : scanResult.getScanRecord().getBytes());
        } else {
            try {
                if (mBLEHandler != null && (mBLEHandlerThread != null && mBLEHandlerThread.isAlive())) {
                    mBLEHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onReceiveBLEInfo(scanResult.getDevice(), scanResult.getRssi(),
                                             scanResult.getScanRecord() == null ? null : scanResult.getScanRecord().getBytes());

                        }
                    });
                }
            } catch (Exception e) {
                LocateLog.reportException(this.getClass().getName(), e);
            }
        }
    }

    /**
     * Starts the scan on the BLE thread and does nothing if the provider was collected or
     * isScanning is set. Null filters report every advertising device, and isScanning is set after
     * the call even when no scanner exists. A SecurityException ends the attempt with no retry;
     * any other exception clears queued work and retries after 3000 ms while the thread is alive.
     */
    private static class BLEScanRunnable implements Runnable {
        private static final long BEACON_SCAN_FAIL_RESET_TIME = 3000;

        private final WeakReference<BleInfoProvider> mWRBLEInfoProvider;

        public BLEScanRunnable(WeakReference<BleInfoProvider> wrbleInfoProvider) {
            this.mWRBLEInfoProvider = wrbleInfoProvider;
        }

        @Override
        public void run() {
            if (mWRBLEInfoProvider != null) {
                BleInfoProvider mRBLEInfoProvider = mWRBLEInfoProvider.get();
                if(mRBLEInfoProvider != null) {
                    if (mRBLEInfoProvider.isScanning.get()) {
                        return;
                    }
                    try {
                        if (mRBLEInfoProvider.mBLeScanner != null) {
                            mRBLEInfoProvider.mBLeScanner.startScan(null, mRBLEInfoProvider.mScanSettings, mRBLEInfoProvider);
                        }
                        mRBLEInfoProvider.isScanning.set(true);
                    } catch (Exception e) {
                        if(e instanceof java.lang.SecurityException){
                            return;
                        }
                        Handler bleHandler = mRBLEInfoProvider.mBLEHandler;
                        LooperThread bleThread = mRBLEInfoProvider.mBLEHandlerThread;
                        if (bleHandler != null && (bleThread != null && bleThread.isAlive())) {
                            // post delay start scan
                            bleHandler.removeCallbacksAndMessages(null);
                            bleHandler.postDelayed(mRBLEInfoProvider.mBLEScanRunable, BEACON_SCAN_FAIL_RESET_TIME);
                        }
                        LocateLog.reportException(this.getClass().getName(), e);
                    }
                }

            }

        }
    }

    /**
     * Zeroes nativePtr; the parse methods pass it to NativeChecker.check before each native call.
     */
    private void destroy() {
        this.nativePtr = 0;
    }

    private native void nativeOnBleScanResult(long beaconInfoPtr);

    /**
     * These are read and written from the caller's thread, the BLE thread and scan callbacks;
     * mCurrentState holds STATE_IDLE or STATE_STARTED.
     */
    private volatile AtomicInteger mCurrentState = new AtomicInteger(STATE_IDLE);
    private volatile AtomicBoolean isScanning = new AtomicBoolean();
    private MtBluetoothAdapter mBluetoothAdapter;
    private ScanSettings mScanSettings;
    private BluetoothLeScanner mBLeScanner;
    private Handler mBLEHandler;
    private LooperThread mBLEHandlerThread;
    private final Runnable mBLEScanRunable;

    private static final long BEACON_SCAN_FAIL_RESET_TIME = 3000L;
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 1;

    private long nativePtr;

    private boolean isOpenBleUpload = true;
    private static final String TAG = "MtBLEInfoProvider";
    private static final String BLE_SCENE = "pt-c140c5921e4d3392";

}
