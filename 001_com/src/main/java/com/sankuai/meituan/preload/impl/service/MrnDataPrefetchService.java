/*
 * Background preload task that feeds one or more page URLs to PrefetchManager against the current
 * foreground activity. execute reads a URL list from the task parameters, falls back to a single
 * URL, appends any extra query parameters to each URL and prefetches them in order. It then
 * reports one success carrying the task name, or an error code when the input is missing, no
 * activity is in the foreground or anything throws. The lifecycle hooks only forward to
 * TaskHelper.
 */
package com.sankuai.meituan.preload.impl.service;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.interfaces.PreloadParams;
import com.sankuai.meituan.interfaces.PreloadTask;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.TaskContext;
import com.sankuai.meituan.interfaces.TaskHelper;
import com.sankuai.meituan.preload.impl.PreloadIdleMonitor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MrnDataPrefetchService implements PreloadTask {

    static {
        b.c(3299745913810440721L);
    }

    @Override
    public void execute(int stage, TaskContext context, TaskCallback callback) {
        // The context and its params map must be non-null, because this read sits outside the try
        // block and is not turned into an error callback.
        Map<String, Object> params = context.getParams();
        try {
            // 兼容: 优先读取List，向后兼容String
            List<String> list = null;
            // A non-List value under this key is ignored rather than rejected, and an empty list
            // falls through to the single-URL key; for example, originalUrlList=[] with
            // originalUrl="a" prefetches only "a".
            if (params.containsKey("originalUrlList")) {
                Object listObj = params.get("originalUrlList");
                if (listObj instanceof List) {
                    list = (List<String>) listObj;
                }
            }
            if ((list == null || list.isEmpty())) {
                // A non-String value here throws ClassCastException, and the catch reports it as
                // 5005.
                String single = (String) params.get("originalUrl");
                if (single != null) {
                    list = Collections.singletonList(single);
                }
            }

            // Optional; every entry is appended to every URL. A value that is not a Map throws
            // here, and a wrong key or value type throws inside the loop; both cases end in the
            // 5005 callback.
            Map<String, String> extraParams = (Map<String, String>) params.get("extraUrlParams");

            if (list == null || list.isEmpty()) {
                if (callback != null) {
                    // 2001 is the same code that PreloadError.taskParamEmpty uses.
                    callback.onError(2001, "Missing originalUrl", null);
                }
                return;
            }
            // This check comes after the URL check, so missing URLs are reported as 2001 even when
            // no activity is in the foreground.
            Activity activity = PreloadIdleMonitor.getForegroundActivity();
            if (activity == null) {
                if (callback != null) {
                    callback.onError(5002, "Activity is null", null);
                }
                return;
            }
            for (String urlStr : list) {
                // appendQueryParameter adds rather than replaces, so a key that is already in the
                // URL appears twice in the final URI.
                Uri.Builder builder = Uri.parse(urlStr).buildUpon();
                if (extraParams != null) {
                    for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                Uri finalUri = builder.build();
                XLog.d("Preload-MRNDataPrefetchService", "Calling PrefetchManager.prefetch with uri: ", finalUri);
                // A throw for one URL stops the loop: URLs before it have already been prefetched,
                // later ones are skipped, and the callback receives 5005.
                PrefetchManager.getInstance().prefetch(activity, finalUri);
            }
            if (callback != null) {
                // Success is reported once for the whole list, with true and 0L passed as fixed
                // values.
                PreloadParams result = new PreloadParams(context.getName(), true, 0L, null);
                callback.onSuccess(result);
            }

        } catch (Throwable t) {
            XLog.e("Preload-MRNDataPrefetchService", "MRN prefetch failed", t);
            if (callback != null) {
                // The message is only a prefix; the detail travels in the throwable.
                callback.onError(5005, "MRN prefetch failed: " , t);
            }
        }
    }

    @Override public ThreadMode getThread() { return ThreadMode.BACKGROUND; }

    @Override
    public int getPriority() {
        return TaskHelper.getPriority(this);
    }

    @Override
    public TaskType getType() {
        return TaskType.API_PREFETCH;
    }

    @Override
    public void onResume() {
        // Forwards to TaskHelper.onFinish; onPause and onCancel likewise forward to onStop and
        // onStart.
        TaskHelper.onFinish(this);
    }

    @Override
    public void onPause() {
        TaskHelper.onStop(this);
    }

    @Override
    public void onCancel() {
        TaskHelper.onStart(this);
    }
}
