/*
 * Checks how HttpReqChainErrorException gathers request details. It takes the HttpErrorInfo left
 * in the thread-local HttpErrorInfoHolder.ERROR_INFO, clears the holder, and exposes the path,
 * content type, length and body through getRelatedInfo. For a MalformedJsonException, the body is
 * cut to the line named in the exception's message, with a caret under the column. For other
 * causes, the whole body is kept.
 */
package com.priratia.xgfe.android.kmall.utils.http.errorcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.stream.MalformedJsonException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpReqChainErrorExceptionTest {

    private static HttpErrorInfo info(final String contentType, final String body) {
        // A fixed HttpErrorInfo: path "/api/cart" and length "12", with only the content type and
        // body varying per test.
        return new HttpErrorInfo() {
            @Override
            public String getPath() {
                return "/api/cart";
            }

            @Override
            public String getContentType() {
                return contentType;
            }

            @Override
            public String getContentLength() {
                return "12";
            }

            @Override
            public String getResponseBody() {
                return body;
            }
        };
    }

    @Test
    public void malformedJsonBodyIsCutToTheLineWithACaretAndTheInfoIsTakenOnce() {
        // The content type is null, so ContentLength is left out of the related info.
        HttpErrorInfoHolder.ERROR_INFO.set(info(null, "{\n\t\"a\": x\n}"));
        HttpReqChainErrorException e = new HttpReqChainErrorException(
                new MalformedJsonException("Unexpected value at line 2 column 3 path $.a"));

        Map<String, String> related = e.getRelatedInfo();
        assertEquals("/api/cart", related.get("Path"));
        assertEquals("line:2 \"a\": x\n          ^", related.get("ResponseBody"));
        // ContentLength goes with ContentType only.
        assertFalse(related.containsKey("ContentLength"));

        // The holder was cleared: the next failure on this thread carries no request info.
        assertTrue(new HttpReqChainErrorException(new RuntimeException()).getRelatedInfo().isEmpty());
    }

    @Test
    public void otherCausesKeepTheWholeBody() {
        // With a content type present, ContentLength is reported too.
        HttpErrorInfoHolder.ERROR_INFO.set(info("application/json", "{\"a\": 1}"));
        Map<String, String> related = new HttpReqChainErrorException("bad", new IllegalStateException())
                .getRelatedInfo();
        assertEquals("{\"a\": 1}", related.get("ResponseBody"));
        assertEquals("12", related.get("ContentLength"));
    }
}
