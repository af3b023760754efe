/*
 * Shows the share bottom sheet for a bean with WeChat registered as installed, taps the first
 * channel, then plays a WeChat reply back through WXEntryActivity.onResp. The three lambdas log
 * item, result and action events into one list, so the test checks their order: action and item
 * fire on the tap, and result fires only after the reply. The reply also sets the bean's share
 * channel and app-share data and dismisses the dialog.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.wxapi.WXEntryActivity;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogHelperTest {

    @Test
    public void weChatItemSharesThroughTheShareSdkAndTellsEachListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm makes the helper treat WeChat as installed.
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        List<String> events = new ArrayList<>();
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");

        ShareDialogHelper.show(activity, item -> events.add("item " + item), result -> events.add("result " + result),
                (item, data) -> events.add("action " + item), bean);
        // show returns nothing, so the dialog is taken from the latest one recorded by
        // ShadowDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.shareRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Three channels are offered for this bean.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgViewShareItem).performClick();

        // WeChat now has the page; the share ends when WeChat answers through its entry screen.
        assertEquals("[action WX_FRIEND, item WX_FRIEND]", events.toString());
        // A successful reply, as WeChat would send it to its entry screen.
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(answer);
        // Idling delivers the result callback that the reply posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[action WX_FRIEND, item WX_FRIEND, result WX_FRIEND]", events.toString());
        assertEquals(ShareTarget.ShareCallback.WEIXIN_FRIEDN, bean.getShareChannel());
        assertFalse(bean.getAppShare().isEmpty());
        assertFalse(dialog.isShowing());
    }
}
