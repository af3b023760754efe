/*
 * Robolectric tests for Jarvis's executor factories and hooks. They cover the concurrency cap of a
 * fixed pool, the order of the serial executor, the pool name given to the runnable listener,
 * shutdownNow on a pool built through Jarvis, and the queue report sent to the reporter that
 * Jarvis.init installs. Tasks signal through CountDownLatch and atomic counters, so the test
 * thread waits with a timeout instead of guessing how long a pool takes.
 */
package com.sankuai.android.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class JarvisTest {

    @Test
    public void fixedPoolRunsEveryTaskWithAtMostItsSizeAtOnce() throws Exception {
        ExecutorService pool = Jarvis.newFixedThreadPool("fixed-test", 2);
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger most = new AtomicInteger();
        // Eight 20 ms tasks on two threads take about 80 ms; the five-second wait only bounds a
        // hang.
        final CountDownLatch done = new CountDownLatch(8);
        for (int i = 0; i < 8; i++) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // running counts the tasks inside run at the same moment, and most keeps the
                    // largest count seen. A pool that let a third task in would push most to 3.
                    int now = running.incrementAndGet();
                    most.accumulateAndGet(now, Math::max);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ignored) {
                    }
                    running.decrementAndGet();
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(most.get() <= 2);
        // submit with a Callable must still return its value, 7, through the Future.
        assertEquals(Integer.valueOf(7), pool.submit(() -> 7).get(5, TimeUnit.SECONDS));
    }

    @Test
    public void serialExecutorKeepsOrderAndListenerHearsThePool() throws Exception {
        final List<String> pools = Collections.synchronizedList(new ArrayList<String>());
        // The listener is registered on Jarvis itself, not on one executor, so it is removed once
        // the tasks are done.
        Jarvis.registerRunnableListener((poolName, startTime, endTime) -> pools.add(poolName));
        Executor serial = Jarvis.obtainSerialExecutor();
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            final int n = i;
            serial.execute(() -> {
                order.add(n);
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Jarvis.unregisterRunnableListener();
        // Each of the 20 tasks appends its index. A serial executor runs them one at a time in
        // submission order, so the list must read 0 to 19.
        for (int i = 0; i < 20; i++) {
            assertEquals(i, (int) order.get(i));
        }
        assertTrue(pools.contains("serial"));
    }

    @Test
    public void shutdownNowHandsBackWaitingTasksAndLaterOnesAreDropped() throws Exception {
        ThreadPoolExecutor pool = Jarvis.newThreadPoolExecutor("shut-test", 1, 1, 0, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        final CountDownLatch release = new CountDownLatch(1);
        // The first task blocks on the latch and holds the single thread, so the next two tasks
        // wait in the queue.
        pool.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        final AtomicInteger ran = new AtomicInteger();
        pool.execute(ran::incrementAndGet);
        pool.execute(ran::incrementAndGet);
        assertEquals(1, pool.getActiveCount());
        // shutdownNow must hand back the two queued tasks without running them. The test expects
        // the later execute not to throw and its task never to run, so ran stays 0 after the
        // blocker is released.
        assertEquals(2, pool.shutdownNow().size());
        pool.execute(ran::incrementAndGet);
        release.countDown();
        Thread.sleep(100);
        assertEquals(0, ran.get());
    }

    @Test
    public void longQueueIsReportedOnceToTheConfiguredReporter() throws Exception {
        final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        // The config's reporter adds each report map to the list, so the test can read what the
        // pool sends.
        Jarvis.init(new JarvisConfig() {
            @Override
            protected JarvisReporter getReporter() {
                return new JarvisReporter() {
                    @Override
                    public void report(Map<String, Object> data) {
                        reports.add(data);
                    }

                    @Override
                    public void reportError(String error) {
                    }
                };
            }
        });
        ExecutorService pool = Jarvis.newSingleThreadExecutor("queue-test");
        final CountDownLatch release = new CountDownLatch(1);
        pool.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        // One blocking task holds the only thread while 150 empty tasks queue up. Exactly one
        // report must come out of these execute calls, with count 100. The list is checked right
        // after release, without waiting, so the report is expected before then.
        for (int i = 0; i < 150; i++) {
            pool.execute(() -> { });
        }
        release.countDown();
        assertEquals(1, reports.size());
        assertEquals("queue", reports.get(0).get("type"));
        assertEquals("queue-test", reports.get(0).get("pool"));
        assertEquals(100, reports.get(0).get("count"));
        pool.shutdown();
    }
}
