/*
 * Runs HTTP downloads on a thread pool and funnels every state change through one worker, a
 * HandlerThread or a single-thread Jarvis executor, via postTask. start and cancel are posted to
 * that worker. enqueueTask keys tasks by URL in pendingTasks, so a request for a URL already in
 * flight is merged onto the existing download instead of starting another. DownloadRunnable
 * callbacks from pool threads are posted back to the worker, which looks up the merged list and
 * fans start, progress, success or failure out to each task through the shared TunnelCache and
 * LogMonitor.
 */
package com.sankuai.statictunnel.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.statictunnel.LogAndMonitor.Logger;
import com.sankuai.statictunnel.Tunnel.OkHttpTunnel.OkHttpDownloader;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.Tunnel.TunnelDownloader;
import com.sankuai.statictunnel.utils.TunnelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance owns its own pool, worker and temp directory; start and cancel rely on the
 * constructor having set the config, executor and worker.
 */
public class DownloadManager extends BaseDownloadManager implements DownloadRunnable.TaskListener {


    /**
     * UN_START means a runnable for the URL is submitted but onStart has not arrived; START means
     * it has, so tasks merged afterwards must be told directly.
     */
    private enum TaskState {
        UN_START, START
    }
    static {
        com.meituan.android.paladin.b.c(-4290370667815041800L);
    }
    /**
     * Every constructed manager is appended here and never removed, so instances stay reachable
     * for the life of the process.
     */
    @Keep
    private static final List<DownloadManager> INSTANCE_LIST = new ArrayList<>();

    private ThreadPoolExecutor executor;
    /**
     * 待发任务
     */
    private final Map<String, List<DownloadTask>> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Holds the same keys as pendingTasks and is removed in the same places.
     */
    private final Map<String, TaskState> taskStates = new ConcurrentHashMap<>();
    private File tempDir;
    private final com.sankuai.statictunnel.LogAndMonitor.LogMonitor logMonitor;
    public final TunnelConfig config;
    final TunnelDownloader downloader;
    /**
     * Set only when Jarvis is disabled, while jarvisExecutor is set only when it is enabled, so
     * exactly one of the two exists.
     */
    private HandlerThread workerThread;
    private ExecutorService jarvisExecutor;
    /**
     * Created lazily on the worker thread's looper by getHandler; volatile for the double-checked
     * locking there.
     */
    private volatile Handler handler;

    private final com.sankuai.statictunnel.common.TunnelCache cache;


    /**
     * The worker must exist before any postTask call, and the pool and temp directory before any
     * runnable is built; the instance joins INSTANCE_LIST last.
     */
    public DownloadManager(TunnelConfig config) {
        TunnelUtils.init(config);
        logMonitor = com.sankuai.statictunnel.LogAndMonitor.LogMonitor.getInstance();
        logMonitor.init(config);
        this.downloader = new OkHttpDownloader();
        this.downloader.init(config);
        this.config = config;
        if (config.isJarvisEnabled()) {
            jarvisExecutor = Jarvis.newSingleThreadExecutor("st_download_worker");
        } else {
            workerThread = new HandlerThread("st_download_worker");
            workerThread.start();
        }
        initThreadPool(config);
        initTempDir();
        cache = com.sankuai.statictunnel.common.TunnelCache.getInstance(config);
        Logger.log("DownloadManager:" + hashCode() + ", config:" + config.toString());
        INSTANCE_LIST.add(this);
    }

    /**
     * The queue choice only applies to the plain executor: priority off gives a FIFO
     * LinkedBlockingQueue, priority on gives PriorityTaskQueue or a PriorityBlockingQueue ordered
     * by TaskPriorityComparator with initial capacity 11. The Jarvis pool always uses the
     * comparator-ordered queue, whatever these flags say.
     */
    private void initThreadPool(TunnelConfig config) {
        BlockingQueue<Runnable> waitQueue;
        if (!config.priorityQueueEnabled) {
            waitQueue = new LinkedBlockingQueue<>();
        } else {
            if (config.customQueueEnabled) {
                waitQueue = new PriorityTaskQueue();
            } else {
                waitQueue = new PriorityBlockingQueue<>(11, new TaskPriorityComparator());
            }
        }
        int poolSize = config.getPoolSize();
        if (config.isJarvisEnabled()) {
            executor = Jarvis.newThreadPoolExecutor("st_download_jarvis", poolSize, poolSize,
                    60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(11, new TaskPriorityComparator()));
        } else {
            // Core and maximum size are both poolSize, so the pool never grows past poolSize and
            // extra runnables wait in the queue; a poolSize below 1 makes this constructor throw
            // IllegalArgumentException.
            executor = new ThreadPoolExecutor(poolSize, poolSize,
                    60, TimeUnit.SECONDS, waitQueue, new ThreadFactory() {
                private AtomicInteger threadIndex = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    // Threads are named st_download#1, st_download#2 and so on, counted per pool.
                    return new Thread(r, "st_download#" + threadIndex.incrementAndGet());
                }
            });
        }
        // Idle core threads exit after the 60-second keep-alive, so an idle manager holds no pool
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }


    /**
     * 如果2个任务都在排队中，修改优先级低的跟高的一样
     */
    private void mergeQueuedTask(BlockingQueue<Runnable> queue, DownloadTask task) {
        // Scans only runnables still waiting, and raises the first one for the same URL whose
        // priority is lower than the new task's, e.g. queued 1 and new 5 gives 5; a priority is
        // never lowered.
        for (Runnable runnable : queue) {
            if (runnable instanceof DownloadRunnable) {
                DownloadRunnable downloadRunnable = (DownloadRunnable) runnable;
                if (task.getUrl().equals(downloadRunnable.getTask().getUrl()) && task.priority > downloadRunnable.getTask().priority) {
                    Logger.log("merge block queue task priority");
                    downloadRunnable.getTask().priority = task.priority;
                    break;
                }
            }
        }
    }

    /**
     * 取消某个任务
     */
    private void cancelTask(DownloadTask task, DownloadResult result) {
        // Runs on the worker from cancel, after task.canceled has been set.
        checkThread();
        String url = task.getUrl();
        List<DownloadTask> tasks = pendingTasks.get(url);
        // With no list the URL is no longer tracked here, e.g. after onSuccess or onFail removed
        // it; only a stream task is then cancelled in the downloader, and no failure is reported.
        if (tasks == null || tasks.isEmpty()) {
            if (task.stream) {
                downloader.cancel(task);
            }
            return;
        }
        Iterator<DownloadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask taskTemp = iterator.next();
            Logger.logWithTag("DownloadManager", "task:" + task.hashCode() + " cancel, merge list task:" + taskTemp.hashCode());
            // Removal is by identity, so only this exact task object leaves the list; other tasks
            // merged on the URL keep waiting for the shared download.
            if (task == taskTemp) {
                iterator.remove();
            }
        }
        // The network download is cancelled only when no task still wants the URL; the cancel runs
        // on the pool rather than the worker, and dropping the state entries lets a later start
        // for the URL enqueue afresh.
        if (tasks.size() == 0) {
            pendingTasks.remove(url);
            taskStates.remove(url);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    downloader.cancel(task);
                }
            });
        }
        Logger.log("canceled task:" + task.hashCode());
        // Reached whenever the list was non-empty, even if this task was not in it, so the caller
        // always gets the result passed in (code -5001 from cancel).
        notifyFailure(task, result);
    }

    /**
     * 提交给线程池
     */
    private void enqueueTask(String url, DownloadTask task) {
        checkThread();
        // Merge only when merging is enabled and not skipped and a non-empty list already exists
        // for the URL; the new task then rides on the runnable already submitted instead of
        // creating a second one.
        if (config.isMergeEnabled() && !config.isMergeSkipped() && pendingTasks.get(url) != null && pendingTasks.get(url).size() != 0) { //  需要合并任务
            List<DownloadTask> tasks = pendingTasks.get(url);
            task.merged = true;
            tasks.add(task);
            // onStart has already fired for the earlier tasks, so the newcomer is told at once; in
            // the UN_START case it is notified with the rest when onStart arrives.
            if (TaskState.START == taskStates.get(url)) { // 开始下载的回调，需要额外处理下
                notifyStart(task);
            } else {
                // Only with priority ordering and more than one runnable waiting is a queued task
                // for this URL raised to the newcomer's priority.
                if (config.priorityQueueEnabled && executor.getQueue().size() > 1) {//排队中的任务
                    Logger.log("merge blocking queue priority");
                    mergeQueuedTask(executor.getQueue(), task);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Task:" + task.hashCode() + " was merged and added to list and download map, list size:" + tasks.size());
            for (DownloadTask taskTemp : tasks) {
                sb.append(";");
                sb.append(taskTemp.hashCode());
            }
            sb.append(";url:" + task.getUrl());
            Logger.log(sb.toString());
        } else {
            // First request for the URL: the list and UN_START state are stored before submitting,
            // so callbacks from the runnable find them.
            List<DownloadTask> tasks = new LinkedList<>();
            tasks.add(task);
            pendingTasks.put(url, tasks);
            taskStates.put(url, TaskState.UN_START);
            DownloadRunnable runnable = new DownloadRunnable(downloader, task, config, tempDir);
            runnable.setListener(this);
            // Any Throwable from execute, such as a rejection or running out of memory, becomes a
            // -5000 failure for this task.
            try {
                executor.execute(runnable);
            } catch (Throwable throwable) {
                DownloadResult failResult = buildFailure(new Exception("execute fail, may OOM"), -5000,
                        "Task:" + task.hashCode() + " fail, msg:" + throwable.getMessage());
                notifyFailure(task, failResult);
                return;
            }
            int waitQueueSize = executor.getQueue().size();
            Logger.logWithTag("DownloadManager", "Task:" + task.hashCode() + ";waitQueueSize:" + waitQueueSize + ";corePooleSize:" +
                    executor.getCorePoolSize() + ";url:" + task.getUrl());
            // A non-empty queue after submission means this runnable, or an earlier one, is
            // waiting for a pool thread, so the wait is reported with the pool size and queue
            // length.
            if (waitQueueSize > 0) {
                logMonitor.onQueueWait(executor.getCorePoolSize(), waitQueueSize);
            }
            Logger.log("Task:" + task.hashCode() + " was added to queue and download map");
        }
    }

    /**
     * Sets result.task before handing the result to the cache; onFail passes one result object to
     * every merged task in turn, so this field ends up holding the last task notified. Size is
     * reported as 0 when the result has no data.
     */
    private void notifyFailure(DownloadTask task, DownloadResult result) {
        checkThread();
        result.task = task;
        cache.onFail(task.getKey(), result);
        logMonitor.onTaskFinish(task, result.getCode(), result.getData() == null ? 0 : result.getData().length);
        Logger.log("task:" + task.hashCode() + ";priority:" + task.priority + ";download fail;code:" + result.getCode());
    }

    /**
     * Also called directly by enqueueTask for tasks merged after the download started.
     */
    private void notifyStart(DownloadTask task) {
        checkThread();
        cache.onStart(task.getKey());
        logMonitor.onTaskStart(task);
        Logger.log("task:" + task.hashCode() + ";priority:" + task.priority + " callback start");
    }

    /**
     * 根据下载响应生成结果并分发
     */
    private void handleResponse(DownloadTask task, DownloadResponse response) {
        checkThread();
        int responseCode = response.rawResponse.getCode();
        DownloadResult result;
        long downloadSize = 0;
        if (task.isSaveToFile()) {//文件方式
            File destFile = new File(task.getFilePath());
            File file = response.getFile(task.getFilePath());
            // e.g. a 200 response that left a zero-length file gives success false and code -5005.
            boolean exist = file.length() > 0;
            Logger.debug("DownloadManager", "dest file path:" + destFile.getAbsolutePath());
            result = new DownloadResult.Builder().
                    setSuccess(exist).setExtras(response.getExtras()).setFile(true).setHeaders(response.getHeaders()).
                    setFilePath(task.getFilePath()).setCode(exist ? responseCode : -5005).build();
            downloadSize = file.length();
        } else {
            if (task.stream) {
                result = new DownloadResult.Builder().setSuccess(true).setStream(response.rawResponse.getStream()).
                        setHeaders(response.getHeaders()).setFile(false).setCode(responseCode).build();
                downloadSize = result.getContentLength();
            } else {
                byte[] data = response.getBytes();
                result = new DownloadResult.Builder().setSuccess(data == null ? false : true).setData(data).setExtras(response.getExtras()).
                        setHeaders(response.getHeaders()).setFile(false).setCode(data == null ? -5105 : responseCode).build();
                downloadSize = data == null ? 0 : data.length;
            }
        }
        // The raw response is attached in all three modes.
        result.rawResponse = response.rawResponse;
        if (result.isSuccess()) {
            result.task = task;
            cache.onSuccess(task.getKey(), result);
            // A stream GET success is only logged; every other success is reported to the monitor
            // as code 200 with the size found above, cast to int.
            if (task.stream && task.getMethod() == DownloadTask.Method.GET) {
                Logger.log("task:" + task.hashCode() + " download success;content-length:" + result.getContentLength() + ";content-range" + result.getContentRange());
            } else {
                logMonitor.onTaskFinish(task, 200, (int) downloadSize);
                Logger.log("task:" + task.hashCode() + ";priority:" + task.priority + " download success");
            }
        } else {
            // Failed results take the same path as other failures, so the cache and monitor see
            // them once.
            notifyFailure(task, result);
        }
    }

    /**
     * region Other
     */

    private void checkThread() {
        // Under Jarvis there is no single worker Thread to compare with, so the check is skipped;
        // otherwise a call from another thread only logs a warning and still goes on.
        if (config.isJarvisEnabled()) {
            return;
        }
        if (workerThread != Thread.currentThread()) {
            Logger.warn("DownloadManager", "called must be in the handler thread.");
        }
    }

    /**
     * 初始化临时目录
     */
    private void initTempDir() {
        // Temp files go under <cache dir>/static_tunnel/temp_file; a failed mkdirs is only logged,
        // and tempDir is still passed to every DownloadRunnable.
        String destFilePath = "static_tunnel" + File.separator + "temp_file";
        tempDir = new File(com.sankuai.statictunnel.ContextProvider.getContext().getCacheDir(), destFilePath);
        if (!tempDir.exists()) {
            boolean result = tempDir.mkdirs();
            Logger.log("DownloadManager:" + hashCode() + " creating temp file directory:" + result);
        }
    }

    /**
     * Builds an unsuccessful result carrying the code and exception, and logs msg with that
     * exception.
     */
    private DownloadResult buildFailure(Exception ex, int code, String msg) {
        DownloadResult result = new DownloadResult.Builder().setSuccess(false).setException(ex).setCode(code).build();
        Logger.error(msg, ex);
        return result;
    }

    private Handler getHandler() {
        // Double-checked locking on this instance; it reads workerThread, so it works only with
        // Jarvis disabled, which is the only postTask branch that calls it.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(workerThread.getLooper());
                }
            }
        }
        return handler;
    }

    /**
     * endregion
     */

    /**
     * region 下载开始、失败、进度、成功
     */
    @Override
    public void onProgress(DownloadTask task, long current, long total) {
        // The callbacks below come from pool threads and are posted to the worker, so reads and
        // removals of pendingTasks stay in order with start and cancel.
        postTask(new Runnable() {
            @Override
            public void run() {
                // Progress goes to every non-cancelled task merged on the URL; total is narrowed
                // to int for the cache.
                List<DownloadTask> tasks = pendingTasks.get(task.getUrl());
                if (tasks == null) {
                    return;
                }
                for (DownloadTask listTask : tasks) {
                    if (!listTask.isCanceled()) {
                        cache.onProgress(listTask.getKey(), current, (int) total);
                    }
                }
            }
        });
    }

    @Override
    public void onFail(DownloadTask task, DownloadResult result) {
        postTask(new Runnable() {
            @Override
            public void run() {
                // remove rather than get frees the URL for a new download, and any later callback
                // for it finds null and returns.
                List<DownloadTask> tasks = pendingTasks.remove(task.getUrl());
                taskStates.remove(task.getUrl());
                if (tasks == null) {
                    return;
                }
                Logger.logWithTag("DownloadManager", "task:" + task.hashCode() + " fail;dispatch tasks:" + tasks.size());
                for (DownloadTask listTask : tasks) {
                    if (!listTask.isCanceled()) {
                        // Each merged task copies state from the task that actually ran before
                        // receiving the shared failure result.
                        listTask.syncFrom(task);
                        notifyFailure(listTask, result);
                    }
                }
            }
        });
    }

    @Override
    public void onStart(DownloadTask task) {
        postTask(new Runnable() {
            @Override
            public void run() {
                List<DownloadTask> tasks = pendingTasks.get(task.getUrl());
                if (tasks == null) {
                    return;
                }
                // Marking START makes enqueueTask notify tasks merged after this point at once.
                taskStates.put(task.getUrl(), TaskState.START);
                // Every listed task is notified, including ones flagged as cancelled.
                for (DownloadTask listTask : tasks) {
                    notifyStart(listTask);
                }
            }
        });
    }

    @Override
    public void onSuccess(DownloadTask task, DownloadResponse response) {
        postTask(new Runnable() {
            @Override
            public void run() {
                List<DownloadTask> tasks = pendingTasks.remove(task.getUrl());
                taskStates.remove(task.getUrl());
                // All waiting tasks were removed by cancelTask, but the response is still closed.
                if (tasks == null) {
                    response.close();
                    return;
                }
                Logger.logWithTag("DownloadManager", "task:" + task.hashCode() + " success;dispatch tasks:" + tasks.size());
                for (DownloadTask listTask : tasks) {
                    if (!listTask.isCanceled()) {
                        listTask.syncFrom(task);
                        // Every non-cancelled task gets its own result built from the same
                        // response, so the response is closed only after the loop.
                        handleResponse(listTask, response);
                    }
                }
                response.close();
            }
        });

    }
    /**
     * endregion
     */

    /**
     * region 公共方法
     */
    @Override
    public TunnelConfig getTunnelConfig() {
        return config;
    }

    /**
     * 开始下载
     */
    @Override
    public void start(final DownloadTask task) {
        // Runs on the worker; the started flag turns a second start of the same task into a no-op.
        postTask(new Runnable() {
            @Override
            public void run() {
                if (task.started) {
                    return;
                }
                task.started = true;
                logMonitor.onTaskSubmit(task);
                String url = task.getUrl();
                // An empty or null URL fails at once with -5000 and is never queued.
                if (!TextUtils.isEmpty(url)) {
                    enqueueTask(url, task);
                } else {
                    DownloadResult failResult = buildFailure(new IllegalArgumentException("url is null"),
                            -5000, "Task:" + task.hashCode() + " url is null");
                    notifyFailure(task, failResult);
                }
            }
        });
    }

    @Override
    public void cancel(final DownloadTask task) {
        // Direct cancel for stream tasks skips pendingTasks, leaving the list and other merged
        // tasks untouched; the task is marked cancelled, reported as -5001 with the bytes received
        // so far, and cancelled in the downloader. The isCanceled check drops repeated calls.
        if (task.stream && config.directCancelEnabled) {
            if (task.isCanceled()) {
                return;
            }
            Logger.logWithTag("DownloadManager", "task:" + task.hashCode() + " direct cancel");
            postTask(new Runnable() {
                @Override
                public void run() {
                    task.canceled = true;
                    com.sankuai.statictunnel.LogAndMonitor.LogMonitor.getInstance().onTaskFinish(task, -5001, (int) task.receivedLength);
                    downloader.cancel(task);

                }
            });
        } else {
            postTask(new Runnable() {
                @Override
                public void run() {
                    DownloadResult result = new DownloadResult.Builder().setSuccess(false).
                            setCode(-5001).build();
                    // A started task leaves its URL's list through cancelTask; a task never
                    // started only gets the -5001 failure.
                    if (task.started) {
                        task.canceled = true;
                        cancelTask(task, result);
                    } else {
                        Logger.logWithTag("DownloadManager", "task:" + task.hashCode() + ";has no started");
                        notifyFailure(task, result);
                    }
                }
            });
        }
    }

    /**
     * Lazily builds one shared manager with a default TunnelConfig, using double-checked locking
     * on the volatile INSTANCE; managers built with the public constructor are separate from it.
     */
    public static DownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager(new TunnelConfig());
                }
            }
        }
        return INSTANCE;
    }

    public void postTask(Runnable runnable) {
        // With Jarvis, runnables go to the single-thread executor and run one at a time in
        // submission order. Otherwise a call already on the worker runs inline, e.g. nested posts
        // from callbacks, and calls from other threads are posted to the worker's Handler.
        if (config.isJarvisEnabled() && jarvisExecutor != null) {
            jarvisExecutor.execute(runnable);
        } else {
            if (workerThread == Thread.currentThread()) {
                runnable.run();
            } else {
                getHandler().post(runnable);
            }
        }
    }

    /**
     * Written only inside getInstance's synchronized block; volatile so other threads see a fully
     * built manager.
     */
    private static volatile DownloadManager INSTANCE;

    /**
     * endregion
     */

}
