/*
 * Checks the text ErrorMessages picks for a failed request: an ApiException yields its server
 * message, a CompositeException the message of its first inner exception, and
 * getNetworkErrorMessage a fixed default for an IllegalStateException instead of its raw message.
 */
package com.priratia.xgfe.android.kmall.utils;

import static org.junit.Assert.assertEquals;

import com.priratia.xgfe.android.kmall.repo.http.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import rx.exceptions.CompositeException;

/** The message a screen shows for a failed request. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    @Test
    public void serverMessageFirstInnerMessageOrTheDefault() {
        assertEquals("库存不足", ErrorMessages.getErrorMessage(new ApiException("库存不足", 1, "t1"), "x"));
        CompositeException composite = new CompositeException(
                Arrays.asList(new IOException("timeout"), new IOException("reset")));
        // With two inner exceptions, the first wins: "timeout", not "reset".
        assertEquals("timeout", ErrorMessages.getErrorMessage(composite, "x"));
        assertEquals("网络不太给力，请稍后再试",
                ErrorMessages.getNetworkErrorMessage(new IllegalStateException("raw")));
    }
}
