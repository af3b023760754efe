/*
 * Tests ServiceLoaderManager, which finds implementations registered for an interface, optionally
 * narrowed by a scene name. loadAll returns every matching instance. select returns a
 * ServiceLookup whose loadDefaultService hands out one instance, or returns null when the
 * interface has no registration. init takes the application and an error callback that receives
 * failures to create an implementation. The manager is static, so each test that depends on the
 * callback calls init again with its own callback.
 */
package com.sankuai.meituan.serviceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.kernel.net.impl.ColorIntervalManagerImpl;
import com.sankuai.meituan.retrofit2.ext.ColorInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceLoaderManagerTest {

    @Test
    public void findsTheImplementationRegisteredForAnInterface() {
        // No error callback is given; this test expects ColorIntervalManager's implementation to
        // be created without failure.
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), null);
        // A null scene does not filter, so the single implementation registered for the interface
        // comes back.
        List<ColorInterval.ColorIntervalManager> all = ServiceLoaderManager.loadAll(ColorInterval.ColorIntervalManager.class, null);
        assertEquals(1, all.size());
        assertTrue(all.get(0) instanceof ColorIntervalManagerImpl);
        // The same implementation is found under the scene name kernel, while the scene other
        // below finds nothing.
        ServiceLookup<ColorInterval.ColorIntervalManager> lookup = ServiceLoaderManager.select(ColorInterval.ColorIntervalManager.class, "kernel");
        assertTrue(lookup.loadDefaultService() instanceof ColorIntervalManagerImpl);
    }

    @Test
    public void unknownSceneOrInterfaceFindsNothing() {
        // An unmatched scene gives an empty list, and an interface with no registration at all
        // gives a null lookup rather than an empty one.
        assertTrue(ServiceLoaderManager.loadAll(ColorInterval.ColorIntervalManager.class, "other").isEmpty());
        assertNull(ServiceLoaderManager.select(Runnable.class, null));
    }

    @Test
    public void implementationThatCannotBeCreatedIsReportedAndLeftOut() {
        List<Throwable> errors = new ArrayList<>();
        // Every Throwable handed to the error callback is collected, so the test can inspect the
        // last one.
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), errors::add);
        // registered, but its class is not in this build
        assertTrue(ServiceLoaderManager.loadAll(ColorInterval.ColorIntervalListener.class, null).isEmpty());
        // The test asks for at least one error, not exactly one, and checks only that the latest
        // error names the missing class.
        assertTrue(errors.size() >= 1);
        assertTrue(errors.get(errors.size() - 1).getMessage().contains("ColorIntervalListenerImpl"));
    }

    /** A class the loader knows to be made once is the same object for every load and lookup. */
    @Test
    public void knownImplementationIsOneInstance() {
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), null);
        // The instance from a null-scene load is compared below with the result of a kernel-scene
        // load and with select's default.
        Object first = ServiceLoaderManager.loadAll(ColorInterval.ColorIntervalManager.class, null).get(0);
        assertSame(first, ServiceLoaderManager.loadAll(ColorInterval.ColorIntervalManager.class, "kernel").get(0));
        assertSame(first, ServiceLoaderManager.select(ColorInterval.ColorIntervalManager.class, "kernel").loadDefaultService());
    }
}
