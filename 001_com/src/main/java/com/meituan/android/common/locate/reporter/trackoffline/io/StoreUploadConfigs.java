package com.meituan.android.common.locate.reporter.trackoffline.io;

/**
 * Limits of one business's record store: how many files are kept, and when a file is full.
 */
public class StoreUploadConfigs {
    public int MAX_LOCAL_RESULT_FILE_COUNT = 30;
    public long SINGLE_FILE_MAX_SIZE = 50 * 1024;
    public int MAX_ITEM_NUM_IN_ONE_FILE = 100;
}
