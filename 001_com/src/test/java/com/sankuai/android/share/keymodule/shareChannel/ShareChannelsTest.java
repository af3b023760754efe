/*
 * Drives ShareDispatcher.share for WeChat, SMS and QQ targets from one activity and records each
 * reported channel and status as a string, checking both the intent a channel launches and the
 * status that comes back. WeChat ends later: the dispatcher starts the WeChat app and reports
 * nothing until WXEntryActivity receives an answer, whose error code becomes COMPLETE, CANCEL or
 * FAILED. Without the WeChat package it fails at once and starts nothing. SMS and QQ report FAILED
 * when no activity resolves their intent and COMPLETE once the shadow package manager can resolve
 * it.
 */
package com.sankuai.android.share.keymodule.shareChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.wxapi.WXEntryActivity;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.keymodule.SharePanel.ShareDispatcher;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {
    /**
     * A field, so each test gets its own resumed activity, since JUnit makes a new instance per
     * test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");

    /**
     * Shares the fixed bean to one target and idles the main looper so any posted callback has run
     * before the asserts.
     */
    private void share(ShareTarget.ShareCallback target) {
        ShareDispatcher.share(activity, target, bean, (channel, status) -> results.add(channel + " " + status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registers the package name only, which is enough for the WeChat share to go ahead in
        // these tests.
        shadowOf(activity.getPackageManager()).installPackage(weixin);
    }

    /** WeChat answers the app through its entry screen. */
    private void weixinAnswers(int errCode) {
        // Creates the entry screen and calls onResp with a send-message response directly, without
        // going through the WeChat SDK.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatSharesTheWebPageAndEndsWithWhatWeChatAnswers() {
        installWeixin();
        share(ShareTarget.ShareCallback.WEIXIN_FRIEDN);
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Empty because the WeChat share stays open until the app answers.
        assertEquals("[]", results.toString());
        weixinAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("[WEIXIN_FRIEDN COMPLETE]", results.toString());

        share(ShareTarget.ShareCallback.WEIXIN_CIRCLE);
        weixinAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // Each answer is reported for the share just before it, so three shares with three answers
        // give three entries in order.
        share(ShareTarget.ShareCallback.WEIXIN_CIRCLE);
        weixinAnswers(BaseResp.ErrCode.ERR_SENT_FAILED);
        assertEquals("[WEIXIN_FRIEDN COMPLETE, WEIXIN_CIRCLE CANCEL, WEIXIN_CIRCLE FAILED]", results.toString());
    }

    @Test
    public void weChatFailsAtOnceWithoutTheApp() {
        share(ShareTarget.ShareCallback.WEIXIN_FRIEDN);
        assertEquals("[WEIXIN_FRIEDN FAILED]", results.toString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsOpensTheMessagingAppWithTheTitleAndLink() {
        share(ShareTarget.ShareCallback.SMS);
        // No messaging app resolves yet, so this first attempt fails without launching anything.
        assertEquals("[SMS FAILED]", results.toString());

        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "org.example.sms";
        messages.activityInfo.name = "org.example.sms.Compose";
        // Registers a handler for ACTION_SENDTO with an smsto: URI, which makes the SMS channel's
        // compose intent resolvable.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), messages);
        share(ShareTarget.ShareCallback.SMS);
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        // Title and link are joined by one space and the description is not included.
        assertEquals("Fruit box https://example.org/g/1", compose.getStringExtra("sms_body"));
        assertEquals("[SMS FAILED, SMS COMPLETE]", results.toString());
    }

    @Test
    public void qqHandsTheTitleAndLinkToTheQqApp() {
        // Nothing can handle the QQ send intent yet, so QQ fails at once.
        share(ShareTarget.ShareCallback.QQ);
        assertEquals("[QQ FAILED]", results.toString());

        // The resolve info is keyed to an ACTION_SEND text/plain intent pinned to the QQ package,
        // which is what QZONE then sends.
        Intent toQq = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq");
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(toQq, qq);
        share(ShareTarget.ShareCallback.QZONE);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("Fruit box https://example.org/g/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The earlier failure stays first and the QZONE share, now resolvable, adds COMPLETE.
        assertEquals("[QQ FAILED, QZONE COMPLETE]", results.toString());
    }
}
