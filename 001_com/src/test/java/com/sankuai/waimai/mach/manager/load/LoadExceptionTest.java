/*
 * Checks that a LoadException built around a TimeoutException reports a timeout through isTimeout,
 * getErrorType and getErrorDesc, and that a no-argument instance reports none.
 */
package com.sankuai.waimai.mach.manager.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sankuai.waimai.mach.manager.download.exception.TimeoutException;

import org.junit.Test;

public class LoadExceptionTest {

    @Test
    public void aWrappedTimeoutIsReportedAndAnEmptyOneReportsNothing() {
        LoadException timeout = new LoadException(new TimeoutException(17));
        assertTrue(timeout.isTimeout());
        assertEquals(17, timeout.getErrorType());
        // The code 17 given to TimeoutException appears both as the error type and inside the
        // description text.
        assertEquals("bundle download timed out (17)", timeout.getErrorDesc());

        // With no cause given, the expected defaults are false, null and 0.
        LoadException empty = new LoadException();
        assertFalse(empty.isTimeout());
        assertNull(empty.getErrorDesc());
        assertEquals(0, empty.getErrorType());
    }
}
