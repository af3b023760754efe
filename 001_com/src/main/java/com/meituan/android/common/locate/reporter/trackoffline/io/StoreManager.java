/*
 * Appends records to files named by creation time in milliseconds inside the business's store
 * directory. When the current file is full it starts a new one and trims the oldest files beyond a
 * count limit. storeResult holds a ReentrantLock while it finds the newest file, decides whether
 * to rotate, and lets the ContentRecorder write into it. The item count per file is kept in shared
 * preferences by FileItemCounter. Names that do not parse as a long are deleted whenever they are
 * met.
 */
package com.meituan.android.common.locate.reporter.trackoffline.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.reporter.ConfigCenter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public class StoreManager {
    private static final String TAG = "Common StoreManager ";

    /**
     * These defaults are replaced in the constructor by the values from StoreUploadConfigs.
     */
    public int MAX_LOCAL_RESULT_FILE_COUNT = 30;
    public long SINGLE_FILE_MAX_SIZE = 50 * 1024;//bytes unit
    public int MAX_ITEM_NUM_IN_ONE_FILE = 100;

    private FileItemCounter mFileItemCounter;

    //快速避免重复查询lastWriteFile
    private volatile File lastWriteFile = null;

    private String businessName;

    public StoreManager(String businessName, StoreUploadConfigs storeUploadConfigs) {
        MAX_LOCAL_RESULT_FILE_COUNT = storeUploadConfigs.MAX_LOCAL_RESULT_FILE_COUNT;

        MAX_ITEM_NUM_IN_ONE_FILE = storeUploadConfigs.MAX_ITEM_NUM_IN_ONE_FILE;

        SINGLE_FILE_MAX_SIZE = storeUploadConfigs.SINGLE_FILE_MAX_SIZE;

        this.businessName = businessName;
        mFileItemCounter = new FileItemCounter(businessName);
    }

    /**
     * 存储一条记录
     */
    public void storeResult(Context context, ContentRecorder commonTrackPoint) {

        // The lock covers the whole find, create and write sequence, so two pool tasks in this
        // process cannot both rotate or write into the same file at once.
        SelfProcessThreadReadWriteLock.lock();
        try {
            File targetFile = null;

            File saveRootDir = FileNameProvider.getStoreDir(context, businessName);
            if (!saveRootDir.exists() || !saveRootDir.isDirectory()) {
                saveRootDir.mkdirs();
            }

            // The result of mkdirs is not checked; if the directory still does not exist, the
            // record is skipped without writing.
            if (saveRootDir.exists()) {
                targetFile = findLatestFile(saveRootDir);

                if (isNeedNewRecordFile(context, targetFile)) {
                    // Timestamp names make numeric order match creation order, which
                    // findLatestFile and findOldFiles rely on.
                    String filename = String.valueOf(System.currentTimeMillis());
                    targetFile = new File(saveRootDir, filename);
                    mFileItemCounter.resetCount(targetFile.getName());
                    try {

                        targetFile.createNewFile();

                        // Trimming runs only when a file is added. For example, with a limit of 30
                        // and 31 files including the new one, the single oldest file is deleted.
                        keepLatest30File(context);
                        LogUtils.d(TAG + "create new file:" + targetFile.getName() + " ok");
                    } catch (IOException e) {
                        LogUtils.d(TAG + "create new file:" + targetFile.getName() + " failed.so write in failed");
                        // The record is dropped, but the counter is already bound to the new name
                        // with 0 items.
                        return;
                    }
                }

                boolean writeSuc = false;
                try {
                    writeSuc = commonTrackPoint.onFileAvailable(targetFile);
                } catch (Throwable t) {
                    LogUtils.log(t);
                }

                if (writeSuc) {
                    // The count and the cache change only on success, so a failed write neither
                    // uses up an item slot nor redirects the next lookup.
                    mFileItemCounter.increaseCount(targetFile.getName());
                    lastWriteFile = targetFile;
                    LogUtils.d(TAG + "file write success");
                } else {
                    LogUtils.d(TAG + "file write failed!!");
                }
            }
        } finally {
            SelfProcessThreadReadWriteLock.unlock();
        }
    }

    public ReentrantLock SelfProcessThreadReadWriteLock = new ReentrantLock();

    /**
     * A new file is needed when there is no context or no target, when the target is missing, when
     * it already holds MAX_ITEM_NUM_IN_ONE_FILE items, or when it is larger than
     * SINGLE_FILE_MAX_SIZE bytes. For example, with a limit of 100, the 101st record goes to a new
     * file. A file exactly at the size limit still accepts records because the comparison is
     * strict.
     */
    private boolean isNeedNewRecordFile(Context context, File targetFile) {
        if (context == null) {
            return true;
        }

        boolean isNeed = false;
        if (targetFile == null) {
            isNeed = true;
        } else if (mFileItemCounter.getCount(targetFile.getName()) >= MAX_ITEM_NUM_IN_ONE_FILE) {
            isNeed = true;
        } else if (!targetFile.exists()) {
            isNeed = true;
        } else if (targetFile.exists()) {
            if (targetFile.length() > SINGLE_FILE_MAX_SIZE) {
                isNeed = true;
            }
        }

        return isNeed;
    }

    @SuppressLint("PrimitiveParseDetector")
    private File findLatestFile(File saveRootDir) {
        File latestFile = null;
        if (lastWriteFile != null && lastWriteFile.exists()) {
            return lastWriteFile;
        }

        File[] files = saveRootDir.listFiles();
        if (files != null && files.length != 0) {
            long max = 0;
            for (File f : files) {
                try {
                    if (Long.valueOf(f.getName()) > max) {
                        max = Long.valueOf(f.getName());
                        latestFile = f;
                    }
                } catch (NumberFormatException e) {//这个文件名字异常，删掉吧
                    LogUtils.log(e);
                    checkAndCleanAbnormalFileName(new File[]{f});
                }
            }
        }

        return latestFile;

    }

    /**
     * Deletes the oldest files so at most MAX_LOCAL_RESULT_FILE_COUNT remain. If any name fails to
     * parse, only the bad names are removed in this round.
     */
    private void keepLatest30File(Context context) {

        File saveRootDir = FileNameProvider.getStoreDir(context, businessName);
        File[] oldEffect_files = null;
        if (saveRootDir.exists()) {
            File[] files = saveRootDir.listFiles();
            if (files != null && files.length > MAX_LOCAL_RESULT_FILE_COUNT) {
                int TOO_MUCH_OFFSET = files.length - MAX_LOCAL_RESULT_FILE_COUNT;

                try {
                    oldEffect_files = findOldFiles(files, TOO_MUCH_OFFSET);
                } catch (NumberFormatException e) {//文件名无法转换为时间，可能是有其他文件夹或其他文件掺在内
                    checkAndCleanAbnormalFileName(files);
                } catch (Throwable t) {
                    LogUtils.log(t);
                }

                if (oldEffect_files != null && oldEffect_files.length != 0) {
                    for (File f : oldEffect_files) {
                        LogUtils.d("delete" + f.getName() + "because local file too much");
                        f.delete();
                    }
                }
            }
        }
    }

    /*
     * 清理未标准化的文件名
	 */
    private static void checkAndCleanAbnormalFileName(File[] files) {
        // Deletes every existing entry whose name is not a long, directories included; File.delete
        // fails on a non-empty directory, so such a directory stays.
        for (File f : files) {
            try {
                if (f != null && f.exists()) {
                    Long.valueOf(f.getName());
                }
            } catch (NumberFormatException e) {//这个文件名字异常，删掉吧
                f.delete();
            } catch (Throwable t) {
                LogUtils.log(t);
            }
        }
    }

    @SuppressLint("PrimitiveParseDetector")
    private static File[] findOldFiles(File[] files, int offset) {
        // Partial selection sort done in place: pass i moves the i-th smallest name to index i.
        // For example, [5,2,9,1] with offset 2 becomes [1,2,9,5] and returns [1,2]. Any
        // non-numeric name throws to the caller.
        for (int i = 0; i < offset; i++) {
            for (int j = i + 1; j < files.length; j++) {
                if (Long.valueOf(files[j].getName()) < Long.valueOf(files[i].getName())) {
                    File tmp = files[j];
                    files[j] = files[i];
                    files[i] = tmp;
                }
            }
        }

        File[] objs = new File[offset];
        for (int i = 0; i < offset; i++) {
            objs[i] = files[i];
        }

        return objs;
    }


    /**
     * Keeps one count per business name, tied to a single file name in shared preferences; asking
     * about a different name resets the count to 0.
     */
    private static class FileItemCounter {
        public String name;

        public FileItemCounter(String name) {
            this.name = name;
        }

        public final static String SHARF_KEY_ITEM_NUM_IN_ONE_FILE = "common_store_item_record";
        public final static String SHARF_KEY_ITEM_RECORD_FILE_NAME = "common_store_item_record_filename";

        /**
         * Right after resetCount the stored value is 0, so the first write stores 1 and after n
         * writes the count is n. The default of 1 applies only when no value is stored.
         */
        public void increaseCount(String filename) {
            SharedPreferences mSharedPreferences = ConfigCenter.getConfigSharePreference(ContextProvider.getContext());
            ensureCoinsistency(mSharedPreferences, filename);
            int num = mSharedPreferences.getInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE + name, 1);
            num++;
            mSharedPreferences.edit().putInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE + name, num).apply();
        }

        /**
         * Not a pure read: asking about a name other than the bound one rebinds the counter to
         * that name and resets it to 0.
         */
        public int getCount(String filename) {
            SharedPreferences mSharedPreferences = ConfigCenter.getConfigSharePreference(ContextProvider.getContext());
            ensureCoinsistency(mSharedPreferences, filename);
            return mSharedPreferences.getInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE + name, 1);
        }

        private void resetCount(String filename) {
            SharedPreferences mSharedPreferences = ConfigCenter.getConfigSharePreference(ContextProvider.getContext());
            mSharedPreferences.edit().putInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE + name, 0).putString(SHARF_KEY_ITEM_RECORD_FILE_NAME + name, filename).apply();
        }

        /**
         * A single count is kept per business, so any switch of file name discards the previous
         * file's count.
         */
        private void ensureCoinsistency(SharedPreferences mSharedPreferences, String filename) {
            String prefFilename = mSharedPreferences.getString(SHARF_KEY_ITEM_RECORD_FILE_NAME + name, "");
            if (!prefFilename.equals(filename)) {
                resetCount(filename);
            }
        }
    }
}
