/*
 * Keeps one process-wide manager that decides whether a cellular Network may be handed out, and
 * counts the day's traffic against a configured limit. Construction loads config and stored
 * counters, registers a connectivity and proxy receiver, and queues a background refresh. The
 * receiver and the refresh keep the volatile Wi-Fi, VPN and proxy flags current. getNetwork runs a
 * chain of gates, records the reason in networkStatus, and returns the Network stored by
 * requestCellularNetwork's callback only if it still has internet and cellular transport.
 * addTraffic grows the counter, which is saved at most every ten seconds on a single-thread
 * executor that may also post a reminder toast.
 */
package com.dianping.nvnetwork.shark.cellular;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dianping.nvnetwork.shark.monitor.NetMonitorConfig;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.priratia.xgfe.android.kmall.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 蜂窝网络管理器
 * 提供Network对象和提醒机制
 */
public class CellularNetworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(3819078274552105289L);
    }

    /**
     * getInstance uses double-checked locking, and volatile makes a fully built instance visible
     * to other threads.
     */
    public static volatile CellularNetworkManager instance;
    public Context context;
    public ConnectivityManager connectivityManager;
    public CIPStorageCenter storage;
    /**
     * executor runs traffic saves. broadcastExecutor separately runs receiver handling and the
     * startup refresh, one task at a time and in order.
     */
    public ExecutorService executor;
    public ExecutorService broadcastExecutor;

    @Nullable
    public volatile Network network;
    public volatile boolean underWifi;
    public volatile boolean vpnActive;
    public volatile boolean proxyActive;
    /**
     * Time of the last flag refresh. It starts at 0, so the first getNetwork finds the state stale
     * unless a refresh has already run.
     */
    public volatile long lastCheckTime;
    public volatile long lastHintTime;
    public BroadcastReceiver connectivityReceiver;

    /**
     * Bytes counted for the date stored under last_date. The count goes back to zero when the date
     * changes.
     */
    public AtomicLong dailyTraffic = new AtomicLong(0);
    /**
     * loadConfig overwrites this in the constructor.
     */
    public long trafficLimit = 100 * 1024 * 1024;// 100MB

    /**
     * Throttle stamp for requestSave. Starting at 0 lets the first request through.
     */
    public long lastRequestTime;

    /**
     * Five minutes in milliseconds, which is 300000.
     */
    private static final long STATE_STALENESS_THRESHOLD = 5 * 60 * 1000;

    public boolean hintEnabled;
    /**
     * Hours between reminders; shouldRemind converts it to milliseconds.
     */
    public volatile long hintIntervalHours;
    public volatile boolean networkRequested;
    /**
     * Reason left by the latest getNetwork call. It starts as CELLULAR_NOT_AVAILABLE.
     */
    public volatile CellularStatus.Status networkStatus = CellularStatus.Status.CELLULAR_NOT_AVAILABLE;

    public CellularNetworkManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7238483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7238483);
            return;
        }

        // The application context is kept so the long-lived singleton does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();

        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Storage must exist before the load calls below, and both executors before
        // loadDailyTraffic, which may queue a save. The same goes for registerReceiver, whose
        // callbacks post to broadcastExecutor.
        this.storage = CIPStorageCenter.instance(this.context, "cellular_network_manager");


        this.executor = Jarvis.newSingleThreadExecutor("cellular_network_manager_jarvis", "cellular_network_manager", 60L);

        this.broadcastExecutor = Jarvis.newSingleThreadExecutor("cellular_broadCast_jarvis", "cellular_broadCast_jarvis", 60L);

        loadConfig(this.context);
        loadDailyTraffic();
        loadLastHintTime();

        registerReceiver();

        scheduleRefresh();
    }

    private void scheduleRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2336976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2336976);
            return;
        }
        // Runs the first flag refresh off the caller's thread. Until it finishes, the flags are
        // false and lastCheckTime is 0.
        broadcastExecutor.execute(() -> refreshInBackground());
    }

    public static CellularNetworkManager getInstance(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4505807)) {
            return (CellularNetworkManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4505807);
        }
        // Only the first caller's context is used. Once the instance exists, later contexts are
        // ignored.
        if (instance == null) {
            synchronized (CellularNetworkManager.class) {
                if (instance == null) {
                    instance = new CellularNetworkManager(context);
                }
            }
        }
        return instance;
    }

    private void loadConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9367390)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9367390);
            return;
        }
        // Called only from the constructor, so these values are read once per instance.
        trafficLimit = NetMonitorConfig.getInstance().getCellularTrafficLimit();
        hintEnabled = NetMonitorConfig.getInstance().isShowHint();
        hintIntervalHours = NetMonitorConfig.getInstance().getCellularHintTiredHours();
    }

    private void loadDailyTraffic() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6136708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6136708);
            return;
        }
        String lastDate = storage.getString("last_date", "");
        String today = today();
        // A stored date other than today starts the count at zero and queues a save that writes
        // today's date. The same date restores the stored count.
        if (!today.equals(lastDate)) {
            dailyTraffic.set(0);
            // On the first load lastRequestTime is still 0, so this request passes the throttle
            // and the reset is written.
            requestSave(false);
        } else {
            long saved = storage.getLong("daily_traffic", 0);
            dailyTraffic.set(saved);
        }
    }

    private void loadLastHintTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10084456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10084456);
            return;
        }
        lastHintTime = storage.getLong("last_hint_time", 0);
    }

    private void registerReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1529295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1529295);
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            // Runs on broadcastExecutor. CONNECTIVITY_ACTION refreshes all three flags. A proxy
            // change refreshes only the proxy and VPN flags and leaves underWifi as it was.
            // CellularStatus is notified only when underWifi actually flips.
            private void handle(Intent intent, Context context) {
                long nowTs = System.currentTimeMillis();
                boolean previousUnderWifi = underWifi;

                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    underWifi = isWifiActive(context);
                    vpnActive = isVpnActive();
                    proxyActive = hasSystemProxy();
                    lastCheckTime = nowTs;
                } else if ("android.intent.action.PROXY_CHANGE".equals(intent.getAction())) {
                    proxyActive = hasSystemProxy();
                    vpnActive = isVpnActive();
                    lastCheckTime = nowTs;
                }

                boolean currentUnderWifi = underWifi;
                if (previousUnderWifi != currentUnderWifi) {
                    CellularStatus.getInstance(context).onWifiStateChanged();
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts arrive on the main thread, so the connectivity queries are moved onto
                // the executor.
                broadcastExecutor.execute(() -> handle(intent, context));
            }
        };

        // Both actions go to the same handler, which tells them apart by the intent action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.intent.action.PROXY_CHANGE");
        context.registerReceiver(connectivityReceiver, filter);

    }

    public void addTraffic(long bytes) {
        Object[] objArr = {Long.valueOf(bytes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6791531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6791531);
            return;
        }
        // The counter grows even when the save below is throttled. The next save that passes
        // writes the latest total.
        dailyTraffic.addAndGet(bytes);
        requestSave(true);
    }

    private void requestSave(boolean remind) {
        Object[] objArr = {Byte.valueOf(remind ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15749213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15749213);
            return;
        }
        // For 10 s after a request that passes, later calls are dropped along with their remind
        // flag. Example: a request at t=0 passes, one at t=4000 is dropped, and one at t=10000
        // passes because 0+10000 is not greater than 10000.
        if (lastRequestTime + 10000 > System.currentTimeMillis())
            return;
        lastRequestTime = System.currentTimeMillis();
        executor.execute(() -> saveTraffic(remind));
    }

    private void saveTraffic(boolean remind) {
        Object[] objArr = {Byte.valueOf(remind ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2387784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2387784);
            return;
        }
        // A stored date other than today starts the day's count at zero before it is stored with
        // the current date.
        String today = today();
        if (!today.equals(storage.getString("last_date", ""))) {
            dailyTraffic.set(0);
        }
        storage.setLong("daily_traffic", dailyTraffic.get());
        storage.setString("last_date", today);
        if (remind) {
            // Failures of the reminder are swallowed. The traffic values above are already
            // stored by then.
            try {
                NetMonitorConfig.CellularOptCallback callback = NetMonitorConfig.getInstance().getCellularOptCallback();
                // The toast needs a registered callback, hintEnabled from config, and
                // shouldRemind's interval check. recordHintTime then stores the time so the next
                // reminder waits a full interval.
                if (callback != null && hintEnabled && shouldRemind()) {
                    // saveTraffic runs on executor, so the toast is posted to the main looper to
                    // be shown.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.multipath_hint, Toast.LENGTH_SHORT).show());
                    recordHintTime();
                }
            } catch (Throwable t) {
            }

        }
    }


    private void recordHintTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2311162)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2311162);
            return;
        }
        long now = System.currentTimeMillis();
        lastHintTime = now;
        // Stored so that loadLastHintTime restores the interval after a restart.
        storage.setLong("last_hint_time", now);
    }

    private boolean shouldRemind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13553220)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13553220);
        }
        // No reminder while the global flag is on. The same flag also makes getNetwork return
        // null.
        if (NetMonitorConfig.isGlobalEnabled()) return false;
        // The math is done in long. Example: 24 hours gives 86,400,000 ms, so after a hint at time
        // 0 the next is allowed only once more than that has passed.
        long intervalMs = hintIntervalHours * 60 * 60 * 1000;
        return System.currentTimeMillis() - lastHintTime > intervalMs;
    }

    @Nullable
    public Network getNetwork() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5019074)) {
            return (Network) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5019074);
        }
        // The gates run in a fixed order, and the first one that fails sets networkStatus and
        // returns null. The order is: global flag, traffic limit, then (after refreshing stale
        // flags) Wi-Fi, VPN, proxy and the user callback.
        if (NetMonitorConfig.isGlobalEnabled()) {
            networkStatus = CellularStatus.Status.ON_BACKGROUND;
            return null;
        }
        if (isTrafficExceeded()) {
            networkStatus = CellularStatus.Status.TRAFFIC_LIMIT_EXCEEDED;
            return null;
        }

        // Refreshes on the caller's thread, and only when the flags are older than five minutes.
        // Otherwise the values kept current by broadcasts are used.
        if (isStateStale()) {
            refreshNetworkState();
        }

        // A cellular Network is offered only while Wi-Fi is the active network.
        if (!underWifi) {
            networkStatus = CellularStatus.Status.NOT_UNDER_WIFI;
            return null;
        }

        if (vpnActive) {
            networkStatus = CellularStatus.Status.VPN_ACTIVE;
            return null;
        }

        if (proxyActive) {
            networkStatus = CellularStatus.Status.PROXY_ACTIVE;
            return null;
        }

        NetMonitorConfig.CellularOptCallback callback = NetMonitorConfig.getInstance().getCellularOptCallback();
        if (callback == null || !callback.isCellularEnabled()) {
            networkStatus = CellularStatus.Status.USER_NOT_ALLOW;
            return null;
        }

        // Reads the volatile field once, so the callback clearing it cannot change the value
        // between the check and the return.
        Network current = network;
        if (current != null) {
            // The stored Network is checked again on every call. A network without internet or
            // cellular transport, or any throwable, falls through to CELLULAR_NOT_AVAILABLE.
            try {
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(current);
                if (caps != null
                        && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkStatus = CellularStatus.Status.DEFAULT;
                    return current;
                }
            } catch (Throwable ignored) {
            }
        }

        networkStatus = CellularStatus.Status.CELLULAR_NOT_AVAILABLE;
        return null;
    }

    /**
     * Returns the reason from the last getNetwork call without recomputing it.
     */
    public CellularStatus.Status getNetworkStatus() {
        return networkStatus;
    }

    private boolean isStateStale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9265162)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9265162);
        }
        // Stale means strictly older than 300000 ms. While lastCheckTime is 0, any current time
        // qualifies.
        return System.currentTimeMillis() - lastCheckTime > STATE_STALENESS_THRESHOLD;
    }

    private boolean isTrafficExceeded() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5868116)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5868116);
        }
        // A count equal to the limit already counts as exceeded.
        return dailyTraffic.get() >= trafficLimit;
    }

    private void refreshNetworkState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10071411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10071411);
            return;
        }
        // Sets the same flags as the CONNECTIVITY_ACTION branch of the receiver. It can run on the
        // getNetwork caller's thread or on broadcastExecutor.
        underWifi = isWifiActive(context);
        vpnActive = isVpnActive();
        proxyActive = hasSystemProxy();
        lastCheckTime = System.currentTimeMillis();
    }

    private void refreshInBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5868121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5868121);
            return;
        }
        refreshNetworkState();
    }

    private boolean isWifiActive(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13406889)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13406889);
        }
        // From API 23 the active Network's capabilities decide; older versions use the NetworkInfo
        // type. A missing manager, network or capabilities, or any throwable, gives false.
        if (connectivityManager == null) return false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network active = connectivityManager.getActiveNetwork();
                if (active == null) return false;
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(active);
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private boolean isVpnActive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3459938)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3459938);
        }
        try {
            // Uses the same API split as isWifiActive, but checks the VPN transport. No active
            // network or no capabilities gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network active = connectivityManager.getActiveNetwork();
                if (active == null) return false;
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(active);
                if (caps == null) return false;
                return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) return false;
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN;
            }

        } catch (Exception ignored) {
        }
        return true;
    }

    private boolean hasSystemProxy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14815556)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14815556);
        }
        // A proxy counts only when both host and port are non-empty, first for HTTP and then for
        // HTTPS. A host without a port is not a proxy.
        try {
            String host = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            if (host != null && host.length() > 0 && port != null && port.length() > 0) return true;
            String https = System.getProperty("https.proxyHost");
            String httpsPort = System.getProperty("https.proxyPort");
            return https != null && https.length() > 0 && httpsPort != null && httpsPort.length() > 0;
        } catch (Exception ignored) {
        }
        return true;
    }

    private String today() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13263302)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13263302);
        }
        // Uses the device's default time zone, so day boundaries follow local dates. A new
        // formatter on each call avoids sharing a SimpleDateFormat across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * synchronized together with networkRequested makes the request happen at most once per
     * instance. The flag is set before the call, so an attempt that throws is not made again.
     */
    public synchronized void requestCellularNetwork() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5346072)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5346072);
            return;
        }
        if (networkRequested) return;
        networkRequested = true;
        try {
            // Asks the system for a cellular network with internet capability. The callback
            // updates network as it appears and disappears, and getNetwork checks it again before
            // use.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network n) {
                    super.onAvailable(n);
                    network = n;
                }

                @Override
                public void onLost(@NonNull Network n) {
                    super.onLost(n);
                    network = null;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    network = null;
                }
            });
        } catch (Exception ignored) {
        }
    }
}
