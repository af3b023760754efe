/*
 * Exposes Android Bluetooth Low Energy to script callers: each API name is routed through invoke
 * to a handler that answers through an IApiCallback, while asynchronous results are pushed out as
 * named events. openBluetoothAdapter must succeed first, because it fills the shared adapter field
 * that every other handler except closeBluetoothAdapter depends on. Scanning stores found devices
 * in scannedDevices and can batch device-found events by an interval. Connections are kept in
 * connectedGatts by device id, and service, characteristic, read, write, notify and MTU calls look
 * up their BluetoothGatt there. closeBluetoothAdapter and onDestroy stop scans, unregister the
 * receiver, and disconnect and close every stored connection.
 */
package com.meituan.mmp.lib.api.device;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.mmp.lib.api.ServiceApi;
import com.meituan.mmp.lib.utils.BleAdvertiseData;
import com.meituan.mmp.lib.utils.ReceiverUtils;
import com.meituan.mmp.main.IApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(18)
public class BluetoothModule extends ServiceApi {
    /**
     * Event names handed to publishEvent; the last two are also returned by getApiAndEventNames.
     */
    private static final String N_ON_BLUETOOTH_ADAPTER_STATE_CHANGE = "onBluetoothAdapterStateChange";
    private static final String N_ON_BLUETOOTH_DEVICE_FOUND = "onBluetoothDeviceFound";
    private static final String N_ON_BLE_CONNECTION_STATE_CHANGE = "onBLEConnectionStateChange";
    private static final String N_ON_BLE_CHARACTERISTIC_VALUE_CHANGE = "onBLECharacteristicValueChange";
    // 蓝牙adapter
    private BluetoothAdapter bluetoothAdapter;
    // 监听蓝牙适配器状态的广播
    private BroadcastReceiver scanReceiver;
    // 已连接的bluetoothGatt
    private HashMap<String, BluetoothGatt> connectedGatts = new HashMap<>();

    /**
     * Non-null only while an LE scan started here is running; start, stop and release all key off
     * this field.
     */
    private BluetoothAdapter.LeScanCallback scanCallback;
    /**
     * Keyed by device address and holds the first JSON built for that device during any scan since
     * the last release; getBluetoothDevices appends these values to its answer.
     */
    private HashMap<String, JSONObject> scannedDevices = new HashMap<>();
    /**
     * Start of the current batching window for device-found events; reset when a scan starts and
     * each time a batch is published.
     */
    private long lastReportTime;

    /**
     * Bound to the main looper, so both the delayed write success and the services-discovered
     * success run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the system BluetoothManager, or null when the service is absent; some callers check
     * for null and some do not.
     */
    private BluetoothManager getBluetoothManager() {
        return ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE));
    }

    /**
     * Leaves bluetoothAdapter unchanged when there is no manager, so it may stay null and make
     * invoke reject later calls.
     */
    private void initAdapter() {
        BluetoothManager bluetoothManager = getBluetoothManager();
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * Builds an object with only errCode; if put fails, it returns null and the callback receives
     * null.
     */
    private JSONObject errorJson(int errCode) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("errCode", errCode);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 需要动态申请的权限
     */
    @Override
    public String[] getPermissions(String event, JSONObject params) {
        // From Android Q on, starting or stopping discovery asks for fine location; every other
        // event uses the base class list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (TextUtils.equals("startBluetoothDevicesDiscovery", event)
                || TextUtils.equals("stopBluetoothDevicesDiscovery", event))) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return super.getPermissions(event, params);
    }

    @Override
    public String[] listApiNames() {
        // Callable API names only; getApiAndEventNames returns the same list plus two event names.
        return new String[]{"openBluetoothAdapter", "closeBluetoothAdapter", "getBluetoothAdapterState",
                "startBluetoothDevicesDiscovery", "stopBluetoothDevicesDiscovery", "getBluetoothDevices",
                "getConnectedBluetoothDevices", "createBLEConnection", "closeBLEConnection", "getBLEDeviceServices",
                "getBLEDeviceCharacteristics", "readBLECharacteristicValue",
                "writeBLECharacteristicValue", "notifyBLECharacteristicValueChange", "setBLEMTU"};
    }

    @Override
    public String[] getApiAndEventNames() {
        return new String[]{"openBluetoothAdapter", "closeBluetoothAdapter", "getBluetoothAdapterState",
                "startBluetoothDevicesDiscovery", "stopBluetoothDevicesDiscovery", "getBluetoothDevices",
                "getConnectedBluetoothDevices", "createBLEConnection", "closeBLEConnection", "getBLEDeviceServices",
                "getBLEDeviceCharacteristics", "readBLECharacteristicValue",
                "writeBLECharacteristicValue", "notifyBLECharacteristicValueChange", "setBLEMTU",
                N_ON_BLE_CHARACTERISTIC_VALUE_CHANGE, N_ON_BLE_CONNECTION_STATE_CHANGE};
    }

    /**
     * Dispatches in two stages: open and close run even without an adapter, and everything else
     * needs one from an earlier successful openBluetoothAdapter.
     */
    @Override
    public void invoke(String event, JSONObject params, IApiCallback callback) {
        try {
            switch (event) {
                case "openBluetoothAdapter":
                    openBluetoothAdapter(callback);
                    return;
                case "closeBluetoothAdapter":
                    closeBluetoothAdapter(callback);
                    return;
            }

            // Covers both a module that was never opened and a device with no Bluetooth manager.
            if (bluetoothAdapter == null) {
                callback.onFail(codeJson(10000, "not init"));
                return;
            }

            switch (event) {
                case "getBluetoothAdapterState":
                    getAdapterState(callback);
                    break;
                case "startBluetoothDevicesDiscovery":
                    startDevicesDiscovery(params, callback);
                    break;
                case "stopBluetoothDevicesDiscovery":
                    stopDevicesDiscovery(callback);
                    break;
                case "getBluetoothDevices":
                    getBluetoothDevices(callback);
                    break;
                case "getConnectedBluetoothDevices":
                    getConnectedDevices(params, callback);
                    break;
                case "createBLEConnection":
                    createGattConnection(params, callback);
                    break;
                case "closeBLEConnection":
                    closeGattConnection(params, callback);
                    break;
                case "getBLEDeviceServices":
                    getDeviceServices(params, callback);
                    break;
                case "getBLEDeviceCharacteristics":
                    getServiceCharacteristics(params, callback);
                    break;
                case "readBLECharacteristicValue":
                    readCharacteristic(params, callback);
                    break;
                case "writeBLECharacteristicValue":
                    writeCharacteristic(params, callback);
                    break;
                case "notifyBLECharacteristicValueChange":
                    notifyCharacteristic(params, callback);
                    break;
                case "setBLEMTU":
                    setMtu(params, callback);
                    break;
            }
        } catch (JSONException e) {
           // Reached when a required parameter read with getString or getBoolean is missing or has
           // the wrong type, so the caller gets a bare failure.
           callback.onFail();
        }
    }

    @Override
    public void onDestroy() {
        releaseAdapter();
    }

    /**
     * Turns notifications or indications for one characteristic on or off. Missing deviceId gives
     * 10013, no stored connection gives 10001, and no matching service gives 10004. A matching
     * service whose characteristic is missing or whose setup calls fail gives 10005. The
     * characteristic must support NOTIFY or INDICATE, otherwise 10007.
     */
    private void notifyCharacteristic(JSONObject params, IApiCallback callback) throws JSONException {
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        BluetoothGatt bluetoothGatt = connectedGatts.get(deviceId);
        if (bluetoothGatt == null) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        // These getters throw JSONException when a key is missing, and invoke turns that into a
        // bare failure.
        String serviceId = params.getString("serviceId");
        String characteristicId = params.getString("characteristicId");
        boolean state = params.getBoolean("state");

        List<BluetoothGattService> services = bluetoothGatt.getServices();
        // UUIDs are compared without case, so callers may send upper- or lower-case ids.
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase(serviceId)) {
                List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                if (chars != null) {
                    for (BluetoothGattCharacteristic characteristic : chars) {
                        if (characteristic.getUuid().toString().equalsIgnoreCase(characteristicId)) {
                            int property = characteristic.getProperties();
                            boolean support = (property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                            support |= (property & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                            if (!support) {
                                callback.onFail(codeJson(10007, "property not support"));
                                return;
                            }
                            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                            // Only changes local notification routing; the remote device is told
                            // through the descriptor write below.
                            boolean setNotificationSuccess = bluetoothGatt.setCharacteristicNotification(characteristic, state);
                            // Looks for a descriptor with the characteristic's own UUID first and,
                            // if there is none, falls back to the fixed UUID below; if both are
                            // absent, 10007 is reported.
                            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(characteristicId));
                            if (descriptor == null) {
                                descriptor = characteristic.getDescriptor(
                                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            }
                            if (descriptor == null) {
                                callback.onFail(codeJson(10007, "property not support"));
                                return;
                            }
                            // Notification values are used only when NOTIFY is set and INDICATE is
                            // not. With both set, for example properties NOTIFY|INDICATE, the else
                            // branch writes the indication value.
                            if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                                    && (property & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
                                descriptor.setValue(state ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            } else {
                                descriptor.setValue(state ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE :
                                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            }
                            // True only means the descriptor write was queued; the remote result
                            // is not awaited.
                            boolean setCharacteristicSuccess = bluetoothGatt.writeDescriptor(descriptor);
                            // Both local steps must report true; if either fails, the break below
                            // leads to 10005.
                            if (setNotificationSuccess && setCharacteristicSuccess) {
                                sendSuccess(callback, new JSONObject());
                                return;
                            }
                            break;
                        }
                    }
                    // Reached when the characteristic was not found or its setup failed; the first
                    // matching service decides the outcome, and later services are not tried.
                    callback.onFail(errorJson(10005));
                    return;
                }
            }
        }
        callback.onFail(errorJson(10004));
    }

    /**
     * Writes a Base64 value to a characteristic that has WRITE or WRITE_NO_RESPONSE. The error
     * codes follow the same scheme as notifyCharacteristic. Success is sent 200 ms after the write
     * is queued, and the GATT callback separately publishes the written value as a characteristic
     * value change event.
     */
    private void writeCharacteristic(JSONObject params, IApiCallback callback) throws JSONException {
        final JSONObject ret = new JSONObject();

        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        BluetoothGatt bluetoothGatt = connectedGatts.get(deviceId);
        if (bluetoothGatt == null) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        String serviceId = params.getString("serviceId");
        String characteristicId = params.getString("characteristicId");
        // base64编码的数据
        String value = params.getString("value");

        List<BluetoothGattService> services = bluetoothGatt.getServices();
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase(serviceId)) {
                List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                if (chars != null) {
                    for (BluetoothGattCharacteristic characteristic : chars) {
                        int property = characteristic.getProperties();
                        boolean isWriteSupport = (property & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
                        isWriteSupport |= (property & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;

                        // A matching characteristic without write support does not break the loop;
                        // the scan runs to the end and falls to 10005.
                        if (characteristic.getUuid().toString().equalsIgnoreCase(characteristicId)) {
                            if (isWriteSupport) {
                                characteristic.setValue(Base64.decode(value, Base64.NO_WRAP));
                                if (bluetoothGatt.writeCharacteristic(characteristic)) {
                                    // Success waits 200 ms on the main handler and does not depend
                                    // on the remote write result; a false return from
                                    // writeCharacteristic breaks to 10005 instead.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendSuccess(callback, ret);
                                        }
                                    }, 200);
                                    return;
                                }
                                break;
                            }
                        }
                    }
                    callback.onFail(errorJson(10005));
                    return;
                }
            }
        }
        callback.onFail(errorJson(10004));
    }

    /**
     * Success is reported as soon as a read on a readable characteristic is queued, with no value.
     * The value arrives later through onCharacteristicRead, which publishes it as a characteristic
     * value change event.
     */
    private void readCharacteristic(JSONObject params, IApiCallback callback) throws JSONException {
        final JSONObject ret = new JSONObject();
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        BluetoothGatt bluetoothGatt = connectedGatts.get(deviceId);
        if (bluetoothGatt == null) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        String serviceId = params.getString("serviceId");
        String characteristicId = params.getString("characteristicId");

        List<BluetoothGattService> services = bluetoothGatt.getServices();
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase(serviceId)) {
                List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                if (chars != null) {
                    for (BluetoothGattCharacteristic characteristic : chars) {
                        int property = characteristic.getProperties();

                        // A matching but unreadable characteristic lets the loop continue, so the
                        // result is 10005.
                        if (characteristic.getUuid().toString().equalsIgnoreCase(characteristicId)) {
                            boolean isReadSupport = (property & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
                            if (isReadSupport) {
                                if (bluetoothGatt.readCharacteristic(characteristic)) {
                                    sendSuccess(callback, ret);
                                    return;
                                }
                                break;
                            }
                        }
                    }
                    callback.onFail(errorJson(10005));
                    return;
                }
            }
        }
        callback.onFail(errorJson(10004));
    }

    /**
     * Lists every characteristic of the first service whose UUID matches, with four booleans
     * decoded from the property bit mask. For example, properties READ|WRITE_NO_RESPONSE give read
     * true, write true, notify false, indicate false.
     */
    private void getServiceCharacteristics(JSONObject params, IApiCallback callback) throws JSONException {
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        // Read before the connection lookup, so a missing serviceId fails through invoke even when
        // the device is not connected.
        String serviceId = params.getString("serviceId");
        BluetoothGatt bluetoothGatt = connectedGatts.get(deviceId);
        if (bluetoothGatt == null) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        List<BluetoothGattService> services = bluetoothGatt.getServices();
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equalsIgnoreCase(serviceId)) {
                List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
                if (chars != null) {
                    JSONArray charArray = new JSONArray();

                    for (BluetoothGattCharacteristic characteristic : chars) {
                        int property = characteristic.getProperties();

                        JSONObject propertyJson = new JSONObject();
                        propertyJson.put("read", (property & BluetoothGattCharacteristic.PROPERTY_READ) != 0);
                        propertyJson.put("write",
                                ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0)
                                        || ((property & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0));
                        propertyJson.put("notify", ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0));
                        propertyJson.put("indicate", ((property & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0));

                        JSONObject characteristicJson = new JSONObject();
                        characteristicJson.put("properties", propertyJson);
                        // UUIDs are returned upper-case, while incoming ids are matched without
                        // case.
                        characteristicJson.put("uuid", characteristic.getUuid().toString().toUpperCase());
                        charArray.put(characteristicJson);
                    }

                    JSONObject ret = new JSONObject();
                    ret.put("characteristics", charArray);
                    sendSuccess(callback, ret);
                    return;
                }
            }
        }
        // Also reached when the matching service returns a null characteristic list.
        callback.onFail(errorJson(10004));
    }

    /**
     * Reports every service of a stored connection with its upper-case UUID and whether it is
     * primary. The list is empty until service discovery has finished, and the empty case is
     * reported as 10004 "no service".
     */
    private void getDeviceServices(JSONObject params, IApiCallback callback) throws JSONException {
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(codeJson(10013, "invalid_data"));
            return;
        }

        BluetoothGatt bluetoothGatt = connectedGatts.get(deviceId);
        if (bluetoothGatt == null) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        List<BluetoothGattService> services = bluetoothGatt.getServices();
        if (services != null && !services.isEmpty()) {
            JSONArray serviceArray = new JSONArray();
            for (BluetoothGattService service : services) {
                String uuid = service.getUuid().toString().toUpperCase();
                boolean isPrimary = service.getType() == BluetoothGattService.SERVICE_TYPE_PRIMARY;

                JSONObject serviceJson = new JSONObject();
                serviceJson.put("uuid", uuid);
                serviceJson.put("isPrimary", isPrimary);
                serviceArray.put(serviceJson);
            }

            JSONObject ret = new JSONObject();
            ret.put("services", serviceArray);
            sendSuccess(callback, ret);
        } else {
            callback.onFail(codeJson(10004, "no service"));
        }
    }
    /**
     * Removes the connection from the map before disconnecting, so later calls for this id fail
     * with 10001. close is not called here; the GATT callback closes it when it reports a
     * successful disconnect.
     */
    private void closeGattConnection(JSONObject params, IApiCallback callback) throws JSONException {
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        BluetoothGatt gatt = connectedGatts.remove(deviceId);
        if (gatt != null) {
            gatt.disconnect();
            sendSuccess(callback, new JSONObject());
        } else {
            callback.onFail(codeJson(10001, "not available"));
        }
    }

    /**
     * Starts an asynchronous connection and does not answer right away: the callback passed in is
     * resolved by the GATT callback object, with success after services are discovered or failure
     * on disconnect or error. Any earlier connection for the same id is disconnected and closed
     * first, so the map holds one connection per id.
     */
    private void createGattConnection(JSONObject params, IApiCallback callback) throws JSONException {
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        params.optInt("timeout");

        // Removing first means the old GATT's callback no longer matches any map entry.
        BluetoothGatt bluetoothGatt = connectedGatts.remove(deviceId);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which
            // becomes 10013.
            device = bluetoothAdapter.getRemoteDevice(deviceId);
        } catch (IllegalArgumentException e) {
            callback.onFail(codeJson(10013, "invalid_data"));
            return;
        }

        if (device == null) {
            callback.onFail(errorJson(10002));
            return;
        }
        BluetoothGattCallback bluetoothGattCallback = createGattCallback(callback, deviceId);
        // From Android M, TRANSPORT_LE is passed so the connection uses the LE transport;
        // autoConnect is false in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(getContext(), false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(getContext(), false, bluetoothGattCallback);
        }

        // When the manager already reports the device as GATT-connected, service discovery is
        // started directly here.
        int bondState = getBluetoothManager().getConnectionState(device, BluetoothGatt.GATT);
        if (bondState == BluetoothGatt.STATE_CONNECTED) {
            bluetoothGatt.discoverServices();
        }

        // Stored before the connection completes, so the other handlers can find this GATT while
        // it is still connecting.
        connectedGatts.put(deviceId, bluetoothGatt);
    }

    /**
     * Lists GATT-connected devices with only deviceId and name. When the services filter is
     * missing or empty every device is included; otherwise a device must pass
     * matchesServiceFilter. Addresses are deduplicated, and if the manager returns null the answer
     * has no devices key.
     */
    private void getConnectedDevices(JSONObject params, IApiCallback callback) throws JSONException {
        if (!bluetoothAdapter.isEnabled()) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        final JSONArray services = params.optJSONArray("services");

        BluetoothManager bluetoothManager = getBluetoothManager();
        if (bluetoothManager != null) {
            List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            JSONObject ret = new JSONObject();
            if (devices != null) {
                JSONArray deviceArray = new JSONArray();
                HashSet<String> deviceIds = new HashSet<>();
                for (BluetoothDevice device : devices) {
                    if (matchesServiceFilter(device, services) || services == null || services.length() == 0) {

                        String deviceId = device.getAddress();
                        if (!deviceIds.contains(deviceId)) {
                            JSONObject deviceJson = new JSONObject();
                            JSONArray advertisServiceUUIDs = new JSONArray();
                            deviceJson.put("deviceId", deviceId);
                            deviceJson.put("name", device.getName());
                            deviceIds.add(deviceId);
                            deviceArray.put(deviceJson);
                        }
                    }
                }
                ret.put("devices", deviceArray);
            }
            sendSuccess(callback, ret);
        } else {
            callback.onFail();
        }
    }

    /**
     * Only a device with a connection stored in connectedGatts can match, and it is tested against
     * that connection's discovered services. A null or empty filter entry matches at once, so the
     * filter [""] matches any stored connection. A null filter, null device or empty map returns
     * false.
     */
    private boolean matchesServiceFilter(BluetoothDevice device, JSONArray bleServices) {
        if (bleServices == null || device == null) {
            return false;
        }

        if (connectedGatts.isEmpty()) {
            return false;
        }

        BluetoothGatt bluetoothGatt = connectedGatts.get(device.getAddress());
        if (bluetoothGatt == null) {
            return false;
        }

        List<BluetoothGattService> droidServices = bluetoothGatt.getServices();

        for (int i = 0; i < bleServices.length(); ++i) {
            Object serviceObj = bleServices.opt(i);
            if (serviceObj == null) {
                return true;
            }

            String serviceId = serviceObj.toString();
            if (TextUtils.isEmpty(serviceId)) {
                return true;
            }
            for (BluetoothGattService service : droidServices) {
                if (serviceId.equalsIgnoreCase(service.getUuid().toString())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Returns GATT-connected devices with placeholder advertising fields (RSSI 0, empty strings,
     * empty UUID list), followed by every device stored by scans. The set deduplicates only the
     * connected list; scanned entries are appended without checking it.
     */
    private void getBluetoothDevices(IApiCallback callback) throws JSONException {
        if (!bluetoothAdapter.isEnabled()) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        BluetoothManager bluetoothManager = getBluetoothManager();
        if (bluetoothManager != null) {
            List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            JSONObject ret = new JSONObject();
            JSONArray deviceArray = new JSONArray();

            if (devices != null) {
                HashSet<String> deviceIds = new HashSet<>();
                for (BluetoothDevice device : devices) {
                    String deviceId = device.getAddress();
                    if (!deviceIds.contains(deviceId)) {
                        JSONObject deviceJson = new JSONObject();
                        JSONArray advertisServiceUUIDs = new JSONArray();
                        deviceJson.put("deviceId", deviceId);
                        deviceJson.put("name", device.getName());
                        deviceJson.put("RSSI", 0);
                        deviceJson.put("advertisData", "");
                        deviceJson.put("advertisServiceUUIDs", advertisServiceUUIDs);
                        deviceJson.put("localName", "");
                        deviceJson.put("serviceData", "");
                        deviceIds.add(deviceId);
                        deviceArray.put(deviceJson);
                    }
                }
            }

            // Scanned entries are the JSON objects built during scanning, in map order.
            for (JSONObject scanned : scannedDevices.values()) {
                deviceArray.put(scanned);
            }

            ret.put("devices", deviceArray);
            sendSuccess(callback, ret);
        } else {
            callback.onFail();
        }
    }

    /**
     * Stops both the LE scan and classic discovery only when a scan started here is running;
     * success is reported either way once the adapter is enabled.
     */
    private void stopDevicesDiscovery(IApiCallback callback) {
        if (!bluetoothAdapter.isEnabled()) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        if (scanCallback != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            bluetoothAdapter.cancelDiscovery();
            scanCallback = null;
        }

        sendSuccess(callback, new JSONObject());
    }

    /**
     * Starts an LE scan, with an optional service UUID filter, plus classic discovery. Found
     * devices are stored in scannedDevices and published as device-found events, either one at a
     * time or in batches. Any running scan is stopped first, so only one scan callback is active.
     * A malformed filter UUID or a refused scan start ends in a bare failure.
     */
    private void startDevicesDiscovery(final JSONObject params, IApiCallback callback) throws JSONException {
        if (!bluetoothAdapter.isEnabled()) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        JSONArray services = params.optJSONArray("services");

        // With allowDuplicates false, each address is reported once per scan; the seen set belongs
        // to the callback instance, so a new start clears it.
        final boolean allowDuplicates = params.optBoolean("allowDuplicatesKey");
        // Zero or absent means every device is published immediately; a positive value in
        // milliseconds turns on batching.
        final int interval = params.optInt("interval");
        lastReportTime = SystemClock.elapsedRealtime();

        if (scanCallback != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }

        scanCallback = new BluetoothAdapter.LeScanCallback() {
            private HashSet<String> seenAddresses = new HashSet<>();
            private ArrayList<JSONObject> pendingDevices = new ArrayList<>();

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device == null) {
                    return;
                }
                String deviceId = device.getAddress();
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                // Suppression applies only to addresses already added below, that is, devices
                // whose advertising data parsed.
                if (!allowDuplicates && seenAddresses.contains(deviceId)) {
                    return;
                }

                // Devices whose scan record does not parse are dropped without being marked as
                // seen, so they are checked again on the next advertisement.
                BleAdvertiseData bleAdvertiseData = BleAdvertiseData.parse(scanRecord);
                if (bleAdvertiseData == null) {
                    return;
                }

                seenAddresses.add(deviceId);

                JSONObject deviceJson = new JSONObject();

                try {
                    deviceJson.put("deviceId", deviceId);
                    deviceJson.put("name", device.getName());
                    deviceJson.put("RSSI", rssi);

                    SparseArrayCompat<byte[]> manufacturerData = bleAdvertiseData.getManufacturerData();

                    // 取最后一条厂商数据作为advertisData，前两个字节为厂商id
                    int size = manufacturerData == null ? 0 : manufacturerData.size();
                    // The company id is prepended little-endian. For example, key 0x1234 with data
                    // {AA} gives bytes {34, 12, AA} before Base64 encoding.
                    if (size > 0) {
                        int key = manufacturerData.keyAt(size - 1);
                        byte[] data = manufacturerData.get(key);
                        if (data != null) {
                            byte[] advertisData = new byte[data.length + 2];
                            System.arraycopy(data, 0, advertisData, 2, data.length);
                            advertisData[0] = (byte) (key & 0xFF);
                            advertisData[1] = (byte) ((key >> 8) & 0xFF);
                            deviceJson.put("advertisData", new String(Base64.encode(advertisData, Base64.NO_WRAP)));
                        }
                    }

                    JSONArray advertisServiceUUIDs = new JSONArray();

                    if (bleAdvertiseData.getServiceUuids() != null) {
                        for (ParcelUuid uuid : bleAdvertiseData.getServiceUuids()) {
                            advertisServiceUUIDs.put(uuid.getUuid().toString().toUpperCase());
                        }
                    }
                    deviceJson.put("advertisServiceUUIDs", advertisServiceUUIDs);
                    deviceJson.put("localName", bleAdvertiseData.getLocalName());

                    JSONObject serviceData = new JSONObject();
                    for (Map.Entry<ParcelUuid, byte[]> entry : bleAdvertiseData.getServiceData().entrySet()) {
                        serviceData.put(entry.getKey().getUuid().toString().toUpperCase(),
                                new String(Base64.encode(entry.getValue(), Base64.NO_WRAP)));
                    }
                    // serviceData is left out entirely when the advertisement has none.
                    if (serviceData.length() != 0) {
                        deviceJson.put("serviceData", serviceData);
                    }

                    // 供getBluetoothDevices返回已扫描到的设备
                    if (!scannedDevices.containsKey(deviceId)) {
                        scannedDevices.put(deviceId, deviceJson);
                    }

                    // Interval batching example: with interval 1000 and a scan started at t, a
                    // device at t+300 is held in pendingDevices. A device at t+1200 publishes both
                    // and restarts the window. Pending devices are published only when a later
                    // device arrives after the window.
                    if (interval == 0) {
                        JSONArray foundDevices = new JSONArray();
                        foundDevices.put(deviceJson);

                        JSONObject ret = new JSONObject();
                        ret.put("devices", foundDevices);
                        publishEvent(N_ON_BLUETOOTH_DEVICE_FOUND, ret.toString(), 0);

                    } else if (SystemClock.elapsedRealtime() - lastReportTime > interval) {
                        lastReportTime = SystemClock.elapsedRealtime();
                        JSONArray newDevices = new JSONArray();
                        for (JSONObject pendingDeviced : pendingDevices) {
                            newDevices.put(pendingDeviced);
                        }
                        newDevices.put(deviceJson);
                        JSONObject ret = new JSONObject();
                        ret.put("devices", newDevices);

                        pendingDevices.clear();
                        publishEvent(N_ON_BLUETOOTH_DEVICE_FOUND, ret.toString(), 0);

                    } else {
                        pendingDevices.add(deviceJson);
                    }
                } catch (JSONException ignore) {
                }
            }
        };

        boolean startScan = false;
        try {
            // UUID.fromString throws on a malformed id; the Throwable catch leaves startScan
            // false, so the caller gets a bare failure.
            if (services != null && services.length() > 0) {
                UUID[] filterServices = new UUID[services.length()];
                for (int i = 0; i < services.length(); ++i) {
                    String serviceId = services.getString(i).toUpperCase();
                    UUID serviceUUID = UUID.fromString(serviceId);
                    filterServices[i] = serviceUUID;
                }
                startScan = bluetoothAdapter.startLeScan(filterServices, scanCallback);
            } else {
                startScan = bluetoothAdapter.startLeScan(scanCallback);
            }
        } catch (Throwable ignore) {
        }
        // Classic discovery starts only after the LE scan was accepted; its started and finished
        // broadcasts reach the receiver registered in openBluetoothAdapter.
        if (startScan) {
            bluetoothAdapter.startDiscovery();
            sendSuccess(callback, new JSONObject());
        } else {
            callback.onFail();
        }
    }

    private void getAdapterState(IApiCallback callback) throws JSONException {
        sendSuccess(callback, buildAdapterState());
    }

    private void closeBluetoothAdapter(IApiCallback callback) {
        releaseAdapter();
        sendSuccess(callback, new JSONObject());
    }

    /**
     * Resets all module state in dependency order: scan results, classic discovery, the LE scan,
     * the state receiver, and then every stored connection, disconnected and closed. Returns true
     * only when an adapter existed. scannedDevices is cleared even without one, and the other
     * fields are left as they are in that case.
     */
    private boolean releaseAdapter() {
        scannedDevices.clear();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            if (scanCallback != null) {
                bluetoothAdapter.stopLeScan(scanCallback);
                scanCallback = null;
            }

            if (scanReceiver != null) {
                ReceiverUtils.unregisterReceiver(getContext(), scanReceiver);
                scanReceiver = null;
            }

            for (BluetoothGatt gatt : connectedGatts.values()) {
                if (gatt == null) {
                    continue;
                }
                gatt.disconnect();
                gatt.close();
            }
            connectedGatts.clear();
            return true;
        }
        return false;
    }

    /**
     * Fails with 10009 on API 17 and below. Otherwise it gets the adapter and resets any earlier
     * session before checking for BLE support and whether Bluetooth is on. On success it registers
     * a receiver that publishes adapter state events.
     */
    private void openBluetoothAdapter(IApiCallback callback) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            callback.onFail(errorJson(10009));
            return;
        }

        initAdapter();
        // 重置下原来的状态
        releaseAdapter();

        if (bluetoothAdapter == null) {
            callback.onFail(codeJson(10000, "not init"));
            return;
        }

        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                || !bluetoothAdapter.isEnabled()) {
            callback.onFail(codeJson(10001, "not available"));
            return;
        }

        // For any of the three registered actions, state is read from the adapter itself rather
        // than the intent extras, and published as available and discovering.
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = bluetoothAdapter.getState();
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("available", state == BluetoothAdapter.STATE_ON);
                    ret.put("discovering", bluetoothAdapter.isDiscovering());
                    publishEvent(N_ON_BLUETOOTH_ADAPTER_STATE_CHANGE, ret.toString(), 0);
                } catch (JSONException ignore) {
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // Paired with the unregister in releaseAdapter; each open releases the earlier receiver
        // before registering a new one.
        getContext().registerReceiver(scanReceiver, filter);
        sendSuccess(callback, new JSONObject());

    }

    /**
     * Accepts an MTU from 22 to 512 inclusive and needs API 21 or higher. Missing deviceId gives
     * 10013 and no stored connection gives 10002. Success means only that requestMtu queued the
     * request; the negotiated value is not awaited.
     */
    private void setMtu(JSONObject params, IApiCallback callback) {
        String deviceId = params.optString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFail(errorJson(10013));
            return;
        }

        BluetoothGatt bluetoothGatt = connectedGatts.get(deviceId);
        if (bluetoothGatt == null) {
            callback.onFail(codeJson(10002, "no device"));
            return;
        }

        // optInt gives 0 when mtu is absent, which the range check rejects.
        int mtu = params.optInt("mtu");
        if (mtu < 22 || mtu > 512) {
            callback.onFail(codeJson(-1, "mtu value needs to be between 22 and 512"));
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            callback.onFail(codeJson(-1, "setBLEMTU requires the system to be greater than or equal to Android 21"));
        } else if (bluetoothGatt.requestMtu(mtu)) {
            sendSuccess(callback, new JSONObject());
        } else {
            callback.onFail();
        }
    }
    /**
     * 构建蓝牙适配器的状态数据
     */
    private JSONObject buildAdapterState() throws JSONException {
        JSONObject stateJson = new JSONObject();
        // Null-safe, so it reports false for both fields when no adapter has been set.
        boolean available = (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
        boolean discovering = (bluetoothAdapter != null && bluetoothAdapter.isDiscovering());
        stateJson.put("available", available);
        stateJson.put("discovering", discovering);
        return stateJson;
    }

    // 连接成功后先查找服务，在onServicesDiscovered时才回调createBLEConnection成功
    private BluetoothGattCallback createGattCallback(final IApiCallback callback, final String deviceId) {
        // One instance per connection attempt. The createBLEConnection callback is answered at
        // most once through takePendingCallback. After that, connection state and characteristic
        // updates only publish events tagged with deviceId.
        class BluetoothGattCallbackImpl extends BluetoothGattCallback {
                /**
                 * Set to null once answered, so later disconnects or repeated discoveries do not
                 * call the caller again.
                 */
                private IApiCallback pendingCallback = callback;

                /**
                 * Synchronized, because success is taken on the main handler while failures are
                 * taken on the GATT callback thread.
                 */
                private synchronized IApiCallback takePendingCallback() {
                    IApiCallback pending = pendingCallback;
                    pendingCallback = null;
                    return pending;
                }

                @Override
                public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
                    super.onServicesDiscovered(gatt, status);
                    // An unsynchronized pre-check; the take inside the posted Runnable decides
                    // whether success is actually sent. Success is sent whatever the discovery
                    // status.
                    if (pendingCallback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                IApiCallback pending = takePendingCallback();
                                if (pending != null) {
                                    sendSuccess(pending, new JSONObject());
                                }
                            }
                        });
                    }
                }

                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    super.onConnectionStateChange(gatt, status, newState);
                    // A successful connect starts service discovery, and the caller is answered
                    // later in onServicesDiscovered.
                    if (status == BluetoothGatt.GATT_SUCCESS && BluetoothProfile.STATE_CONNECTED == newState) {
                        gatt.discoverServices();
                    } else if (status == BluetoothGatt.GATT_SUCCESS) {
                        gatt.close();
                        IApiCallback pending = takePendingCallback();
                        if (pending != null) {
                            pending.onFail(codeJson(10006, "no connection"));
                        }
                    } else {
                        IApiCallback pending = takePendingCallback();
                        if (pending != null) {
                            pending.onFail(codeJson(10003, "connection fail"));
                        }
                    }

                    // Published for every state change, including ones after the pending callback
                    // was answered. For example, a later remote disconnect publishes connected
                    // false.
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("deviceId", deviceId);
                        ret.put("connected", newState == BluetoothGatt.STATE_CONNECTED);
                        publishEvent(N_ON_BLE_CONNECTION_STATE_CHANGE, ret.toString(), 0);
                    } catch (JSONException ignore) {
                    }
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                                  int status) {
                    // Forwarding to onCharacteristicChanged publishes the characteristic's value
                    // after a write as a value change event, whatever the status.
                    super.onCharacteristicWrite(gatt, characteristic, status);
                    onCharacteristicChanged(gatt, characteristic);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                                 int status) {
                    // Reads are delivered the same way, which is how readBLECharacteristicValue
                    // callers receive the value.
                    super.onCharacteristicRead(gatt, characteristic, status);
                    onCharacteristicChanged(gatt, characteristic);
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    super.onCharacteristicChanged(gatt, characteristic);
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("deviceId", deviceId);
                        ret.put("serviceId", characteristic.getService().getUuid().toString().toUpperCase());
                        ret.put("characteristicId", characteristic.getUuid().toString().toUpperCase());
                        // Base64 NO_WRAP, matching the encoding that writeCharacteristic expects
                        // for input.
                        String value = new String(Base64.encode(characteristic.getValue(), Base64.NO_WRAP));
                        ret.put("value", value);
                        publishEvent(N_ON_BLE_CHARACTERISTIC_VALUE_CHANGE, ret.toString(), 0);
                    } catch (JSONException ignore) {
                    }
                }
            }
            return new BluetoothGattCallbackImpl();
    }

    /**
     * Adds errCode 0 to the given object, changing it in place, before passing it on; a put
     * failure is only printed and success is still sent.
     */
    private void sendSuccess(IApiCallback callback, JSONObject ret) {
        try {
            ret.put("errCode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(ret);
    }

}
