/*
 * Checks the update download. DownloadBroadcastReceiver turns DownloadManager's notification-click
 * and download-complete broadcasts into opening KMDownloadProgressActivity and the package
 * installer, and the activity shows the followed download's progress. Downloads are enqueued on
 * Robolectric's DownloadManager shadow with their bytes and status set directly, and the followed
 * id is registered through DownloadBroadcastReceiver.setDownloadId. The custom shadow supplies the
 * media type that the installer intent needs. The last test checks the Dagger graph from
 * KmallApplication and what it injects into the activity.
 */
package com.priratia.xgfe.android.kmall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meituan.epassport.Screens;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.AppComponent;
import com.priratia.xgfe.android.kmall.common.di.DaggerAppComponent;
import com.priratia.xgfe.android.kmall.view.splash.DownloadBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/** The older version's update download: its progress dialog and the receiver of DownloadManager's broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KMDownloadProgressActivityTest.DownloadsWithMimeTypes.class)
public class KMDownloadProgressActivityTest {

    /** Robolectric's DownloadManager keeps no media-type column: the type is the request's. */
    @Implements(DownloadManager.class)
    public static class DownloadsWithMimeTypes extends ShadowDownloadManager {
        /**
         * Returns the MIME type set on the request stored under this id; for downloads made by
         * enqueue, that is the package-archive type.
         */
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return shadowOf(getRequest(id)).getMimeType().toString();
        }
    }

    private Application app;
    /**
     * The system DownloadManager, which the DownloadsWithMimeTypes shadow stands behind in every
     * test.
     */
    private DownloadManager downloads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Another download first, so the one followed has an id that no default matches.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.apk")));
    }

    /**
     * Enqueues the update package with the package-archive type, sets its size and RUNNING status
     * on the shadow, and registers the id as the one the receiver follows. bytesSoFar over
     * totalBytes drives the shown progress, for example 512 of 2048.
     */
    private long enqueue(long bytesSoFar, long totalBytes) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://localhost/kmall.apk"))
                .setMimeType("application/vnd.android.package-archive");
        long id = downloads.enqueue(request);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        shadow.setBytesSoFar(bytesSoFar);
        shadow.setTotalSize(totalBytes);
        shadow.setStatus(DownloadManager.STATUS_RUNNING);
        DownloadBroadcastReceiver.setDownloadId(id);
        return id;
    }

    /**
     * Simulates a tap on the download notification. The receiver must start the progress activity,
     * which is then built from the very intent it started, so that intent's extras reach the page.
     */
    private KMDownloadProgressActivity openFromNotification(long id) {
        Intent clicked = new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{id});
        new DownloadBroadcastReceiver().onReceive(app, clicked);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(KMDownloadProgressActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(KMDownloadProgressActivity.class, opened).setup().get();
    }

    @Test
    public void aTappedDownloadNotificationOpensItsProgressWhichFollowsTheDownload() {
        long id = enqueue(512, 2048);
        KMDownloadProgressActivity page = openFromNotification(id);

        assertTrue(id > 0);
        assertEquals(id, page.downloadId);
        assertNotNull(page.findViewById(R.id.progressBarDialogActivityDownloadProgress));
        // 512 of 2048 bytes is 25 percent, so the bar reaches 25f; Screens.await polls because the
        // page updates over time.
        Screens.await(() -> page.xgfeProgressBar.getProgress() == 25f);
        Screens.await(() -> page.tvInfo.getText().toString().startsWith("正在下载更新包/更新"));

        // Tapping the dismiss text finishes the page.
        page.tvDismissDialog.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDownloadWhoseSizeIsNotYetKnownShowsNoProgress() {
        // With a total size of 0 no ratio can be formed, so the bar stays at 0 while the info text
        // is still shown.
        KMDownloadProgressActivity page = openFromNotification(enqueue(0, 0));

        Screens.await(() -> page.tvInfo.getText().toString().startsWith("正在下载更新包/更新"));
        assertEquals(0f, page.xgfeProgressBar.getProgress(), 0f);
    }

    @Test
    public void aCompletedDownloadOpensTheInstallerAndClosesTheProgress() throws Exception {
        long id = enqueue(2048, 2048);
        KMDownloadProgressActivity page = openFromNotification(id);
        // An empty file under this name is created in the app's external Downloads directory
        // before the completion broadcast.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kuailvMall20003-download");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile() || apk.exists());

        // A completion for another id, id + 100, is ignored: the page stays open and the download
        // still counts as in progress.
        Intent other = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100);
        new DownloadBroadcastReceiver().onReceive(app, other);
        Screens.idle();
        assertFalse(page.isFinishing());
        assertTrue(DownloadBroadcastReceiver.isDownloadInProgress());

        // Completion of the followed id starts an ACTION_VIEW install intent with a content URI
        // under the download FileProvider authority and the package-archive type. It also clears
        // the in-progress flag and finishes the page.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        new DownloadBroadcastReceiver().onReceive(app, done);
        Screens.idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.priratia.xgfe.android.kmall.downloadFileProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(DownloadBroadcastReceiver.isDownloadInProgress());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theGraphIsBuiltOnceAndEachPageGetsItsSharedLoggerAndEventBus() {
        // getAppComponent and from return the same graph, and eventBus returns the same instance
        // on each call.
        AppComponent graph = KmallApplication.getAppComponent(app);
        assertSame(graph, KmallApplication.from(app));
        assertSame(graph.eventBus(), graph.eventBus());

        // A page built without an intent still receives the graph's logger and event bus, and its
        // downloadId is 0.
        KMDownloadProgressActivity page = Robolectric.buildActivity(KMDownloadProgressActivity.class).create().get();
        assertSame(graph.logger(), page.logger);
        assertSame(graph.eventBus(), page.eventBus);
        assertEquals(0L, page.downloadId);

        // Dagger's builder throws IllegalStateException naming the module when a required module
        // was never set.
        try {
            DaggerAppComponent.builder().build();
            throw new AssertionError("a graph without its AppModule was built");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().endsWith("AppModule must be set"));
        }
    }
}
