/*
 * Runs doInBackground on whatever thread calls run, then posts the result to the UI thread through
 * the given thread pool service for onPostExecute.
 */
package com.sankuai.titans.protocol.bean;

import com.sankuai.titans.protocol.services.IThreadPoolService;

public abstract class AsyncTask<Result> implements Runnable {

    private final IThreadPoolService threadPoolService;

    public AsyncTask(IThreadPoolService threadPoolService) {
        this.threadPoolService = threadPoolService;
    }

    public void run() {
        final Result result = doInBackground();
        // If doInBackground throws, this post is skipped and onPostExecute never runs.
        threadPoolService.executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }

    protected abstract Result doInBackground();

    protected abstract void onPostExecute(Result result);
}
