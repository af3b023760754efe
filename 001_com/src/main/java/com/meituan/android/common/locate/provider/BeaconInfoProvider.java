/*
 * Collects nearby iBeacon advertisements over Bluetooth LE and keeps a short-lived list of them
 * for location requests. The scan callback hands each advertisement to the supplied thread pool.
 * There onReceiveBLEInfo parses UUID, major, minor and tx power, estimates a distance, and merges
 * the beacon into the shared list. Entries older than BEACON_TIMEOUT are pruned on each parse and
 * before each export. addBeaconInfoForLocate then writes the fresh entries into a location JSON
 * object, while start and stop run the adapter's scan calls on new threads.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BeaconInfoProvider {

    private static final String TAG = "BeaconInfoProvider ";
    /**
     * Age limit measured against SystemClock.elapsedRealtime, so an entry expires 5 seconds after
     * its last advertisement.
     */
    private static final int BEACON_TIMEOUT = 5000;// ms
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    /**
     * Shared between pool threads that parse scans and callers that export beacons; each access
     * happens inside a synchronized method.
     */
    private LinkedList<BeaconInfo> beaconList;
    private Context context;
    /**
     * Wall-clock time of the first scan result, used only for logging; 0 means none has arrived
     * yet.
     */
    private long firstGetTime;

    /**
     * Below API 18 neither the adapter nor the callback is created, so start then returns false
     * and stop does nothing.
     */
    public BeaconInfoProvider(Context context, final LocateThreadPool pool) {
        beaconList = new LinkedList<BeaconInfo>();
        firstGetTime = 0l;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothService = (BluetoothManager) context
                    .getSystemService(Context.BLUETOOTH_SERVICE);

            try {
                mBluetoothAdapter = bluetoothService.getAdapter();
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }

            this.mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     final byte[] scanRecord) {
                    // Parsing moves off the Bluetooth callback onto the pool, so beacons are
                    // merged on pool threads.
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            onReceiveBLEInfo(device, rssi, scanRecord);
                        }
                    });
                }
            };
        }
    }

    private void onReceiveBLEInfo(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (firstGetTime == 0l) {
            firstGetTime = System.currentTimeMillis();
            LogUtils.d("BeaconInfoProvider firstGetTime : " + firstGetTime);
        }

        if (scanRecord == null) {
            return;
        }

        // The iBeacon marker bytes at scanRecord[startByte+2] and [startByte+3] are searched for
        // startByte from 2 to 5, stopping early when the record is too short.
        int startByte = 2;
        boolean patternFound = false;
        while (startByte <= 5 && startByte + 3 < scanRecord.length) {
            if (((int) scanRecord[startByte + 2] & 0xff) == 0x02 && // Identifies
                    // an
                    // iBeacon
                    ((int) scanRecord[startByte + 3] & 0xff) == 0x15) { // Identifies
                // correct
                // data
                // length
                patternFound = true;
                break;
            }
            startByte++;
        }

        // The last field read is at startByte+24, so with startByte 5 the record must hold at
        // least 30 bytes; shorter records are dropped.
        if (patternFound && startByte + 24 < scanRecord.length) {
            // Convert to hex String
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);
            // The 16 UUID bytes give 32 hex characters, which are split 8-4-4-4-12 into the dashed
            // form.
            String hexString = bytesToHex(uuidBytes);

            // Here is your UUID
            String uuid = hexString.substring(0, 8) + "-" +
                    hexString.substring(8, 12) + "-" +
                    hexString.substring(12, 16) + "-" +
                    hexString.substring(16, 20) + "-" +
                    hexString.substring(20, 32);

            // Here is your Major value
            int major = (scanRecord[startByte + 20] & 0xff) * 0x100 + (scanRecord[startByte + 21] & 0xff);

            // Here is your Minor value
            int minor = (scanRecord[startByte + 22] & 0xff) * 0x100 + (scanRecord[startByte + 23] & 0xff);

            // txpower
            int txpower = scanRecord[startByte + 24];
            // Major and minor above are read big-endian, so bytes 0x01 0x02 give 258; txpower is a
            // signed byte left unmasked, so it is usually negative, like rssi.
            double accuracy = calculateAccuracy(txpower, rssi);
            // Merging and then pruning keeps the list to beacons heard within the last 5 seconds.
            addOrUpdateBeacon(uuid, major, minor, txpower, rssi, accuracy);
            updateBeaconList();
        }
    }

    /**
     * Returns true as soon as a thread is started to call startLeScan, not when scanning has
     * begun; a scan failure is only logged.
     */
    public boolean start() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && mBluetoothAdapter != null) {
            Thread t = new Thread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    try {
                        mBluetoothAdapter.startLeScan(mLeScanCallback);
                    } catch (Exception e) {
                        LogUtils.log(this.getClass(), e);
                    }
                }
            });
            t.start();
            return true;
        }

        return false;
    }

    /**
     * Stops the scan on a new thread, using the same callback instance that start registered.
     */
    public void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && mBluetoothAdapter != null) {
            Thread t = new Thread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    try {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    } catch (Exception e) {
                        LogUtils.log(this.getClass(), e);
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Estimates distance from the ratio rssi/txPower. With txPower -59, an rssi of -59 gives ratio
     * 1 and 0.89976+0.111 ≈ 1.01, and an rssi of -50 gives ratio ≈ 0.847 and 0.847^10 ≈ 0.19. An
     * rssi of 0 returns -1.
     */
    protected static double calculateAccuracy(int txPower, double rssi) {
        if (rssi == 0) {
            return -1.0; // if we cannot determine accuracy, return -1.
        }

        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        } else {
            double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            return accuracy;
        }
    }

    static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Converts a byte array into a hex string
     */
    private static String bytesToHex(byte[] bytes) {
        // Each byte becomes two uppercase hex digits, high nibble first, so 0xAF yields "AF".
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Prunes expired beacons, then adds a "beacons" array to locJo holding each remaining entry
     * with its age in ms. Returns true whenever the list was non-empty after pruning, even if
     * every entry is then skipped.
     */
    public synchronized boolean addBeaconInfoForLocate(JsonObject locJo) {
        boolean isSuccess = false;
        updateBeaconList();

        if (beaconList.size() != 0) {
            JsonArray array = new JsonArray();
            long currTime = SystemClock.elapsedRealtime();
            for (BeaconInfo info : beaconList) {
                JsonObject beb = new JsonObject();
                beb.addProperty("uuid", info.uuid);
                beb.addProperty("minor", info.minor);
                beb.addProperty("major", info.major);
                beb.addProperty("dist", info.distance);
                beb.addProperty("rssi", info.rssi);
                beb.addProperty("txpower", info.txPower);
                long age = currTime - info.updateTime;
                // Pruning removes ages above 5000 but keeps exactly 5000, so this check also skips
                // that boundary case.
                if (age >= BEACON_TIMEOUT) {
                    continue;
                } else {
                    beb.addProperty("age", age);
                    array.add(beb);
                }
            }
            locJo.add("beacons", array);
            isSuccess = true;
        } else {
            LogUtils.d("BeaconInfoProvider beaconinfo is null");
        }

        return isSuccess;
    }

    /**
     * Matches by UUID, major and minor through isSameBeacon; a match gets a new time, distance and
     * rssi but keeps its first txPower, and no match appends a new entry.
     */
    private synchronized void addOrUpdateBeacon(String guid, int major, int minor, int txpower, int rssi, double distance) {
        boolean isGetTheBeacon = false;
        long currTime = SystemClock.elapsedRealtime();
        for (BeaconInfo beb : beaconList) {
            if (beb.isSameBeacon(guid, major, minor)) {
                isGetTheBeacon = true;
                beb.updateTime = currTime;
                beb.distance = distance;
                beb.rssi = rssi;
            }
        }
        if (isGetTheBeacon == false) {
            beaconList.add(new BeaconInfo(currTime, guid, major, minor, txpower, rssi, distance));
        }

        LogUtils.d("BeaconInfoProvider addOrUpdateBeacon size: " + beaconList.size());
    }

    private synchronized void updateBeaconList() {
        long currTime = SystemClock.elapsedRealtime();
        Iterator<BeaconInfo> itb = beaconList.iterator();
        while (itb.hasNext()) {
            BeaconInfo b = itb.next();
            // Remove beacon if timeout
            if ((currTime - b.updateTime) > BEACON_TIMEOUT) {
                LogUtils.d("BeaconInfoProvider updateBeaconlist currTime: " + currTime + "updateTime: " + b.updateTime);
                itb.remove();
            }
        }

        LogUtils.d("BeaconInfoProvider updateBeaconlist size: " + beaconList.size());
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while scans keep changing the
     * list.
     */
    public synchronized List<BeaconInfo> getBeaconList() {
        return new ArrayList<>(beaconList);
    }
}
