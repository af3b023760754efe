/*
 * Checks that ObjectContainerActivity gives one shared instance per requested type, returns null
 * for a type it cannot construct, and that a separate container activity holds its own instances.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectContainerActivityTest {

    /** A store as the category pages share one between their fragments. */
    public static class SharedStore {
    }

    /** A type with no public no-argument constructor. */
    public static class NoStore {
        /**
         * The private constructor gives the container no accessible way to build this type.
         */
        private NoStore() {
        }
    }

    @Test
    public void aContainerPageKeepsOneObjectOfEachTypeAndNoneForATypeItCantMake() {
        ObjectContainerActivity page = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        SharedStore store = page.getObjectByType(SharedStore.class);
        // The second request returns the same object as the first instead of a new one.
        assertSame(store, page.getObjectByType(SharedStore.class));
        // A type that cannot be built gives null rather than an exception.
        assertNull(page.getObjectByType(NoStore.class));

        MMPObjectContainerActivity other = Robolectric.buildActivity(MMPObjectContainerActivity.class).setup().get();
        // A different container activity makes its own SharedStore instead of sharing this page's
        // object.
        assertNotSame(store, other.getObjectByType(SharedStore.class));
    }
}
