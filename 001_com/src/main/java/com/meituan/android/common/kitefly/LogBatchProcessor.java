package com.meituan.android.common.kitefly;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the merged real-time logs of one pool key in batches; a batch that can't be sent is kept
 * in the database for the cached upload. Logs of a black-listed tag are dropped.
 */
public class LogBatchProcessor extends LogProcessor {

    public LogBatchProcessor(Context context, LogCacher logCacher, LogUploader logUploader) {
        super(context, logCacher, logUploader);
    }

    @Override
    public boolean process(List<Log> logs) {
        boolean result = true;
        try {
            List<Log> allowed = new ArrayList<>();
            for (Log log : logs) {
                if (log != null && !LogUtils.isInblackList(log.tag)) {
                    allowed.add(log);
                }
            }
            if (allowed.isEmpty()) {
                return false;
            }
            for (Map.Entry<String, List<Log>> batch : LogConvertor.populateLog(mContext, allowed).entrySet()) {
                boolean sent = reportInputLog(batch.getKey());
                for (Log log : batch.getValue()) {
                    if (sent) {
                        LogStatusCacher.incrementReportCount(0, 1, log.tag);
                    } else {
                        justcachingInDB(log);
                    }
                }
                result &= sent;
            }
        } catch (Throwable e) {
            reportSelf(e);
            return false;
        }
        return result;
    }
}
