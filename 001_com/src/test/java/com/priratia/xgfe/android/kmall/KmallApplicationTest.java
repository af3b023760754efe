package com.priratia.xgfe.android.kmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KmallApplicationTest {

    @Test
    public void manifestApplicationStartsAndResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the manifest's Application", app instanceof KmallApplication);
        // onCreate ran: the app reached itself through the callers' entry points
        assertSame(app, KmallApplication.getInstance());
        assertSame(app, KmallApplication.getAppContext());

        // the app's own resources and the extra R packages share one set of ids
        assertNotEquals(0, R.string.app_name);
        assertEquals(R.string.app_name, com.meituan.epassport.R.string.app_name);
        assertEquals("Kmall", KmallApplication.getContext().getString(R.string.app_name));
        // the support libraries' resources came through aapt with the app's
        assertEquals(android.support.v7.appcompat.R.attr.colorPrimary, R.attr.colorPrimary);
    }
}
