// Stand-in for the web container SDK's thread pool (outside code, not served): called members only.
package com.sankuai.titans.adapter.base;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.titans.protocol.services.IThreadPoolService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolService implements IThreadPoolService {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnThreadPool(String name, Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void executeOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
