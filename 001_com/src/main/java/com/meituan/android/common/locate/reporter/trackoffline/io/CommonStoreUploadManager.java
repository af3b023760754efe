/*
 * Stores records and uploads the stored files for one business name, doing both on the shared
 * LocateThreadPool. The constructor builds one StrategyCenter and one StoreManager and hands both
 * to an UploadManager. writeRecord passes each record to StoreManager.storeResult on a pool
 * thread. tryUpload sets isUploading, asks the strategy for a file-count permit, and if granted
 * submits a task that uploads either all files or only those at their limit. The flag is cleared
 * when that task ends, even if it threw.
 */
package com.meituan.android.common.locate.reporter.trackoffline.io;

import android.content.Context;
import android.os.Handler;

import com.meituan.android.common.locate.util.LocateThreadPool;

public class CommonStoreUploadManager {

    private static final String TAG = "CommonStoreUploadManager ";
    private Context context;

    private StrategyCenter mStrategy;
    private StoreManager mStoreManager;
    private UploadManager mRemoteRepo;
    private StoreUploadConfigs mConfigs;

    private static boolean IS_UPLOAD_WITH_CONDITION = true;

    private Handler workHandler;

    public CommonStoreUploadManager(Context context, String businessName, Handler workHandler, FileUploader fileUploader, StoreUploadConfigs storeUploadConfigs) {
        this.context = context;
        mConfigs = storeUploadConfigs;
        mStrategy = new StrategyCenter(context, businessName, mConfigs);
        mStoreManager = new StoreManager(businessName, mConfigs);
        // UploadManager gets the same strategy and store instances built above, so it consults the
        // same objects this manager uses for permits and writes.
        mRemoteRepo = new UploadManager(context, businessName, mStrategy, fileUploader, mStoreManager);
        this.workHandler = workHandler;
    }

    /**
     * true while an upload is in progress
     */
    private volatile boolean isUploading = false;

    public void writeRecord(ContentRecorder recorder) {
        writeInner(recorder);
    }

    /**
     * The caller returns before the record is stored; concurrent writes are serialized by
     * StoreManager's own lock.
     */
    private void writeInner(final ContentRecorder recorder) {
        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                mStoreManager.storeResult(context, recorder);
            }
        });

    }

    /**
     * The flag is set before uploadInner runs, so a call made while an upload is still pending is
     * dropped rather than queued.
     */
    public void tryUpload() {
        if (isUploading) {
            return;
        }

        isUploading = true;
        uploadInner();
    }

    private synchronized void uploadInner() {
        // The flag is cleared here so that a refused permit does not block later attempts.
        if (!mStrategy.isUploadFileCountPermit()) {
            isUploading = false;
            return;
        }

        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("CommonStoreUploadManager doInBackground");
                try {
                    if (mStrategy.isNeedUploadAllFiles()) {
                        LogUtils.d("CommonStoreUploadManager will upload all");
                        mRemoteRepo.uploadFileCompulsory();
                    } else {
                        LogUtils.d("CommonStoreUploadManager will upload file reached limited");
                        mRemoteRepo.uploadFileReachedLimited();
                    }
                } catch (Throwable e) {
                    // Catching everything guarantees the reset below runs; otherwise one failed
                    // upload would leave isUploading true and block every later upload.
                    LogUtils.log(e);
                }
                LogUtils.d("CommonStoreUploadManager change upload state");
                isUploading = false;
            }
        });
    }
}
