/*
 * Builds ErrorView instances at different heights from ErrorInfo values and inspects their public
 * child views. At 600 the view has both a back button and a sub button. At 180 it has neither, and
 * at 181 it has a sub button but no back button. Type defaults fill the title and message unless
 * the info gives its own text.
 */
package com.meituan.android.errorview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ErrorViewTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly built activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fullPageShowsNoNetworkDefaultsAndRetries() {
        final AtomicInteger retries = new AtomicInteger();
        ErrorInfo info = new ErrorInfo.Builder2().setType(ErrorInfo.NO_NETWORK).setErrorCode("E-12")
                .setButtonListener(v -> retries.incrementAndGet()).build();
        ErrorView view = new ErrorView(activity, 600, info);
        assertEquals("No network connection", view.title.getText().toString());
        assertEquals("Check the network settings and try again", view.message.getText().toString());
        assertEquals("E-12", view.errorSubCode.getText().toString());
        assertEquals(View.VISIBLE, view.errorSubCode.getVisibility());
        assertEquals(View.VISIBLE, view.button.getVisibility());
        assertEquals(View.GONE, view.subButton.getVisibility());
        view.button.performClick();
        assertEquals(1, retries.get());
        // A null back listener hides the back button.
        view.setBackBtnOnClickListener(null);
        assertEquals(View.GONE, view.backButton.getVisibility());
    }

    @Test
    public void pageLevelPicksTheLayoutAndGivenTextWinsOverTheType() {
        ErrorInfo info = new ErrorInfo.Builder2().setType(ErrorInfo.NO_CONTENT).setTitle("Empty cart").build();
        ErrorView small = new ErrorView(activity, 180, info);
        assertNull(small.backButton);
        assertNull(small.subButton);
        assertEquals("Empty cart", small.title.getText().toString());
        // With only a title given, the message and button stay hidden.
        assertEquals(View.GONE, small.message.getVisibility());
        assertEquals(View.GONE, small.button.getVisibility());

        // Type 99 is none of the named types, and it leaves the image and title hidden.
        ErrorView middle = new ErrorView(activity, 181, new ErrorInfo.Builder2().setType(99).build());
        assertNull(middle.backButton);
        assertEquals(View.GONE, middle.errorImage.getVisibility());
        assertEquals(View.GONE, middle.title.getVisibility());
        assertTrue(middle.subButton != null);
    }
}
