/*
 * Robolectric test for the privacy gate. PrivacyDialogManager is initialised with a title and
 * content config and a callback that logs show and result events. Until the user agrees, an
 * activity launch through ArbiterHook is turned into PrivacyActivity. That page shows the config's
 * texts, and its agree button finishes it, reports the result and marks privacy as agreed. After
 * each test PrivacyState.forget clears the agreement, so later tests start unagreed.
 */
package com.rentenia.android.ui.klprivacydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyCallback;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyConfig;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyDialogManager;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyTarget;
import com.rentenia.android.ui.klprivacydialog.ui.PrivacyActivity;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @After
    public void forgetTheAgreement() {
        PrivacyState.forget();
    }


    @Test
    public void launchesGoToThePrivacyPageUntilTheUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        PrivacyConfig config = new PrivacyConfig.Builder2("Kmall", "Read the policy").build();
        PrivacyDialogManager.getInstance().init(app, config, false, new PrivacyCallback() {
            @Override
            public void onPrivacyShow(PrivacyTarget target, Activity activity) {
                events.add("show");
            }

            @Override
            public void onPrivacyResult(boolean agree, PrivacyTarget target, Activity activity) {
                events.add("result " + agree);
            }
        });
        assertFalse(PrivacyDialogManager.getInstance().isAgreePrivacy());

        // The launch names a class other than PrivacyActivity, yet newActivity must return a
        // PrivacyActivity while privacy is not agreed.
        Intent launch = new Intent().setClassName(app, "com.example.Home");
        Activity first = ArbiterHook.newActivity(getClass().getClassLoader(), PrivacyActivity.class.getName(), launch);
        assertTrue(first instanceof PrivacyActivity);

        // The page is built from the same launch intent. The main looper is then idled so work
        // posted during setup runs before the texts are read.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Kmall", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Read the policy", ((TextView) page.findViewById(R.id.content)).getText().toString());

        page.findViewById(R.id.btn_agree).performClick();
        assertTrue(page.isFinishing());
        // show comes from the page appearing and result true from the agree click, in that order,
        // and the agreement must then be kept.
        assertEquals("[show, result true]", events.toString());
        assertTrue(PrivacyDialogManager.getInstance().isAgreePrivacy());
    }
}
