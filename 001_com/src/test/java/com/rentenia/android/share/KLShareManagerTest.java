/*
 * Robolectric tests for KLShareManager.share. A listener records each callback as a short string
 * in events, and each test compares that log with an expected order. param builds share data from
 * channel names plus a title, link, scene token and copy-link data. panel returns the ShareView at
 * the end of the activity's content view, or null once it is gone. The tests cover the
 * multi-channel panel, single channels that skip it, failures for a missing app or params, cancel,
 * and the poster channel.
 */
package com.rentenia.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.rentenia.android.share.adapter.ShareItemAdapter;
import com.rentenia.android.share.data.CopyLinkParam;
import com.rentenia.android.share.data.DownloadPosterParam;
import com.rentenia.android.share.data.KLShareParam;
import com.rentenia.android.share.listener.ShareListener;
import com.rentenia.android.share.view.ShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KLShareManagerTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh activity and an
     * empty event log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final ShareListener listener = new ShareListener() {
        @Override
        public void onSuccess(String channel) {
            events.add("success " + channel);
        }

        @Override
        public void onError(String channel, int errorCode, String errMsg) {
            events.add("error " + channel + " " + errorCode);
        }

        @Override
        public void onChannelSelected(String channel) {
            events.add("selected " + channel);
        }

        @Override
        public void onShown() {
            events.add("shown");
        }
    };

    /**
     * The channels are varargs, so param() with no names gives an empty channel array; the
     * empty-panel test uses this to expect failure 1002.
     */
    private KLShareParam param(String... channels) {
        KLShareParam param = new KLShareParam();
        param.channelList = channels;
        param.title = "Fruit box";
        param.url = "https://example.org/g/1";
        param.sceneToken = "goods";
        param.copyLinkParam = new CopyLinkParam();
        param.copyLinkParam.copyLinkUrl = "https://example.org/g/1";
        return param;
    }

    /**
     * Only the last child of android.R.id.content is checked, so the panel counts as present only
     * while nothing has been added after it.
     */
    private ShareView panel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ShareView ? (ShareView) last : null;
    }

    @Test
    public void panelListsTheChannelsAndCopyLinkCopiesThenCloses() {
        KLShareManager.getInstance().share(activity, param("WX_FRIEND", "COPY_LINK", "SEND_SMS"), listener);
        RecyclerView list = panel().findViewById(R.id.recycler_view);
        // RecyclerView creates view holders only after measure and layout; without these calls
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 400);
        assertEquals(3, list.getAdapter().getItemCount());
        // The test expects the adapter to keep channelList order, so position 1 holds COPY_LINK.
        ShareItemAdapter.ShareItemViewHolder copy = (ShareItemAdapter.ShareItemViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Copy link", ((TextView) copy.nameView).getText().toString());

        copy.itemView.performClick();
        // Idling the main looper runs the work the click posted before the log, clipboard and
        // panel are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[shown, selected COPY_LINK, success COPY_LINK]", events.toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/g/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(null, panel());
    }

    @Test
    public void oneChannelIsSharedWithoutThePanelAndMissingAppsOrParamsFail() {
        // Four shares in a row, each with one failure: a lone app channel, copy link without
        // sceneToken, a null param, and an application context that is not an Activity. The log
        // must list their error codes in that call order, and no panel appears.
        KLShareManager.getInstance().share(activity, param("WX_FRIEND"), listener);
        KLShareParam noLink = param("COPY_LINK");
        noLink.sceneToken = null;
        KLShareManager.getInstance().share(activity, noLink, listener);
        KLShareManager.getInstance().share(activity, null, listener);
        KLShareManager.getInstance().share(activity.getApplication(), param("COPY_LINK"), listener);
        assertEquals("[error WX_FRIEND 1013, error COPY_LINK 1005, error ALL_CHANNEL 1002, error ALL_CHANNEL 1001]",
                events.toString());
        assertEquals(null, panel());
    }

    @Test
    public void aPanelWithoutChannelsFailsAndIsNotShown() {
        // No channels at all gives a failure and no panel, and so no shown event.
        KLShareManager.getInstance().share(activity, param(), listener);
        assertEquals("[error ALL_CHANNEL 1002]", events.toString());
        assertEquals(null, panel());
    }

    @Test
    public void cancelClosesThePanelAndSmsEndsThroughTheShareSdk() {
        // With two channels the panel appears. Cancel removes it and adds nothing to the log after
        // shown.
        KLShareManager.getInstance().share(activity, param("SEND_SMS", "MORE"), listener);
        panel().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, panel());

        KLShareParam sms = param("SEND_SMS");
        sms.smsContent = "Fresh fruit https://example.org/g/1";
        KLShareManager.getInstance().share(activity, sms, listener);
        // No messaging app is installed, so the share SDK's SMS channel answers with a failure.
        assertEquals("[shown, error ALL_CHANNEL 1012, error SEND_SMS 1011]", events.toString());
        // An empty channel list also yields no items from buildShareItems.
        assertTrue(ShareDispatcher.buildShareItems(activity, param()).isEmpty());
    }

    @Test
    public void posterChannelDrawsTheQrCodeOnTheMainImageAndSavesIt() throws InterruptedException {
        // Saving the poster needs the storage write permission, so it is granted first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KLShareParam poster = param("DOWNLOAD_POSTER");
        poster.downloadPosterParam = new DownloadPosterParam();
        poster.downloadPosterParam.mainImgType = 1;
        // A 300 by 400 main bitmap with an 80 by 80 QR code whose margin ratios are 0.5; the test
        // checks only that the share reports success.
        poster.downloadPosterParam.mainBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        poster.downloadPosterParam.qrcodeUrl = "https://example.org/g/1";
        poster.downloadPosterParam.qrcodeWidth = 80;
        poster.downloadPosterParam.qrcodeHeight = 80;
        poster.downloadPosterParam.qrcodeLeftMarginRatio = 0.5;
        poster.downloadPosterParam.qrcodeTopMarginRatio = 0.5;
        KLShareManager.getInstance().share(activity, poster, listener);
        // The result can arrive from work on other threads. The loop therefore idles the main
        // looper and sleeps 50 ms up to 200 times, about ten seconds, stopping as soon as any
        // event is logged.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[success DOWNLOAD_POSTER]", events.toString());
    }
}
