/*
 * Engine for the KS media player that reports its native libraries and performs process-wide setup
 * at most once. initKsSdk initializes the SDK with the application context. initialize registers a
 * log-config listener once per process. When logging is enabled, that listener attaches a single
 * SDK log listener, which forwards messages to LogWriter filtered by the current level. The static
 * flags and the shared listener hold this once-only state across all instances.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dianping.networklog.Logan;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConfig;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerException;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaPlayerLogListener;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.mtlive.core.BaseTxEngine;
import com.sankuai.meituan.mtlive.core.EngineCallback;
import com.sankuai.meituan.mtlive.core.log.LogManager;
import com.sankuai.meituan.mtlive.core.log.LogWriter;

public class StreamLakeVodEngine extends BaseTxEngine {
    // SDK 只初始化一次
    private static volatile boolean sdkInitialized = false;
    // 日志监听只注册一次
    private static volatile boolean logListenerAttached = false;
    // 配置监听只注册一次
    private static boolean configListenerAdded = false;

    /**
     * Shared by all instances and registered with LogManager once; the SDK log listener is
     * attached only when a change notification arrives while logging is enabled.
     */
    private static final LogManager.OnLogConfigChangeListener CONFIG_LISTENER =
            new LogManager.OnLogConfigChangeListener() {
                @Override
                public void onLogConfigChanged() {
                    if (LogManager.getInstance().isLogEnabled()) {
                        setupLogListener();
                    }

                }
            };

    private String[] libraryNames = new String[]{"cpu-info", "kwaiplayer_aio"};

    private Context appContext;
    private EngineCallback engineCallback;

    static {
        b.c(-2246357928653998829L);
    }

    public static void initKsSdk(Context context) {
        // Double-checked lock: once init has run, the fast path skips locking, and the second
        // check stops two threads that both passed the first from initializing twice.
        if (sdkInitialized) return;
        synchronized (StreamLakeVodEngine.class) {
            if (sdkInitialized) return;
            // The flag is set before the SDK call, so a failed init, reported through onInitError
            // which only logs, is never retried by later calls.
            sdkInitialized = true;

            // Passes the application context rather than the caller's context, so the SDK holds
            // one that outlives any single Activity.
            KSMediaPlayerConfig.init(
                    context.getApplicationContext(),
                    "MEITUAN",
                    "",
                    new KSMediaPlayerConfig.OnInitListener() {
                        @Override
                        public void onInitSuccess() {
                            Log.i("StreamLakeEngine", "onInitSuccess: ");
                            Logan.w("KS onInitSuccess", 3);
                        }

                        @Override
                        public void onInitError(KSMediaPlayerException e) {
                            Log.i("StreamLakeEngine", "onInitError: " + e.getMessage());
                            Logan.w("KS onInitError", 3);
                        }
                    }
            );
        }
    }

    private void cleanup() {
    }

    /**
     * 将 SDK 日志按当前日志级别转发
     */
    private static void setupLogListener() {
        // Once attached, the listener stays for the life of the process; later config changes
        // neither attach it again nor detach it.
        if (logListenerAttached) return;
        logListenerAttached = true;
        KSMediaPlayerConfig.setLogListener(new KSMediaPlayerLogListener() {
            @Override
            public void i(String tag, String msg, @Nullable Throwable tr) {
                // The level is read on each call, so a level change applies to later messages
                // without re-registering. A message is written when its level constant is at or
                // above the current level, and the throwable is not forwarded.
                if (StreamLakeLogLevels.INFO >= LogManager.getInstance().getLogLevel()) {
                    LogWriter.write("i", tag, msg);
                }
            }

            @Override
            public void w(String tag, String msg, @Nullable Throwable tr) {
                if (StreamLakeLogLevels.WARN >= LogManager.getInstance().getLogLevel()) {
                    LogWriter.write("w", tag, msg);
                }
            }

            @Override
            public void v(String tag, String msg, @Nullable Throwable tr) {
                if (StreamLakeLogLevels.VERBOSE >= LogManager.getInstance().getLogLevel()) {
                    LogWriter.write("v", tag, msg);
                }
            }

            @Override
            public void e(String tag, String msg, @Nullable Throwable tr) {
                if (StreamLakeLogLevels.ERROR >= LogManager.getInstance().getLogLevel()) {
                    LogWriter.write("e", tag, msg);
                }
            }

            @Override
            public void d(String tag, String msg, @Nullable Throwable tr) {
                if (StreamLakeLogLevels.DEBUG >= LogManager.getInstance().getLogLevel()) {
                    LogWriter.write("d", tag, msg);
                }
            }
        });
    }

    @Override
    public String[] getLibraryNames() {
        return libraryNames;
    }

    @Override
    public void initialize(Context context, EngineCallback engineCallback) {
        super.initialize(context, engineCallback);
        this.appContext = context.getApplicationContext();
        this.engineCallback = engineCallback;
        // The class lock makes the once-only registration hold even when engines are initialized
        // on different threads.
        synchronized (StreamLakeVodEngine.class) {
            if (!configListenerAdded) {
                configListenerAdded = true;
                LogManager.getInstance().addListener(CONFIG_LISTENER);
            }
        }
    }

    @Override
    public void destroy() {
        cleanup();
    }
}
