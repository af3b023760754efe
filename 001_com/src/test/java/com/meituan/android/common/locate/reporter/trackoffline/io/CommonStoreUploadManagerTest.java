/*
 * Tests CommonStoreUploadManager with a fake uploader. Each upload attempt adds the file's text to
 * sent and returns the next queued UploadResult, or a success when none is queued. Records are
 * written through ContentRecorder lambdas, one item per file, and LocateThreadPool is drained
 * after each write or upload so file counts can be checked. The tests expect files to be sent
 * oldest first and deleted on success. A failure whose third flag is false must keep the file and
 * end the round, while one whose flag is true must drop the file and go on.
 */
package com.meituan.android.common.locate.reporter.trackoffline.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.util.LocateThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonStoreUploadManagerTest {

    private Application context;
    /**
     * Texts of the files handed to the uploader, in call order.
     */
    private final List<String> sent = new ArrayList<>();
    /** What the uploader answers next; empty means success. */
    private final LinkedList<FileUploader.UploadResult> answers = new LinkedList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
    }

    /**
     * A MAX_ITEM_NUM_IN_ONE_FILE of 1 makes each writeRecord start a new file.
     */
    private CommonStoreUploadManager manager(String business) {
        StoreUploadConfigs configs = new StoreUploadConfigs();
        configs.MAX_ITEM_NUM_IN_ONE_FILE = 1;
        return new CommonStoreUploadManager(context, business, null, file -> {
            try {
                sent.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // With nothing queued, the answer is a success carrying the file's length; otherwise
            // poll takes queued answers in the order they were added.
            return answers.isEmpty() ? new FileUploader.UploadResult(true, file.length(), true) : answers.poll();
        }, configs);
    }

    /**
     * Appends the text as UTF-8 and returns true, or returns false if the file can't be opened or
     * written.
     */
    private static ContentRecorder record(String text) {
        return file -> {
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (Exception e) {
                return false;
            }
        };
    }

    /**
     * Waits for a marker task on LocateThreadPool, so earlier tasks are taken as done if the pool
     * runs in order; fails after 5 seconds.
     */
    private static void drainPool() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        LocateThreadPool.getInstance().submit(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private File[] stored(String business) {
        File[] files = FileNameProvider.getStoreDir(context, business).listFiles();
        // listFiles returns null when the directory doesn't exist yet, and that case becomes an
        // empty array.
        return files == null ? new File[0] : files;
    }

    /** Records go to their own files and a later upload sends them oldest first and deletes them; an upload with nothing stored doesn't stop the next. */
    @Test
    public void storedRecordsAreUploadedInOrderAndRemoved() throws Exception {
        CommonStoreUploadManager manager = manager("testPoints");
        // An upload with nothing stored comes first; the later tryUpload must still send.
        manager.tryUpload();
        drainPool();

        manager.writeRecord(record("first"));
        drainPool();
        // The 2 ms pause gives the second file a later name, and that name sets the upload order.
        Thread.sleep(2);
        manager.writeRecord(record("second"));
        drainPool();
        assertEquals(2, stored("testPoints").length);

        manager.tryUpload();
        drainPool();
        assertEquals(List.of("first", "second"), sent);
        assertEquals(0, stored("testPoints").length);
    }

    /** A file that fails on the network is kept and ends the round; one the uploader can't read is dropped. */
    @Test
    public void failedSendKeepsTheFileAndUnreadableOneIsDropped() throws Exception {
        CommonStoreUploadManager manager = manager("testFailed");
        manager.writeRecord(record("broken"));
        drainPool();
        Thread.sleep(2);
        manager.writeRecord(record("later"));
        drainPool();

        // First round: failure with the third flag false, so broken stays and the round ends
        // before later is sent.
        answers.add(new FileUploader.UploadResult(false, 0, false));
        manager.tryUpload();
        drainPool();
        assertEquals(List.of("broken"), sent);
        assertEquals(2, stored("testFailed").length);

        // Second round: broken is sent again and fails with the flag true, so it is deleted and
        // the round goes on to later, which succeeds by default.
        answers.add(new FileUploader.UploadResult(false, 0, true));
        manager.tryUpload();
        drainPool();
        assertEquals(List.of("broken", "broken", "later"), sent);
        assertEquals(0, stored("testFailed").length);
    }
}
