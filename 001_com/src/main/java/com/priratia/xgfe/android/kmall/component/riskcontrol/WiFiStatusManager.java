/*
 * Keeps a cached copy of the current Wi-Fi name and an encoded form of it, refreshed when Wi-Fi
 * connectivity changes. init() feeds three event sources into one relay: a ConnectivityManager
 * callback limited to Wi-Fi transport, a broadcast receiver for Wi-Fi state and network-state
 * actions, and one startup emission. The relay is debounced by one second, so a burst of events
 * triggers a single syncCache, which reads the name and then encodes it. Callers read the result
 * through getEncodedWifiName.
 */
package com.priratia.xgfe.android.kmall.component.riskcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.appupdate.NetworkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wi-Fi 状态缓存管理器
 */
public final class WiFiStatusManager {
    /**
     * Guards init(): compareAndSet flips it only once, so repeated or concurrent calls register
     * the callback and receiver just the first time.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public WiFiStatusManager() {
    }

    public static WiFiStatusManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public String wifiName;
    /**
     * Stays empty until the first debounced sync has run, at least one second after init().
     */
    @NonNull
    public String encodedWifiName = "";

    public void init() {
        if (initialized.compareAndSet(false, true)) {
            // The subscription is created before the callbacks are registered and the startup
            // event is emitted, so the pipeline exists before any event arrives.
            subscribeSyncCache();
            registerNetworkCallback();
            registerWifiReceiver();
            syncSubject.emit("init()");
        }
        
    }

    @NonNull
    public String getEncodedWifiName() {
        return encodedWifiName;
    }

    /**
     * Each emitted value names the event that caused it; after debouncing, only the last value in
     * a burst reaches syncCache and appears as the logged scene.
     */
    public RelayHolder<String> syncSubject = RelayHolder.create();

    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            syncSubject.emit("onAvailable()");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            syncSubject.emit("onUnavailable()");
        }

    };

    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            syncSubject.emit(intent.getAction());
        }
    };

    public NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();

    private void registerNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) KmallApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    private void registerWifiReceiver() {
        Context context = KmallApplication.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiStateReceiver, intentFilter);
    }

    /**
     * debounce waits for one second with no new event. For example, onAvailable() followed 200 ms
     * later by a state-change action yields a single sync tagged with that action. Errors are
     * routed to onSyncError and logged.
     */
    private void subscribeSyncCache() {
        syncSubject.asObservable()
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(RxSubscribers.onNextAndError(this::syncCache, WiFiStatusManager::onSyncError));
    }

    private static void onSyncError(Throwable throwable) {
        LogUtils2.logError("WiFiStatusManager syncCacheOpt error, {0}", throwable);
    }

    private void syncCache(String scene) {
        // wifiName must be assigned first, because encodeWifiName reads the field rather than
        // taking a parameter.
        wifiName = NetworkUtils.getWifiName();
        encodedWifiName = encodeWifiName();
        LogUtils2.logInfo("WiFiStatusManager syncCache(), [wifiName]: {0}, [encodeName]: {1}, [scene]: {2}",
                wifiName, encodedWifiName, scene);
    }

    /**
     * 每个字节与 1 异或后再做 Base64 编码
     */
    @NonNull
    private String encodeWifiName() {
        try {
            // A null name is treated as empty. Example: "ab" is bytes 0x61 0x62; XOR 1 gives 0x60
            // 0x63, and Base64 without line wrapping yields "YGM=".
            String name = wifiName == null ? "" : wifiName;
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            byte[] encodedNameBytes = new byte[nameBytes.length];
            for (int i = 0; i < nameBytes.length; i++) {
                encodedNameBytes[i] = (byte) (nameBytes[i] ^ 1);
            }
            return Base64.encodeToString(encodedNameBytes, Base64.NO_WRAP);
        } catch (Throwable throwable) {
            LogUtils2.logError("WiFiStatusManager encodeWiFiNameForRiskControl() error, {0}",
                    throwable);
        }
        return "";
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
     * the first getInstance() call.
     */
    private static class SingletonHolder {
        public static final WiFiStatusManager INSTANCE = new WiFiStatusManager();

        public static WiFiStatusManager getInstance() {
            return INSTANCE;
        }
    }
}
