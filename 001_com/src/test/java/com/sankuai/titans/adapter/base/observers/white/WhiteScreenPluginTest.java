/*
 * Drives WhiteScreenPlugin through hand-built container objects on a blank Robolectric activity,
 * advancing the main looper's clock so the plugin's delayed check runs. The titans context
 * supplies a TitansServiceManager whose statistics service saves the value map of the last
 * titansStatics entity in reported, which every test reads. The container context hands out the
 * activity and saves the listener the plugin registers in webEvents. Set-up order is
 * onTitansReady, then the detection switch turned on, then onContainerCreated and onWebUrlLoad
 * through load. The switch lives in the shared WhiteScreenConfig, so switchOff resets it after
 * each test.
 */
package com.sankuai.titans.adapter.base.observers.white;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sankuai.titans.adapter.base.ThreadPoolService;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.adapter.base.white.state.Constants;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.services.IStatisticsService;
import com.sankuai.titans.protocol.services.IThreadPoolService;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;
import com.sankuai.titans.protocol.utils.OnWebEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** The plug-in driven the way the web container drives its plug-ins, on a page that shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class WhiteScreenPluginTest {

    /**
     * One plugin per test instance, since JUnit makes a new instance for each test.
     */
    private final WhiteScreenPlugin plugin = new WhiteScreenPlugin();
    private Activity activity;
    private OnWebEventListener webEvents;
    /**
     * Null until the plugin reports; each report replaces it.
     */
    private Map<String, Object> reported;

    /** The container's side: its app info, its services (the statistics service keeps the report) and its page. */
    private final ITitansContext titans = new ITitansContext() {
        @Override
        public AppInfo getAppInfo() {
            return () -> false;
        }

        @Override
        public IServiceManager getServiceManager() {
            // Built anew on each call, with no cookie service, a fresh ThreadPoolService and a
            // statistics service that records reports.
            return new TitansServiceManager(activity, false) {
                @Override
                public ICookieService getCookieService() {
                    return null;
                }

                @Override
                public IThreadPoolService getThreadPoolService() {
                    return new ThreadPoolService();
                }

                @Override
                public IStatisticsService getStatisticsService() {
                    // Bridge info and class errors are forwarded to the real statistics service;
                    // only titansStatics is captured.
                    final IStatisticsService log = super.getStatisticsService();
                    return new IStatisticsService() {
                        @Override
                        public void titansStatics(StatisticsEntity entity) {
                            // Only the latest entity's map is kept, which is why a test sets
                            // reported to null before a second load.
                            reported = entity.valueMap();
                        }

                        @Override
                        public void reportBridgeInfo(BridgeInfo bridgeInfo) {
                            log.reportBridgeInfo(bridgeInfo);
                        }

                        @Override
                        public void reportClassError(String className, String method, Throwable throwable) {
                            log.reportClassError(className, method, throwable);
                        }
                    };
                }
            };
        }
    };

    private final ITitansContainerContext container = new ITitansContainerContext() {
        @Override
        public ITitansContext getTitansContext() {
            return titans;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void registerWebEventListener(OnWebEventListener listener) {
            // Keeps only the last registered listener; it stays null if the plugin never registers
            // one, which the last test relies on.
            webEvents = listener;
        }
    };

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onTitansReady(titans);
        // The switch is turned on after onTitansReady and before any lifecycle is requested, since
        // getWebPageLifeCycle returns null while it is off.
        WhiteScreenConfig.get().setWhiteScreenDetectionSwitch(true);
    }

    @After
    public void switchOff() {
        WhiteScreenConfig.get().setWhiteScreenDetectionSwitch(false);
    }

    private IWebPageLifeCycle load(String url) {
        // Each load runs onContainerCreated again with the same container, so a second load in one
        // test repeats the whole set-up.
        IContainerLifeCycle containerLifeCycle = plugin.getContainerLifeCycle();
        containerLifeCycle.onContainerCreated(container);
        IWebPageLifeCycle page = plugin.getWebPageLifeCycle();
        WebUrlLoadParam param = new WebUrlLoadParam(new HashMap<>(), new HashSet<>());
        param.setUrl(url);
        // The page URL is given twice, by the lambda and in the load param, and the report's
        // CURRENT_URL is expected to match it.
        page.onWebUrlLoad(() -> url, param);
        return page;
    }

    private static void waitSeconds(long seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due,
        // so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aBlankPageIsReportedWhiteAfterTheConfiguredWait() {
        load("https://shop.example/cart");
        // Worked example: nothing is reported at 3 s but a report exists at 6 s, which fits the 5
        // s default detectionWaitTime.
        waitSeconds(3);
        assertNull("still waiting", reported);

        waitSeconds(3);

        assertEquals(reported.toString(), true, reported.get(Constants.IS_WHITE_SCREEN));
        assertEquals("https://shop.example/cart", reported.get(Constants.CURRENT_URL));
    }

    @Test
    public void scrollingOrLeavingThePageCancelsTheCheck() {
        load("https://shop.example/cart");
        // The scroll reaches the listener the plugin registered in onContainerCreated, and the
        // check is then reported as canceled with the reason page scrolled.
        webEvents.onWebViewScrollChanged(0, 10, 0, 0);
        waitSeconds(6);
        assertEquals(true, reported.get("canceled"));
        assertEquals("page scrolled", reported.get(Constants.REASON));

        // Cleared so the assertion below reads only the report from the second page.
        reported = null;
        load("https://shop.example/cart");
        activity.finish();
        // The activity is already finishing when the container pauses, and the resulting cancel
        // carries the reason page closed.
        plugin.getContainerLifeCycle().onContainerPause(container);
        waitSeconds(6);
        assertEquals("page closed", reported.get(Constants.REASON));
    }

    @Test
    public void withDetectionSwitchedOffThePluginTakesNoPageEvents() {
        WhiteScreenConfig.get().setWhiteScreenDetectionSwitch(false);

        // With the switch off, no page lifecycle is handed out and onContainerCreated registers no
        // scroll listener.
        assertNull(plugin.getWebPageLifeCycle());
        plugin.getContainerLifeCycle().onContainerCreated(container);
        assertNull("no scroll listener", webEvents);
    }
}
