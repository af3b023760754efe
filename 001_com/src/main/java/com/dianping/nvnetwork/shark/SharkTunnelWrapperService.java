/*
 * Routes each request to one of four lazily built SharkTunnel instances and forwards execution to
 * it. selectTunnel is the single decision point: a request flagged for cellular gets the cellular
 * tunnel and re-arms a delayed disconnect, and a quic-only request gets the QUIC tunnel. Any other
 * request may first cause a QUIC tunnel to be set up and auto-started, then goes to the VIP tunnel
 * if it is VeryHigh priority and one exists, or else to the TCP_OLD tunnel. Tunnel fields are
 * volatile and filled by double-checked locking on the class object, so all instances of this
 * service share one creation lock. The VIP tunnel exists only between initVipTunnel and
 * releaseVipTunnel.
 */
package com.dianping.nvnetwork.shark;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.TunnelConfig;
import com.dianping.nvnetwork.http.HttpService;
import com.dianping.nvnetwork.shark.cellular.CellularNetworkManager;
import com.dianping.nvnetwork.util.Logger;
import com.dianping.nvnetwork.util.QuicEnvironment;
import com.dianping.nvtunnelkit.kit.ConnectionDispatcher;
import com.dianping.nvtunnelkit.kit.TunnelSession;
import com.dianping.nvtunnelkit.logger.TunnelLogger;
import com.dianping.nvtunnelkit.utils.NetworkUtils;
import com.dianping.nvtunnelkit.utils.StringUtils;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.mquic.MQuicConfig;
import com.sankuai.meituan.mquic.MQuicManager;

import rx.Observable;

public class SharkTunnelWrapperService implements HttpService {

    /**
     * Volatile so the unlocked first null check in double-checked locking never sees a half-built
     * tunnel; the same reason holds for the other tunnel fields.
     */
    public volatile SharkTunnel cellularTunnel;

    /**
     * Shared by the quic-only path and the opportunistic path; nothing in this class clears it, so
     * once built it is reused by both.
     */
    public volatile SharkTunnel quicTunnel;

    /**
     * Null until initVipTunnel runs, and set back to null by releaseVipTunnel.
     */
    public volatile SharkTunnel vipTunnel;

    /**
     * Default fallback tunnel; a null request always ends up here.
     */
    public volatile SharkTunnel tcpOldTunnel;

    public Context context;
    /**
     * Read through this field in initQuicConfig, while other methods call
     * TunnelConfig.getInstance() again.
     */
    public TunnelConfig config;

    public SharkTunnelWrapperService(Context context) {
        this.context = context;
        this.config = TunnelConfig.getInstance();
    }

    /**
     * Branch order matters: the cellular flag is checked before isOnlyQuic, so a request carrying
     * both gets the cellular tunnel. Example: selectTunnel(null) fails the cellular and quic-only
     * checks and the VIP check, so it returns tcpOldTunnel, possibly after building the QUIC
     * tunnel as a side effect.
     */
    private SharkTunnel selectTunnel(Request request) {
        if (isUseCellular(request)) {
            if (cellularTunnel == null) {
                synchronized (SharkTunnelWrapperService.class) {
                    if (cellularTunnel == null) {
                        cellularTunnel = new SharkTunnel(context, SharkTunnel.TunnelType.TCP_CELLULAR, TunnelConfig.getInstance().getCellularTunnelFlag());
                        if (NVGlobal.debug()) {
                            Log.d("tunnelInit", "cellular tunnel normal init");
                        }
                    }
                }
            }
            // Runs on every cellular request, so the close timer restarts each time and the tunnel
            // is disconnected only after a full delay with no cellular traffic.
            scheduleCellularReconnect(cellularTunnel);
            return cellularTunnel;
        } else if (request != null && request.isOnlyQuic()) {
            if (quicTunnel == null) {
                synchronized (SharkTunnelWrapperService.class) {
                    if (quicTunnel == null) {
                        // QUIC settings must be pushed to MQuicManager before the tunnel is built.
                        // This path skips the enable flags, SDK and library checks, and does not
                        // start the tunnel.
                        initQuicConfig();
                        quicTunnel = new SharkTunnel(context, SharkTunnel.TunnelType.QUIC);
                        if (NVGlobal.debug()) {
                            Log.d("tunnelInit", "quic tunnel normal init");
                        }
                    }
                }
            }
            return quicTunnel;
        } else {
            boolean enableQuic ;
            // Wi-Fi and other networks have separate QUIC enable switches.
            if (NetworkUtils.isWifi(context)) {
              enableQuic = TunnelConfig.getInstance().isQuicEnabledOnWifi();
            } else {
              enableQuic = TunnelConfig.getInstance().isQuicEnabled();
            }

            // The QUIC tunnel is only prepared here and is not returned; the request still
            // continues to the VIP or TCP choice below.
            if(quicTunnel == null && enableQuic &&
                    QuicEnvironment.isSupported() && (Build.VERSION.SDK_INT >= TunnelConfig.getInstance().getQuicMinSdkVersion()) && MQuicManager.isQuicLoadedOk()){
                synchronized (SharkTunnelWrapperService.class) {
                    if (quicTunnel == null) {
                        initQuicConfig();
                        quicTunnel = new SharkTunnel(context, SharkTunnel.TunnelType.QUIC);
                        // Auto-start happens only on this opportunistic path, never on the
                        // quic-only path.
                        if (TunnelConfig.getInstance().isQuicAutoStart()) {
                            quicTunnel.start();
                        }
                        if (NVGlobal.debug()) {
                            Log.d("tunnelInit", "quic tunnel advanced init");
                        }
                    }
                }
            }

            //返回VIP链接
            SharkTunnel vip = vipTunnel;
            // The field is copied into a local once, so the null check and the return use the same
            // reference even if releaseVipTunnel clears the field meanwhile. A VeryHigh request
            // with no VIP tunnel falls through to tcpOldTunnel.
            if (vip != null && request != null &&
                    request.getPriority() == RequestPriority.VeryHigh.getValue()) {
                return vip;
            } else {
                if (tcpOldTunnel == null) {
                    synchronized (SharkTunnelWrapperService.class) {
                        if (tcpOldTunnel == null) {
                            tcpOldTunnel = new SharkTunnel(context, SharkTunnel.TunnelType.TCP_OLD);
                        }
                    }
                }
                return tcpOldTunnel;
            }
        }
    }

    /**
     * Copies TunnelConfig values into a fresh MQuicConfig in three groups (transport, congestion,
     * client custom), sets static MQuicConfig fields, optionally builds the QUIC thread pool, then
     * hands the config and numbered switches to MQuicManager. Callers run it under the class lock,
     * only while quicTunnel is null.
     */
    private void initQuicConfig() {
        MQuicConfig config = new MQuicConfig();
        MQuicConfig.TransportConfig transportConfig = config.getTransportConfig();
        transportConfig.setActive_connection_id_limit_(this.config.getQuicActiveConnectionIdLimit());
        transportConfig.setDisable_active_migration_(this.config.getQuicDisableActiveMigration());
        transportConfig.setInitial_max_data_(this.config.getQuicInitialMaxData());
        transportConfig.setMax_ack_delay_(this.config.getQuicMaxAckDelay());
        transportConfig.setMax_idle_timeout_(this.config.getQuicMaxIdleTimeout());
        transportConfig.setInitial_max_stream_data_bidi_local_(this.config.getQuicInitialMaxStreamDataBidiLocal());
        transportConfig.setInitial_max_streams_bidi_(this.config.getQuicInitialMaxStreamsBidi());
        transportConfig.setEnable_0_rtt_(TunnelConfig.getInstance().getQuicEnable0Rtt());
        transportConfig.setMax_retransmit_duration_(TunnelConfig.getInstance().getQuicMaxRetransmitDuration());

        MQuicConfig.CongestionConfig congestionConfig = config.getCongestionConfig();
        congestionConfig.setAck_thresh_(this.config.getQuicAckThresh());
        congestionConfig.setCc_algo_(this.config.getQuicCcAlgo());
        congestionConfig.setInit_cwnd_(this.config.getQuicInitCwnd());
        congestionConfig.setInitial_rtt_(this.config.getQuicInitialRtt());
        congestionConfig.setMax_udp_payload_size_(this.config.getQuicMaxUdpPayloadSize());

        congestionConfig.setUse_adaptive_reorder_threshold_(this.config.getQuicUseAdaptiveReorderThreshold());
        congestionConfig.setUse_app_limit_(this.config.getQuicUseAppLimit());
        congestionConfig.setUse_dynamic_switch_cc_algo_(this.config.getQuicUseDynamicSwitchCcAlgo());
        congestionConfig.setUse_min_rtt_expire(this.config.getQuicUseMinRttExpire());

        MQuicConfig.ClientCustomConfig clientCustomConfig = config.getClientCustomConfig();
        clientCustomConfig.setMax_write_pkt_cnt_(this.config.getQuicMaxWritePktCnt());
        clientCustomConfig.setEnable_jni_opt_(this.config.getQuicEnableJniOpt());
        clientCustomConfig.setEnable_report_connect_errno_(this.config.getQuicEnableReportConnectErrno());
        clientCustomConfig.setConnect_retry_count_(this.config.getQuicConnectRetryCount());
        clientCustomConfig.setConnect_retry_interval_(this.config.getQuicConnectRetryInterval());
        clientCustomConfig.setEnable_log_send_errno_(this.config.getQuicEnableLogSendErrno());
        clientCustomConfig.setEnable_report_connect_trace_(this.config.getQuicEnableReportConnectTrace());
        clientCustomConfig.setEnable_write_log_(this.config.getQuicEnableWriteLog());
        clientCustomConfig.setCwnd_init_open_(this.config.getQuicCwndInitOpen());
        clientCustomConfig.setPto_ratio_(this.config.getQuicPtoRatio());
        clientCustomConfig.setDisable_clear_cid_(this.config.getQuicDisableClearCid());
        clientCustomConfig.setServer_abtest_(this.config.getQuicServerAbtest());
        clientCustomConfig.setEnable_free_ECC_(this.config.getQuicEnableFreeEcc());
        clientCustomConfig.setPsk_interval_(this.config.getQuicPskInterval());
        clientCustomConfig.setKeep_alive_interval_(this.config.getQuicKeepAliveInterval());

        clientCustomConfig.setSocket_retry_count_(this.config.getQuicSocketRetryCount());
        clientCustomConfig.setSocket_retry_errno_(this.config.getQuicSocketRetryErrno());

        try {
            // An empty index maps to 0 and "3" parses to 3; a non-numeric value throws, is caught
            // and printed, and the setter is skipped, leaving the MQuicConfig default.
            clientCustomConfig.setAbtest_index_(StringUtils.isEmpty(this.config.getQuicAbtestIndex()) ? 0 : Integer.parseInt(this.config.getQuicAbtestIndex()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These are static fields, so they apply to MQuicConfig as a whole rather than to the
        // local config object.
        MQuicConfig.switchSocketCb = this.config.getQuicSwitchSocketCb();
        MQuicConfig.loopNum = this.config.getQuicLoopNum();
        MQuicConfig.quicImplV2Enable = this.config.getQuicImplV2Enable();
        MQuicConfig.quicClientV2Enable = this.config.getQuicClientV2Enable();
        // The thread pool is set up only when impl V2 is on, before the config is handed over.
        if (this.config.getQuicImplV2Enable()) {
            MQuicManager.initQuicThreadPool(this.config.getQuicThreadPoolSize(), false);
        }
        MQuicManager.setQuicConfig(config);
        // Each numeric switch ID gets the value from its matching TunnelConfig getter.
        MQuicManager.setQuicSwitch(2002, this.config.getQuicSwitch2002());
        MQuicManager.setQuicSwitch(2003, this.config.getQuicSwitch2003());
        MQuicManager.setQuicSwitch(2005, this.config.getQuicSwitch2005());
        MQuicManager.setQuicSwitch(2006, this.config.getQuicSwitch2006());
        MQuicManager.setQuicSwitch(2007, this.config.getQuicSwitch2007());
        MQuicManager.setQuicSwitch(2008, this.config.getQuicSwitch2008());
        MQuicManager.setQuicSwitch(2009, this.config.getQuicSwitch2009());
        MQuicManager.setQuicSwitch(2120, this.config.getQuicSwitch2120());
        MQuicManager.setQuicSwitch(2300,  this.config.getQuicSwitch2300());
    }

    /**
     * Built once and then reused, so removeCallbacks can cancel the pending post of this same
     * object. The lambda captures the cellular tunnel passed in on the first call.
     */
    public volatile Runnable reconnectTask;

    /**
     * Cancels any pending disconnect, asks for a cellular network, then posts the disconnect
     * again.
     */
    private void scheduleCellularReconnect(SharkTunnel cellularTunnel) {
        //延迟关闭重新请求
        com.dianping.nvtunnelkit.core.TunnelScheduler.getInstance().removeCallbacks(reconnectTask);
        CellularNetworkManager.getInstance(context).requestCellularNetwork();

        if (reconnectTask == null) {
            synchronized (SharkTunnelWrapperService.class) {
                if (reconnectTask == null) {
                    reconnectTask = () -> {
                        disconnectTunnel(cellularTunnel);
                    };
                }
            }
        }
        // The delay comes from getCellularTunnelCloseDelay and is read again on each call, so a
        // changed setting takes effect on the next cellular request.
        com.dianping.nvtunnelkit.core.TunnelScheduler.getInstance().postDelayed(reconnectTask,
                TunnelConfig.getInstance().getCellularTunnelCloseDelay());
    }

    /**
     * True only when the "useCellular" inner extra is a Boolean true. A missing key, null, or a
     * String "true" all give false.
     */
    public static boolean isUseCellular(Request request) {
        if (request == null) {
            return false;
        }
        Object userUseCellular = request.getInnerExtra("useCellular");
        if (userUseCellular instanceof Boolean) {
            return (boolean) userUseCellular;
        }
        return false;
    }

    @Override
    public Observable<Response> exec(Request request) {
        // Selection has side effects: it may create tunnels or reschedule the cellular disconnect.
        HttpService sharkAsyncService = selectTunnel(request);
        // Reference comparisons are used only to choose a log line; the request is always sent to
        // the tunnel that was selected.
        if (sharkAsyncService == vipTunnel) {
            Logger.log("VeryHigh request, use sharkTcpVipService: " + request.url());
        }
        if (sharkAsyncService == cellularTunnel) {
            Logger.log("request use cellularService: " + request.url());
        }
        return sharkAsyncService.exec(request);
    }

    /**
     * Does nothing for a null tunnel, so the disconnect task is harmless if the captured tunnel is
     * null.
     */
    private static void disconnectTunnel(SharkTunnel tunnel) {
        if (tunnel != null) {
            tunnel.disconnect();
        }
    }

    /**
     * Goes through the same selection, so asking for a session can build tunnels and restart the
     * cellular close timer.
     */
    public TunnelSession getSessionFor(Request request) {
        return selectTunnel(request).getSession();
    }

    /**
     * selectTunnel(null) resolves to the TCP_OLD tunnel, so the callback is registered there; any
     * exception is logged and swallowed.
     */
    public void addConnectionCallback(DomainWhiteListManager domainWhiteListManager) {
        try {
            selectTunnel(null).addConnectionCallback(domainWhiteListManager);
        } catch (Exception e) {
            TunnelLogger.error("SharkTunnelWrapperService", "addNvConnectionCallback error, " + e.getMessage());
        }
    }

    public void startTunnel(Request request) {
        SharkTunnel sharkTunnel = selectTunnel(request);
        sharkTunnel.start();
    }

    /**
     * Integer.MAX_VALUE is returned when looking up the flag throws.
     */
    public int getTunnelFlag() {
        try {
            return selectTunnel(null).getTunnelFlag();
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Unlike getTunnelFlag, exceptions propagate to the caller.
     */
    public int getTunnelMode() {
        return selectTunnel(null).getTunnelMode();
    }

    /**
     * The tunnel is started right away; further calls do nothing while vipTunnel is non-null.
     */
    public void initVipTunnel(RequestPriority requestPriority, int tunnelFlag) {
        if (vipTunnel == null) {
            synchronized (SharkTunnelWrapperService.class) {
                if (vipTunnel == null) {
                    vipTunnel = new SharkTunnel(context, SharkTunnel.TunnelType.TCP_VIP, tunnelFlag);
                    vipTunnel.start();
                }
            }
        }
    }

    /**
     * Only VeryHigh priority triggers a release; any other priority does nothing. The dispatcher
     * callback is cleared before release, and nulling the field afterwards routes VeryHigh
     * requests back to TCP_OLD until initVipTunnel runs again.
     */
    public synchronized void releaseVipTunnel(RequestPriority requestPriority) {
        if (vipTunnel != null && requestPriority == RequestPriority.VeryHigh) {

            ConnectionDispatcher connectionCallback = vipTunnel.getSession().getConnectionDispatcher();
            if (connectionCallback != null) {
                connectionCallback.setCallback(null);
            }
            vipTunnel.release();
            vipTunnel = null;
        }
    }
}
