package com.meituan.android.common.locate.reporter.trackoffline.io;

/**
 * Limits of one business's record store: how many files are kept, when a file is full, how long
 * after a full upload all files go again, and how many bytes a day may go over a mobile network.
 */
public class StoreUploadConfigs {
    public int MAX_LOCAL_RESULT_FILE_COUNT = 30;
    public long SINGLE_FILE_MAX_SIZE = 50 * 1024;
    public int MAX_ITEM_NUM_IN_ONE_FILE = 100;
    public long UPLOAD_ALL_DATA_TIME_GAP_LIMIT = 60000L;
    public long MAX_MOBILE_TRAFFIC_UPLOAD_LIMIT = 2097152L;
}
