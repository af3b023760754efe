package com.meituan.android.common.locate.reporter.trackoffline.io;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Uploads a business's stored files, oldest first, through its FileUploader. A file that is sent,
 * or that the uploader marks as done with, is deleted; a failed send keeps it and ends the round,
 * as does the mobile traffic limit.
 */
public class UploadManager {
    private final Context context;
    private final String businessName;
    private final StrategyCenter strategy;
    private final FileUploader fileUploader;
    private final StoreManager storeManager;

    public UploadManager(Context context, String businessName, StrategyCenter strategy, FileUploader fileUploader, StoreManager storeManager) {
        this.context = context;
        this.businessName = businessName;
        this.strategy = strategy;
        this.fileUploader = fileUploader;
        this.storeManager = storeManager;
    }

    public void uploadFileCompulsory() {
        if (upload(storedFiles())) {
            strategy.onAllFilesUploaded();
        }
    }

    /**
     * The newest file is still being filled: it goes only once it is over the size limit.
     */
    public void uploadFileReachedLimited() {
        List<File> files = storedFiles();
        if (!files.isEmpty()) {
            File newest = files.get(files.size() - 1);
            if (newest.length() <= storeManager.SINGLE_FILE_MAX_SIZE) {
                files.remove(files.size() - 1);
            }
        }
        upload(files);
    }

    /**
     * Returns true when every file was handled.
     */
    private boolean upload(List<File> files) {
        for (File file : files) {
            if (!strategy.isTrafficPermit()) {
                LogUtils.d("UploadManager " + businessName + " mobile traffic limit reached");
                return false;
            }
            FileUploader.UploadResult result = fileUploader.uploadFile(file);
            if (result == null) {
                return false;
            }
            if (result.success) {
                strategy.onUploaded(result.length);
            }
            if (result.success || result.deleteFile) {
                storeManager.SelfProcessThreadReadWriteLock.lock();
                try {
                    file.delete();
                } finally {
                    storeManager.SelfProcessThreadReadWriteLock.unlock();
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The store's files in creation order (their names are millisecond times); other names are
     * left out.
     */
    private List<File> storedFiles() {
        List<File> files = new ArrayList<>();
        File[] all = FileNameProvider.getStoreDir(context, businessName).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile() && file.getName().matches("\\d+")) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(Long.parseLong(a.getName()), Long.parseLong(b.getName()));
            }
        });
        return files;
    }
}
