/*
 * A package-private Runnable whose run method does nothing.
 */
package com.sankuai.meituan.predownload.impl.mvc;

/**
 * 预下载任务
 */
class PreDownloadTask implements Runnable {

    public void run() {
    }
}
