/*
 * Drives SavePosterChannel.share under Robolectric for the screenshot-download channel and checks
 * two things: the status the callback records and the text that ShareManager.getCachedText then
 * returns. Each test builds a share bean around an image address and, in most cases, grants
 * write-storage permission first. It then calls the share helper, which pumps the main looper
 * until the callback fires. Results collect in one list per test instance, so each assertion
 * compares the whole list and so also proves that exactly one callback arrived.
 */
package com.sankuai.android.share.keymodule.shareChannel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.R;
import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.SharePermissionDialog;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SavePosterChannelTest {

    /**
     * Each callback appends "channel:status". The share loop waits for this list to stop being
     * empty.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareCallback2 callback = (channel, status) -> results.add(channel + ":" + status);
    private Activity activity;

    @Before
    public void setUp() {
        // Called before the activity is built, once per test, to set up the cache that the
        // getCachedText assertions read.
        ShareManager.initCache();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShareBaseBean picture(String url) {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit");
        bean.setImgUrl(url);
        return bean;
    }

    /**
     * Saving may finish off the main thread. The loop therefore alternates idling the main looper
     * with a 20 ms sleep until a callback lands, for at most 100 rounds. If nothing arrives, the
     * caller's assertion sees an empty list.
     */
    private void share(ShareBaseBean bean) throws InterruptedException {
        new SavePosterChannel().share(activity, ShareTarget.ShareCallback.SCREENSHOT_DOWNLOAD, bean, callback);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (results.isEmpty()) {
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void savesTheSharedPictureToTheGalleryOnceStorageIsAllowed() throws Exception {
        // A real 40x30 PNG on disk, addressed by a file: URI, gives the channel an image it can
        // read without a network.
        File png = File.createTempFile("poster", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Granting storage up front makes the channel save at once instead of showing the
        // permission dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        share(picture(png.toURI().toString()));

        assertEquals("[SCREENSHOT_DOWNLOAD:COMPLETE]", results.toString());
        // The saved copy is found by name in the public Pictures directory: a share_ prefix and a
        // .jpg suffix, even though the source was a PNG.
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .list((dir, name) -> name.startsWith("share_") && name.endsWith(".jpg"));
        assertTrue(saved != null && saved.length > 0);
        assertEquals("保存成功", ShareManager.getCachedText(activity));
    }

    @Test
    public void aPictureThatCantBeFetchedFails() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file: URI to a path that does not exist makes the fetch fail. That failure must
        // surface as a FAILED callback, not as silence.
        share(picture(new File("/nonexistent/poster.png").toURI().toString()));
        assertEquals("[SCREENSHOT_DOWNLOAD:FAILED]", results.toString());
        assertEquals("保存失败", ShareManager.getCachedText(activity));
    }

    @Test
    public void aPictureWithoutAnAddressFails() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty address ends the same way as an unreadable one: FAILED, plus the failure text.
        share(picture(""));
        assertEquals("[SCREENSHOT_DOWNLOAD:FAILED]", results.toString());
        assertEquals("保存失败", ShareManager.getCachedText(activity));
    }

    @Test
    public void withoutStorageItAsksAndNotNowFails() throws Exception {
        // No permission is granted here, so share shows the SharePermissionDialog under the tag
        // sharePermission instead of saving. The share loop runs out its rounds because nothing
        // has answered yet.
        share(picture("file:///poster.png"));
        SharePermissionDialog dialog = (SharePermissionDialog) activity.getFragmentManager().findFragmentByTag("sharePermission");
        // Clicking the not-now view is what produces the FAILED callback.
        dialog.getView().findViewById(R.id.notOpenView).performClick();
        assertEquals("[SCREENSHOT_DOWNLOAD:FAILED]", results.toString());
    }
}
