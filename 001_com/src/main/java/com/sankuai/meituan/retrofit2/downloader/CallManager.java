/*
 * Keeps one call per download id: execute registers and runs the request synchronously, and remove
 * drops the id afterwards, returning whether it was present.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;

interface CallManager {
    /**
     * Call#execute 前注册当前下载任务
     */
    Response<ResponseBody> execute(int downloadId, Request request) throws IOException;

    /**
     * Call#execute 完成后清理当前下载任务
     */
    boolean remove(int downloadId);
}
