/*
 * Tests MSCJSRuntimeInfoProvider as the monitoring SDK loads it, through ServiceLoaderManager.
 * mscProvider picks the provider whose biz type is 0. One test opens two MSCActivity containers
 * and waits on a latch for the requestRuntimeInfo callback. The other test drives InfoCollectTask
 * directly with an empty engine list and with a list holding a null entry.
 */
package com.meituan.msc.modules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.RuntimeRegistry;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The MSC JS-runtime report the monitoring SDK loads: it answers once every running mini program's engine has. */
@RunWith(RobolectricTestRunner.class)
public class MSCJSRuntimeInfoProviderTest {

    private static JSRuntimeInfoProvider mscProvider() {
        // The loader must be initialised before loadAll. The first provider reporting biz type 0
        // is returned, or null if none does.
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), null);
        for (JSRuntimeInfoProvider provider : ServiceLoaderManager.loadAll(JSRuntimeInfoProvider.class, null)) {
            if (provider.getBizType() == 0) {
                return provider;
            }
        }
        return null;
    }

    @Test
    public void theLoadedProviderAnswersForTheRunningMiniProgramsOnItsExecutor() throws Exception {
        JSRuntimeInfoProvider provider = mscProvider();
        assertTrue(provider instanceof MSCJSRuntimeInfoProvider);
        // pages other tests left open stay registered: count from here
        int before = RuntimeRegistry.getAllRuntimes().size();
        ActivityController<MSCActivity> a = Robolectric.buildActivity(MSCActivity.class,
                new Intent().putExtra("appId", "rt_a").putExtra("targetPath", "/pages/a")).setup();
        ActivityController<MSCActivity> b = Robolectric.buildActivity(MSCActivity.class,
                new Intent().putExtra("appId", "rt_b").putExtra("targetPath", "/pages/b")).setup();
        // Each container's setup registers exactly one runtime.
        assertEquals(before + 2, RuntimeRegistry.getAllRuntimes().size());

        // The callback runs on another thread. The latch signals that it has run, and the
        // AtomicReference fields pass its list and thread back to the test thread.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<List<JSRuntimeInfo>> answer = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        provider.requestRuntimeInfo(infos -> {
            answer.set(infos);
            thread.set(Thread.currentThread());
            done.countDown();
        });
        // The 5-second bound makes a missing callback fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // no JS engine runs here, so the engines tell no memory and none is listed
        assertTrue(answer.get().isEmpty());
        // The answer is expected from the provider's executor, not from the calling thread.
        assertTrue(thread.get() != Thread.currentThread());

        a.pause().stop().destroy();
        b.pause().stop().destroy();
        // Destroying each container removes its runtime, so the count returns to where it started.
        assertEquals(before, RuntimeRegistry.getAllRuntimes().size());
    }

    @Test
    public void noEnginesAnswerAtOnceAndAMissingEngineStillCounts() throws Exception {
        // A null callback is expected to pass without throwing.
        new MSCJSRuntimeInfoProvider().requestRuntimeInfo(null);
        AtomicReference<List<JSRuntimeInfo>> answer = new AtomicReference<>();
        // With no engines, the answer is already set when collect() returns, so there is no wait.
        // It is an empty list, not null.
        new MSCJSRuntimeInfoProvider.InfoCollectTask(answer::set, Collections.<EngineContext>emptyList()).collect();
        assertNotNull(answer.get());
        assertTrue(answer.get().isEmpty());

        final CountDownLatch done = new CountDownLatch(1);
        // A null entry sits beside a real engine. The latch shows the callback still comes, so the
        // null counts as answered, not awaited.
        new MSCJSRuntimeInfoProvider.InfoCollectTask(infos -> done.countDown(),
                Arrays.asList(null, new EngineContext("rt_c"))).collect();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("base_preload", MSCJSRuntimeInfoProvider.getBasePreloadTag());
    }
}
