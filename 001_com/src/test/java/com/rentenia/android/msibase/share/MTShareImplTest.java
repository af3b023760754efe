package com.rentenia.android.msibase.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.android.share.R;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.ShareDialog;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.util.ShareUtils;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page's share API as the app's service loader hands it to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class MTShareImplTest {
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    private MsiApiDispatcher host() {
        MsiApiDispatcher host = new MsiApiDispatcher(page);
        host.register(ServiceLoaderManager.loadAll(IMsiApi.class, "share").get(0));
        return host;
    }

    private static JsonObject share(int type, String title, String url) {
        JsonObject param = new JsonObject();
        param.addProperty("type", type);
        param.addProperty("title", title);
        param.addProperty("url", url);
        return param;
    }

    /** The share screen the call opened, shown. */
    private ShareActivity openedScreen() {
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), page.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ShareDialog panel(ShareActivity screen) {
        return (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share_dialog");
    }

    @Test
    public void shareToChannelsOpensTheShareScreenAndAnswersThePageWhenTheLinkIsCopied() {
        ApiContext call = host().invoke("share", share(5, "Fruit box", "https://example.org/g/1"));
        ShareActivity screen = openedScreen();
        RecyclerView list = panel(screen).getView().findViewById(R.id.share_recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        List<ShareChannel> channels = screen.getShareChannels();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getType() == 2048) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("https://example.org/g/1"));
        assertEquals(ApiContext.STATUS_SUCCESS, call.status);
        assertNull(call.data);
    }

    @Test
    public void onlyTheShareOpenedLastIsAnsweredAndACancelFailsIt() {
        ApiContext first = host().invoke("share", share(5, "Fruit box", "https://example.org/g/1"));
        ShareActivity firstScreen = openedScreen();
        ApiContext second = host().invoke("share", share(5, "Tea box", "https://example.org/g/2"));
        ShareActivity secondScreen = openedScreen();

        panel(firstScreen).getView().findViewById(R.id.share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ApiContext.STATUS_PENDING, first.status);

        panel(secondScreen).getView().findViewById(R.id.share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(500, second.status);
        assertEquals("cancel", second.errorMsg);
    }

    @Test
    public void aShareMissingWhatItsTypeNeedsFailsWithoutOpeningAScreen() {
        MsiApiDispatcher host = host();
        // a mini-program card needs its page path
        ApiContext card = host.invoke("share", share(1, "Fruit box", "https://example.org/g/1"));
        assertEquals(500, card.status);
        assertEquals("not support", card.errorMsg);
        // its image, when the page names a file of its own, must exist
        JsonObject missingImage = share(1, "Fruit box", "https://example.org/g/1");
        missingImage.addProperty("path", "pages/goods?id=1");
        missingImage.addProperty("imageUrl", "msifile://tmp/none.png");
        ApiContext noFile = host.invoke("share", missingImage);
        assertEquals(500, noFile.status);
        assertEquals("file is null", noFile.errorMsg);
        // an image share needs its image
        ApiContext image = host.invoke("share", share(2, "Fruit box", null));
        assertEquals(500, image.status);
        assertEquals("url should not be null!", image.errorMsg);

        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void updateShareInfoKeepsTheSessionsInfoAndRefusesNone() {
        JsonObject info = new JsonObject();
        info.addProperty("title", "Tea box");
        JsonObject param = new JsonObject();
        param.addProperty("sessionId", "s-1");
        param.add("info", info);
        MsiApiDispatcher host = host();
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("updateShareInfo", param).status);
        assertEquals(info.toString(), ShareUtils.sessionExtStrings.get("s-1"));

        param.remove("info");
        ApiContext refused = host.invoke("updateShareInfo", param);
        assertEquals(500, refused.status);
        assertEquals(29999, refused.errorInfo.code);
    }
}
