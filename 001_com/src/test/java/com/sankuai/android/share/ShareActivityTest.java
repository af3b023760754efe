/*
 * Robolectric tests for the share SDK's ShareActivity, opened the way its callers open it. open
 * registers a status callback under listener code 7, starts the screen through
 * ShareManager.startShareForResult, checks that the intent resolves to ShareActivity, and builds
 * the activity from that intent. A broadcast receiver on an action made from the opener's hash
 * code records message texts. Both feeds go into one events list, so each test checks one ordered
 * log. The tests cover the channel panel, copy link, the drawn poster, bubble texts, cancel, a
 * missing client, missing data and the poster list panel.
 */
package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.PosterShareFragment;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.common.util.BitmapEncoder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Built for each test instance, so each test gets a fresh opener and so its own broadcast
     * action.
     */
    private final Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Before
    public void listenAsTheOpener() {
        // The action is the opener's hashCode as text, and the screen's messages must be sent to
        // it. Each one is logged as message plus the message extra.
        LocalBroadcastManager.getInstance(opener).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add("message " + intent.getStringExtra("message"));
            }
        }, new IntentFilter(Integer.toString(opener.hashCode())));
    }

    /** Opens the share screen as the share SDK's callers do, with the opener listening for its text. */
    private ShareActivity open(ShareBaseBean bean) {
        // The callback logs the channel and status as one string. The key 7 matches the
        // listenercode extra set below.
        ShareActivity.callbackRegistry.register("7", (channel, status) -> events.add(channel + " " + status));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://share.example/shareActivity"));
        // A null bean leaves the share data out; the missing-data test relies on this.
        if (bean != null) {
            intent.putExtra("extra_share_data", bean);
        }
        intent.putExtra("listenercode", "7");
        // Robolectric does not launch the activity itself. The started intent is taken from the
        // opener's shadow and then built by hand after its target is checked.
        ShareManager.startShareForResult(opener, intent, 97);
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(),
                opener.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView panel(ShareActivity activity) {
        // The panel is a ShareDialog fragment tagged share_dialog. Its RecyclerView is measured
        // and laid out at 1080 by up to 1920 so that view holders exist for the rows.
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share_dialog");
        RecyclerView list = dialog.getView().findViewById(R.id.share_recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Finds a channel type's position in getShareChannels and takes the view holder there,
     * assuming the adapter follows that order. It returns null when no channel has the type.
     */
    private View item(ShareActivity activity, RecyclerView list, int type) {
        List<ShareChannel> channels = activity.getShareChannels();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getType() == type) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    @Test
    public void panelListsTheChannelsAndCopyLinkCopiesTellsTheOpenerAndCloses() {
        ShareActivity activity = open(new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1"));
        RecyclerView list = panel(activity);
        // The default channels and the one the share data adds; no poster without a mini program.
        assertEquals(12, list.getAdapter().getItemCount());

        item(activity, list, 2048).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("https://example.org/g/1"));
        // The status callback is expected before the broadcast, so the log reads COPY COMPLETE
        // first and then the Copied message.
        assertEquals("[COPY COMPLETE, message Copied]", events.toString());
        assertTrue(activity.isFinishing());
        // Copy link ends the screen with RESULT_OK, while cancel gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void posterChannelDrawsThePosterWithTheQrCodeOfTheLinkAndSavesItToTheGallery() throws Exception {
        // Native graphics mode makes bitmaps hold real pixels, so the saved poster can be decoded
        // and sampled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        // A 200 by 100 red image is written as PNG to the cache dir and passed by file URI, so the
        // poster's main image is known to be red.
        Bitmap goods = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        goods.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            goods.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1", Uri.fromFile(image).toString());
        // A mini program id is set because the panel test notes there is no poster without one.
        bean.setMiniProgramId("gh_1");
        ShareActivity activity = open(bean);

        item(activity, panel(activity), 8192).performClick();
        // The image loader's threads deliver after a delay on the test's clock, so the clock moves on too.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertEquals("[POSTER COMPLETE]", events.toString());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        Bitmap poster;
        try (FileInputStream in = new FileInputStream(saved[saved.length - 1])) {
            poster = BitmapFactory.decodeStream(in);
        }
        // The poster must be 300 dp wide and width/2 plus 96 dp tall; width/2 matches the 2:1
        // image scaled to the poster width. For example, if dpToPx gives 300 and 96, the height
        // must be 150 + 96 = 246.
        int width = BitmapEncoder.dpToPx(activity, 300);
        assertEquals(width, poster.getWidth());
        assertEquals(width / 2 + BitmapEncoder.dpToPx(activity, 96), poster.getHeight());
        // The point half across and a quarter of the width down lies inside the scaled image, so
        // it must be strongly red with little green.
        int top = poster.getPixel(width / 2, width / 4);
        assertTrue(Color.red(top) > 200 && Color.green(top) < 60);
        // Under the image a white strip holds the QR code's dark modules on its right.
        int dark = 0;
        // Scans the right half of the area below the image and counts pixels with green under 60.
        // More than 100 such pixels show the QR code was drawn there.
        for (int x = width / 2; x < width; x++) {
            for (int y = width / 2; y < poster.getHeight(); y++) {
                dark += Color.green(poster.getPixel(x, y)) < 60 ? 1 : 0;
            }
        }
        assertTrue(dark > 100);
        // A pixel 5 px from the left and 5 px below the image must be light, showing the strip is
        // white where no code is drawn.
        assertTrue(Color.green(poster.getPixel(5, width / 2 + 5)) > 200);
    }

    @Test
    public void bubbleTextsShowOverTheirChannelsAndShortOnesBecomeTheirNames() {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        HashMap<String, String> bubbles = new HashMap<>();
        // The qq and copy channels get bubble texts. The channel of type 256 gets none, so its
        // bubble view must be gone.
        bubbles.put("qq", "Hot");
        bubbles.put("copy", "Fast link");
        bean.setBubbleMap(bubbles);
        ShareActivity activity = open(bean);
        RecyclerView list = panel(activity);

        TextView qqBubble = item(activity, list, 512).findViewById(R.id.share_shareBubbleTextView);
        assertEquals("Hot", qqBubble.getText().toString());
        // The short text Hot must also become item 512's name, while the longer Fast link leaves
        // item 2048 with its string resource name.
        assertEquals("Hot", ((TextView) item(activity, list, 512).findViewById(R.id.share_name)).getText().toString());
        assertEquals(activity.getString(R.string.share_channel_copy_url),
                ((TextView) item(activity, list, 2048).findViewById(R.id.share_name)).getText().toString());
        assertEquals(View.GONE, item(activity, list, 256).findViewById(R.id.share_shareBubbleTextView).getVisibility());
    }

    @Test
    public void cancelClosesThePanelAndTellsTheOpener() {
        ShareActivity activity = open(new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1"));
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share_dialog");
        dialog.getView().findViewById(R.id.share_cancel).performClick();
        // Moving the clock one second lets any delayed work from the cancel run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[INVALID CANCEL]", events.toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingClientKeepsThePanelAndMissingDataFails() {
        ShareActivity activity = open(new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1"));
        // Clicking type 128 must show this toast and keep the screen open, with no callback and no
        // message.
        item(activity, panel(activity), 128).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());

        // Without share data the screen reports INVALID FAILED, sends the share_data_none text to
        // the opener and finishes.
        ShareActivity empty = open(null);
        assertEquals("[INVALID FAILED, message " + empty.getString(R.string.share_data_none) + "]", events.toString());
        assertTrue(empty.isFinishing());
    }

    /**
     * Opens share data that has a mini program id and a poster list, clicks the poster channel,
     * and returns the fragment tagged poster_panel.
     */
    private PosterShareFragment openPosterPanel(String... posterUrls) {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        bean.setMiniProgramId("gh_1");
        PosterConfig config = new PosterConfig();
        config.setPosterImgList(new ArrayList<>(Arrays.asList(posterUrls)));
        bean.setPosterConfig(config);
        ShareActivity activity = open(bean);
        item(activity, panel(activity), 8192).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PosterShareFragment) activity.getSupportFragmentManager().findFragmentByTag("poster_panel");
    }

    /**
     * Polls up to 200 times, moving the main looper's clock 50 ms and sleeping 20 ms for loader
     * threads each time, then asserts the condition so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPosterListOpensThePosterPanelWhosePostersPageAndTheShownOneIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String base = backend.server().baseUrl();
        // blank links are dropped, the others trimmed
        PosterShareFragment posters = openPosterPanel(" " + base + "img/poster-1.png ", "", base + "img/poster-2.png");
        // The blank link yields no bitmap, so two posters must load and the first must be current.
        await(() -> posters.posterBitmaps.size() == 2 && posters.getCurrentBitmap() != null);
        assertTrue(posters.isNewPoster());
        assertEquals(0, posters.getCurrentPosition());
        View dots = posters.getView().findViewById(R.id.poster_indicator_container);
        assertEquals(View.VISIBLE, dots.getVisibility());
        // The indicator holds one dot for each loaded poster.
        assertEquals(2, ((ViewGroup) dots).getChildCount());

        // Saving the current poster reports POSTER COMPLETE and leaves at least one file in the
        // pictures directory.
        posters.getView().findViewById(R.id.share_poster_save).performClick();
        assertEquals("[POSTER COMPLETE]", events.toString());
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length > 0);
    }

    @Test
    public void postersThatAllFailOfferARetryAndTheCloseCancelsTheShare() throws Exception {
        // The only poster link is one the test expects to fail, so no poster loads.
        PosterShareFragment posters = openPosterPanel(backend.server().baseUrl() + "files/999999");
        // The failure dialog is looked up in the platform FragmentManager, not the support one,
        // under the tag posterLoadFail.
        await(() -> posters.getActivity().getFragmentManager().findFragmentByTag("posterLoadFail") != null);
        assertTrue(posters.posterBitmaps.isEmpty());
        assertEquals(null, posters.getCurrentBitmap());

        // Closing the poster panel cancels the whole share and finishes the activity.
        posters.getView().findViewById(R.id.share_cancel).performClick();
        assertEquals("[INVALID CANCEL]", events.toString());
        assertTrue(posters.getActivity().isFinishing());
    }
}
