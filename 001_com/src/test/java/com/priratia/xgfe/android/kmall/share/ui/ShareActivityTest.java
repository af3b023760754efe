/*
 * Opens the share page with a ShareInfo passed in the "shareInfo" extra. It checks the card's
 * title, time and state label, the QR image and the channel list, then checks that a channel tap
 * is gated first by the write permission and then by whether WeChat is installed. The cover
 * picture is a real PNG written to the app cache and referenced by file URI, so it loads locally.
 * The QR image takes real time to appear, so the test polls the main looper until a drawable is
 * set.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.share.data.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The live room's share page: its card with picture, title, state and QR code, and its channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareInfo liveShare() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "live_cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 26x38 bitmap written as PNG; PNG is lossless, so the quality argument of 100 has
            // no effect.
            Bitmap.createBitmap(26, 38, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareInfo info = new ShareInfo();
        info.setShareUrl("https://mall.example/live/9");
        info.setImageUrl(Uri.fromFile(picture).toString());
        info.setTitle("周五水果直播");
        info.setTime("12-18 20:00");
        // The live status selects the live state text and a left compound drawable on the state
        // label.
        info.setStatus(ShareInfo.LIVE_STATUS_ING);
        info.setLiveId(9);
        info.setPageCid("c_live_room");
        return info;
    }

    private static ShareActivity open(ShareInfo info) {
        // The extra key must be "shareInfo"; without it the page finishes during setup, as the
        // next test shows.
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("shareInfo", info)).setup().get();
    }

    @Test
    public void theLiveRoomIsSharedWithItsCardAndQrCode() throws Exception {
        ShareActivity page = open(liveShare());

        assertEquals("周五水果直播", page.shareMsgText.getText().toString());
        assertEquals("12-18 20:00", page.timeText.getText().toString());
        assertEquals("直播中", page.stateText.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertNotNull(page.stateText.getCompoundDrawables()[0]);
        // WeChat friend, moments, copy link, save picture
        assertEquals(4, page.shareListView.getAdapter().getItemCount());
        // Up to 300 rounds of idling plus a 10 ms sleep, about 3 seconds, because the QR image is
        // set by work that needs real time as well as looper turns.
        for (int i = 0; i < 300 && page.qrCodeImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(page.qrCodeImage.getDrawable());
    }

    @Test
    public void withoutShareInfoThePageCloses() {
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatNeedsTheAppAndEveryChannelNeedsTheWritePermission() throws Exception {
        ShareActivity page = open(liveShare());
        RecyclerView list = page.shareListView;
        // Measured and laid out by hand so the adapter creates the rows that getChildAt clicks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without WRITE_EXTERNAL_STORAGE, the first channel only shows the no-permission toast.
        assertEquals(page.getString(R.string.share_no_write_permission), toastText());

        // Once the permission is granted, the same tap passes the permission check and stops at
        // the WeChat check, since no WeChat package is installed here; the page stays open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您未安装微信", toastText());
        assertFalse(page.isFinishing());
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the toast's view is read as a TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
