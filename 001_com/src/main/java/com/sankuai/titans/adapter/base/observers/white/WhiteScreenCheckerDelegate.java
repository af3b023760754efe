/*
 * Ties a container page's lifecycle to one WhiteScreenChecker. prepareConfig must run before
 * onContainerCreated, which reads the config it stored to build the checker. The checker gets a
 * strategy from the provider and a logger that also sends the final report to the service
 * manager's statistics service. The web and container callbacks then tag, start, pause, resume or
 * cancel that checker. Every callback does nothing while no checker exists, that is before
 * onContainerCreated and after onContainerDestroy.
 */
package com.sankuai.titans.adapter.base.observers.white;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;

import com.sankuai.titans.adapter.base.white.CheckerStrategy;
import com.sankuai.titans.adapter.base.white.DefaultLogger;
import com.sankuai.titans.adapter.base.white.ILogger;
import com.sankuai.titans.adapter.base.white.WhiteScreenChecker;
import com.sankuai.titans.adapter.base.white.state.Constants;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.services.IServiceManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one white-screen check for a container page: started when the page loads its URL, paused and resumed with the
 * page, cancelled when the page shows an error, is scrolled or goes away. The final report goes to the container's
 * statistics service.
 */
public class WhiteScreenCheckerDelegate {

    public interface CheckerStrategyProvider {
        CheckerStrategy get(WhiteScreenConfig config, ILogger logger, long detectionStartTs,
                            WeakReference<Activity> activityWeakReference);
    }

    private WhiteScreenConfig config;
    private boolean debug;
    private WhiteScreenChecker checker;

    /**
     * The container is ready: the detection settings are fetched and followed from now on.
     */
    public static void onTitansReady() {
        WhiteScreenConfig.init();
    }

    public boolean getSwitch() {
        return WhiteScreenConfig.get().whiteScreenDetectionSwitch;
    }

    /**
     * Takes the settings this container's check runs with; false when detection is switched off.
     */
    public boolean prepareConfig(boolean isDebug) {
        config = WhiteScreenConfig.get();
        // Kept for the logger built in onContainerCreated, which reads it on each debug or info
        // call.
        debug = isDebug;
        return config.whiteScreenDetectionSwitch;
    }

    public void onContainerCreated(WeakReference<Activity> activity, final IServiceManager serviceManager,
                                   CheckerStrategyProvider provider) {
        ILogger logger = new DefaultLogger() {
            @Override
            public void report(String tag, double value, Map<String, Object> tags) {
                // After DefaultLogger's own handling the report also becomes a statistics entity.
                // The tag is its name and the value, cut to a whole number, is its time. A copy of
                // the tags is its value map, so later changes to the checker's map do not reach
                // it.
                super.report(tag, value, tags);
                serviceManager.getStatisticsService().titansStatics(new StatisticsEntity.Builder()
                        .name(tag).time((long) value).valueMap(new HashMap<>(tags)).build());
            }

            @Override
            public void debug(String tag, String msg) {
                // Only debug mode shows debug and info lines. error and warn always go to
                // DefaultLogger.
                if (debug) {
                    super.debug(tag, msg);
                }
            }

            @Override
            public void info(String tag, String msg) {
                if (debug) {
                    super.info(tag, msg);
                }
            }
        };
        // The strategy's detection start is this moment, so its wait counts from container
        // creation rather than from the URL load that starts the checker.
        checker = new WhiteScreenChecker(activity, provider.get(config, logger, System.currentTimeMillis(), activity));
        checker.addCustomTag(Constants.PIXEL_TOLERANCE, config.pixelTolerance);
        checker.addCustomTag(Constants.IDLE_WAITING_TIME, config.idleWaitingTime);
    }

    public void onWebUrlLoad(String url) {
        if (checker != null) {
            // The URL is tagged before start, so the report names the page that was loading.
            checker.addCustomTag(Constants.CURRENT_URL, url);
            checker.start();
        }
    }

    public void onWebOverrideUrlLoading(String url) {
        if (checker != null) {
            // A redirect only updates the URL tag and does not restart the check.
            checker.addCustomTag(Constants.CURRENT_URL, url);
        }
    }

    public void onWebReceivedError() {
        cancel("web received error");
    }

    public void onWebReceivedHttpError(WebResourceRequest request) {
        // A null request counts as a main-frame error. An HTTP error on a subresource, such as an
        // image, leaves the check running.
        if (request == null || request.isForMainFrame()) {
            cancel("web received http error");
        }
    }

    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only ERROR-level console messages are tagged, and they never cancel the check.
        if (checker != null && consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            checker.addCustomTag("consoleError", consoleMessage.message());
        }
    }

    public void onWebViewScrollChanged() {
        cancel("page scrolled");
    }

    public void onContainerPause(boolean isFinishing) {
        if (checker == null) {
            return;
        }
        // A finishing page will not come back, so its check is cancelled. A page that only goes to
        // the background is paused until onContainerResume.
        if (isFinishing) {
            cancel("page closed");
        } else {
            checker.pause();
        }
    }

    public void onContainerResume() {
        if (checker != null) {
            checker.proceed();
        }
    }

    public void onContainerDestroy() {
        cancel("page destroyed");
        // Dropping the checker turns every later callback into a no-op.
        checker = null;
    }

    private void cancel(String reason) {
        if (checker != null) {
            checker.cancel(true, reason);
        }
    }
}
