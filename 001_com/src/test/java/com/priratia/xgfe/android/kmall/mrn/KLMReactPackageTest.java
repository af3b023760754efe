package com.priratia.xgfe.android.kmall.mrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;
import com.priratia.xgfe.android.kmall.mrn.bridges.KLMGoodsDetailRNBridgeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's RN modules as the MRN container registers them for its page, found by the names JavaScript calls. */
@RunWith(RobolectricTestRunner.class)
public class KLMReactPackageTest {

    @Test
    public void anRnPageReachesTheAppsModulesByNameAndTheirCallsAnswerOnThePage() {
        // setup() resumes the page before any module is looked up.
        ActivityController<KLMRNActivity> controller = Robolectric.buildActivity(KLMRNActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://mrn?mrn_entry=goods-detail"))).setup();
        KLMRNActivity page = controller.get();
        for (String name : new String[]{"KLMCartNotificationModule", "CartCouponMRNBridge", "KLMCommonBridgeModule",
                "ContinueBuyDialogMRNModule", "GoodsDetailRNModule", "KLMGoodsDetailRNBridgeModule", "MtCatManager", "KLMOrderRNBridgeModule", "KLMOrderPreviewModule",
                "KLMGoodsNoticeModule", "WxBindMRNModule", "NativeEnvironment"}) {
            // The name doubles as the assertion message, so a missing module is reported by the
            // name JavaScript would call.
            assertNotNull(name, page.getNativeModule(name));
        }
        assertNull(page.getNativeModule("NoSuchModule"));

        // the page's service button: the module opens the service call on the container's page
        ((KLMGoodsDetailRNBridgeModule) page.getNativeModule("KLMGoodsDetailRNBridgeModule")).didClickDetailService();
        // The module posts the dialog to the main thread, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the page, so its base context must be this activity rather
        // than the application.
        assertEquals(page, ((ContextWrapper) dialog.getContext()).getBaseContext());
        controller.pause().stop().destroy();
    }
}
