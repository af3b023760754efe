/*
 * Robolectric tests for the screen that hands a share to the Weibo app. With a Weibo activity and
 * ACTION_SHARE filter registered, the screen starts an intent carrying the text and link, and a
 * later new intent with error code 0 turns into an OK result with callback code 0, finishes the
 * screen and caches a success message for the host. Without the app the callback code is 1, and
 * without share data the screen finishes and caches a notice. The screen identifies its caller by
 * the "hashCode" extra, which is why Host returns 7 and every intent passes 7.
 */
package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareActivityTest {

    /** The host that asked for the share, known to the share screen by its hash code. */
    private static final class Host extends ContextWrapper {
        Host() {
            // Wraps the Robolectric application so Host is a usable Context.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int hashCode() {
            // Matches the "hashCode" extra of 7 that start() and the no-data test send, so
            // getCachedText(new Host()) reads what the screen stored.
            return 7;
        }
    }

    @Before
    public void setUp() {
        // Runs before every test so each starts from a freshly initialised share text cache.
        ShareManager.initCache();
    }

    /**
     * Builds the intent the screen expects, host hash 7 plus the bean under "extra_share_data",
     * and drives the activity through setup, which runs create, start and resume.
     */
    private ActivityController<WeiboShareActivity> start(ShareBaseBean data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiboShareActivity.class)
                .putExtra("hashCode", 7).putExtra("extra_share_data", data);
        return Robolectric.buildActivity(WeiboShareActivity.class, intent).setup();
    }

    /**
     * Asserts the screen set RESULT_OK and returns its "extra_call_back" code, or -1 when that
     * extra is missing.
     */
    private static int answer(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getIntExtra("extra_call_back", -1);
    }

    @Test
    public void theSharedLinkGoesToTheWeiboAppAndItsAnswerComesBack() {
        ComponentName weibo = new ComponentName(WbShareHandler.WEIBO_PACKAGE, "com.sina.weibo.ShareActivity");
        // Registering the component and then its ACTION_SHARE filter with the default category
        // lets the screen's share intent resolve as if Weibo were installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weibo);
        IntentFilter filter = new IntentFilter(WbShareHandler.ACTION_SHARE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weibo, filter);

        ActivityController<WeiboShareActivity> controller = start(
                new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1"));
        // getNextStartedActivity hands back the first intent the screen started and removes it
        // from the queue.
        Intent sent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WbShareHandler.ACTION_SHARE, sent.getAction());
        assertEquals("Fresh fruit", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://example.org/g/1", sent.getStringExtra("_weibo_action_url"));

        // Weibo's answer arrives through onNewIntent, and error code 0 must map to callback code
        // 0.
        controller.newIntent(new Intent().putExtra(WbShareHandler.EXTRA_ERR_CODE, 0));
        assertEquals(0, answer(controller.get()));
        assertTrue(controller.get().isFinishing());
        assertEquals("微博分享成功", ShareManager.getCachedText(new Host()));
    }

    @Test
    public void withoutTheWeiboAppTheShareFails() {
        // No Weibo activity is registered in this test, so the share cannot be handed over and the
        // screen answers 1.
        ActivityController<WeiboShareActivity> controller = start(new ShareBaseBean("Fruit box", "Fresh fruit"));
        assertEquals(1, answer(controller.get()));
    }

    @Test
    public void withoutShareDataItClosesAndSaysSo() {
        // Only create() runs and the intent has no share data, so the screen must already be
        // finishing after onCreate.
        WeiboShareActivity activity = Robolectric.buildActivity(WeiboShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeiboShareActivity.class).putExtra("hashCode", 7)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("Nothing to share", ShareManager.getCachedText(new Host()));
    }
}
