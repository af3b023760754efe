/*
 * Tests call IntentRedirectInstrumentation's execStartActivity and processIntent with intents
 * built by the test. They check whether the intent's component and data were rewritten. The
 * privacy agreement is a shared state set by setAgreePrivacy and cleared after each test, and
 * whether the rewrite happens depends on it.
 */
package com.priratia.xgfe.android.kmall.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity-start hook: once the privacy terms are agreed, mini-program links go to the MSC container and fusion starts to the home page. */
@RunWith(RobolectricTestRunner.class)
public class IntentRedirectInstrumentationTest {

    /**
     * One started activity serves as the context, the caller and the target of every call.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final IntentRedirectInstrumentation hook = new IntentRedirectInstrumentation(page);

    @After
    public void forgetTheAgreement() {
        // Clearing the agreement keeps one test's consent from reaching the next.
        PrivacyState.forget();
    }

    @Test
    public void afterAgreeingAFusionStartOpensTheHomeAndMmpLinksBecomeMsc() {
        PrivacyHelper.getInstance().setAgreePrivacy(true);
        // The path holds an mmp segment, and the extra marks the intent as a fusion start.
        Intent fusion = new Intent(Intent.ACTION_VIEW, Uri.parse("kuailv://www.example.com/x/mmp/page?appId=a"))
                .putExtra("isFusionApiStarted", true);

        // The hook changes this same Intent object, so the assertions below read it directly.
        hook.execStartActivity(page, null, null, page, fusion, -1, null);

        assertEquals(MainMSCActivity.class.getName(), fusion.getComponent().getClassName());
        // Only the mmp segment is replaced: /x/mmp/page becomes /x/msc/page, and the appId query
        // is kept.
        assertEquals("/x/msc/page", fusion.getData().getPath());
        assertEquals("a", fusion.getData().getQueryParameter("appId"));
    }

    @Test
    public void beforeAgreeingIntentsPassUnchanged() {
        Intent fusion = new Intent(Intent.ACTION_VIEW, Uri.parse("kuailv://www.example.com/mmp/page"))
                .putExtra("isFusionApiStarted", true);

        // Without agreement processIntent returns false, and execStartActivity leaves both the
        // component and the path as they were.
        assertFalse(hook.processIntent(page, fusion));
        hook.execStartActivity(page, null, null, page, fusion, -1, null);

        assertNull(fusion.getComponent());
        assertEquals("/mmp/page", fusion.getData().getPath());
    }

    @Test
    public void aLinkWithoutMmpOrWithoutPathIsLeftAlone() {
        PrivacyHelper.getInstance().setAgreePrivacy(true);

        assertFalse(hook.processIntent(page, new Intent(Intent.ACTION_VIEW, Uri.parse("kuailv://home"))));
        assertFalse(hook.processIntent(page, new Intent()));
    }
}
