/*
 * Tests the service channels that need no third-party app. CopyLinkChannel puts the title, text
 * and link on the system clipboard, reports COMPLETE and caches a "Copied" message for the
 * context; with a null context, a null bean, or a bean with null title and text, it reports FAILED
 * and sets no clip. Copying from an activity must not keep that activity reachable once it is
 * destroyed. FeedbackShareChannel opens an iapp page in this app whose url parameter carries
 * survey fields, and ReportShareChannel reports COMPLETE.
 */
package com.sankuai.android.share.keymodule.shareChannel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CopyLinkChannelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Records every status with its channel, in call order, for all calls within one test.
     */
    private final ShareCallback2 callback = (channel, status) -> results.add(channel + ":" + status);

    @Test
    public void copiesTitleTextAndLinkToTheClipboard() {
        // Initialised here because this test reads the cached message afterwards.
        ShareManager.initCache();
        new CopyLinkChannel().share(app, ShareTarget.ShareCallback.COPY,
                new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1"), callback);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Title, text and link joined by single spaces.
        assertEquals("Fruit box Fresh fruit https://example.org/g/1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[COPY:COMPLETE]", results.toString());
        // The message is read back through the same application context that was passed to share.
        assertEquals("Copied", ShareManager.getCachedText(app));
    }

    @Test
    public void copyingFromAnActivityKeepsNoHoldOnItOnceClosed() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // A weak reference lets the activity be collected once the test drops its strong
        // references.
        WeakReference<Activity> closed = new WeakReference<>(controller.get());
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        new CopyLinkChannel().share(controller.get(), ShareTarget.ShareCallback.COPY, bean, callback);
        // Copying twice makes sure nothing kept between two calls holds the activity either.
        new CopyLinkChannel().share(controller.get(), ShareTarget.ShareCallback.COPY, bean, callback);
        controller.destroy();
        // Clearing the controller removes the test's last strong path to the activity.
        controller = null;
        // System.gc() is only a request, so it is tried up to ten times until the reference
        // clears.
        for (int i = 0; i < 10 && closed.get() != null; i++) System.gc();
        assertNull(closed.get());
    }

    @Test
    public void emptyOrMissingContentFailsWithoutCopying() {
        // A bean with null title and text; the next two calls pass a null bean and then a null
        // context as well.
        new CopyLinkChannel().share(app, ShareTarget.ShareCallback.COPY, new ShareBaseBean(null, null), callback);
        new CopyLinkChannel().share(app, ShareTarget.ShareCallback.COPY, null, callback);
        new CopyLinkChannel().share(null, ShareTarget.ShareCallback.COPY, null, callback);
        assertEquals("[COPY:FAILED, COPY:FAILED, COPY:FAILED]", results.toString());
        // None of the failed calls may have set a clip.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void feedbackOpensTheSurveyPageOfTheSharedPageAndReportOnlyReports() {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedbackShareChannel().share(activity, ShareTarget.ShareCallback.FEEDBACK, bean, callback);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageName(), page.getPackage());
        Uri uri = page.getData();
        assertEquals("iapp", uri.getScheme());
        // The survey url must carry a capture entry, an empty localId and a pageCid field.
        assertTrue(uri.getQueryParameter("url").contains("surveyEntry=capture&localId=&pageCid="));
        // Report is given the application context and only its COMPLETE status is checked.
        new ReportShareChannel().share(app, ShareTarget.ShareCallback.REPORT, bean, callback);
        assertEquals("[FEEDBACK:COMPLETE, REPORT:COMPLETE]", results.toString());
    }
}
