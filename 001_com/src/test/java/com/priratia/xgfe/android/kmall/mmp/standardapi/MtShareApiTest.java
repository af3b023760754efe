/*
 * Drives mtShare by name through invokeApi on a live MMPActivity whose package manager reports the
 * target share package as installed. It then checks where the share went: an activity started on
 * the application, a bottom-sheet channel dialog, or a toast. share() idles the main looper after
 * each call so that work the API posts to the main thread has run before the assertions. The tests
 * cover a file image in the mini program's own directory, no image at all, no share method, and
 * three inputs that cannot be shared.
 */
package com.priratia.xgfe.android.kmall.mmp.standardapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.mmp.MMPActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The mini program's share (mtShare), called by name through the /mmp page. */
@RunWith(RobolectricTestRunner.class)
public class MtShareApiTest {

    private final List<JSONObject> answers = new ArrayList<>();
    private ActivityController<MMPActivity> controller;

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answers.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
            answers.add(error);
        }

        @Override
        public void onFail() {
        }
    };

    @Before
    public void openThePage() {
        Intent intent = new Intent().putExtra("appId", "kmall-mmp").putExtra("targetPath", "/pages/goods/index");
        controller = Robolectric.buildActivity(MMPActivity.class, intent).setup();
        // Installing the package in the shadow package manager makes the share target look
        // present, and the direct-share tests expect their intent to go to it.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(controller.get().getPackageManager()).installPackage(weixin);
    }

    @After
    public void closeThePage() {
        controller.pause().stop().destroy();
    }

    private void share(String args) throws Exception {
        controller.get().invokeApi("mtShare", new JSONObject(args), callback);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The latest toast is expected to use the app's own layout, so its text is read from the
     * kl_toast_text view.
     */
    private String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.kl_toast_text)).getText().toString();
    }

    @Test
    public void aMiniProgramFileSharedToWeChatGoesStraightToWeChatWithItsCard() throws Exception {
        File card = new File(controller.get().getFilesDir(), "mmp/kmall-mmp/card.png");
        card.getParentFile().mkdirs();
        card.createNewFile();

        // shareMethod 1 shares straight to the target app, and the null latest dialog below shows
        // that no channel dialog was opened.
        share("{\"title\":\"周末特价\",\"url\":\"https://m.example/p/1\",\"imageUrl\":\"wdfile://card.png\",\"shareMethod\":\"1\"}");

        Intent sent = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("周末特价", sent.getStringExtra("_wxobject_title"));
        // The shared URL is the one given with a utm_campaign query appended, and only that prefix
        // is checked.
        assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl").startsWith("https://m.example/p/1?utm_campaign=android"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAnImageThePageItselfIsCapturedAndShared() throws Exception {
        // Without an imageUrl the API captures the page itself as the image.
        share("{\"title\":\"周末特价\",\"url\":\"https://m.example/p/2\",\"shareMethod\":\"1\"}");

        // the capture is written off the main thread; the share goes on on the main thread
        Intent sent = null;
        // Polls up to 200 times at 25 ms each, about 5 seconds, idling the main looper each round
        // so the share posted back after the background capture can start its activity.
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            sent = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("周末特价", sent.getStringExtra("_wxobject_title"));
    }

    @Test
    public void withoutAShareMethodTheShareDialogOffersTheChannels() throws Exception {
        // With no shareMethod and a network image, the API shows a channel dialog instead of
        // sharing directly.
        share("{\"title\":\"周末特价\",\"url\":\"https://m.example/p/1\",\"imageUrl\":\"https://img.example/a.png\"}");

        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView channels = dialog.findViewById(R.id.shareRecyclerView);
        // The dialog lists three channels in its RecyclerView.
        assertEquals(3, channels.getAdapter().getItemCount());
    }

    @Test
    public void aShareThatCannotBeMadeIsToldAndNothingOpens() throws Exception {
        // photoFull with no imageUrl fails with the invalid-image-link toast.
        share("{\"title\":\"周末特价\",\"photoFull\":true}");
        assertEquals("分享失败，图片链接无效", latestToast());
        // A wdfile image that was never created fails with the file-missing toast.
        share("{\"imageUrl\":\"wdfile://none.png\"}");
        assertEquals("分享失败，文件不存在", latestToast());
        // shareMethod 2 with a network image also opens neither a dialog nor an activity here.
        share("{\"title\":\"周末特价\",\"imageUrl\":\"https://img.example/a.png\",\"shareMethod\":\"2\"}");

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(controller.get().getApplication()).getNextStartedActivity());
        // None of the three failing shares answers the callback.
        assertTrue(answers.isEmpty());
    }
}
