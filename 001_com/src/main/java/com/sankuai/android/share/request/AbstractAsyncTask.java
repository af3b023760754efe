package com.sankuai.android.share.request;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the share SDK's background requests: execute() runs doInBackground() on the background
 * pool, then hands its result to onPostExecute, or the exception it threw to onError, on the main
 * thread.
 */
public abstract class AbstractAsyncTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Object doInBackground() throws Exception;

    public void onPostExecute(Object result) {
    }

    public void onError(Exception e) {
    }

    public void onCancelled() {
    }

    public void execute() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                final Object result = doInBackground();
                MAIN.post(() -> onPostExecute(result));
            } catch (final Exception e) {
                MAIN.post(() -> onError(e));
            }
        });
    }
}
