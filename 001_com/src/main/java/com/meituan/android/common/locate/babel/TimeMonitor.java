/*
 * Collects timing and value tags for one report table in a concurrent map and sends them through
 * BabelService on a Handler thread. Callers mark stages with begin and end, which store the
 * _start, _end and _cost keys derived from a FieldType, and add plain values with record.
 * relationTo and updateRelation copy a stage's times into another monitor's map. push posts the
 * report at most once, moving mState from 0 to 1 and, after the post runs, to 2, then tells the
 * listener; begin, end and record keep the first value per key, while mergeTags overwrites.
 */
package com.meituan.android.common.locate.babel;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

public class TimeMonitor implements TimeMonitorContainer.BabelPushHandler{

    /**
     * Points mRelationSet at the other monitor's own tag map, not a copy, so updateRelation writes
     * straight into that monitor's tags; a null argument leaves the link unchanged.
     */
    public void relationTo(TimeMonitor timeMonitor){
        if(timeMonitor!=null){
            mRelationSet = timeMonitor.mTagSet;
        }
    }

    private ConcurrentHashMap<String,Object> mRelationSet;

    private ConcurrentHashMap<String,Object> mTagSet;
    private Handler mHandler;
    private String mTableName;
    private TimeMonitorContainer.PushListener mListener;

    // 0: idle, 1: report posted, 2: report finished
    private volatile int mState;

    /**
     * Reads a stored time that may be a Long or a numeric String (end with anEvent stores
     * strings); null, any other type, or an unparsable string gives 0.
     */
    private long convertLong(Object object){
        try{
            if(object instanceof String){
                return Long.parseLong((String)object);
            }else if(object instanceof Long){
                return (Long)object;
            }
        }catch (Throwable t){
            LogUtils.log(t);
        }
        return 0;
    }

    public TimeMonitor(Handler handler, String tableName){
        mHandler = handler;
        mTagSet = new ConcurrentHashMap<>(40);
        mState = 0;
        mTableName = tableName;
    }

    public void mergeTags(ConcurrentHashMap<String,Object> tagSet){
        if(tagSet==null || mTagSet == null){
            return;
        }
        mTagSet.putAll(tagSet);
    }

    @Override
    public void push(TimeMonitorContainer.PushListener state) {
        if (mHandler == null) {
            return;
        }
        try {
            // Only the first push from state 0 schedules a report; later calls, while posted or
            // after finishing, do nothing and their listener is ignored.
            if (mState == 0) {
                mState = 1;
                mListener = state;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        BabelService babelService = BabelService.getService();

                        // Without an initialized BabelService the report is skipped, but the state
                        // still becomes 2 and the listener is still notified.
                        if (babelService != null) {
                            try {
                                LogUtils.d("fslocator:" + gson.toJson(mTagSet));
                            }catch (Throwable t){
                                t.printStackTrace();
                            }
                            babelService.report(mTableName, mTagSet);
                        }

                        mState = 2;
                        if (mListener != null) {
                            try {
                                mListener.onStateChanged(mState);
                            } catch (Throwable t) {
                                LogUtils.log(t);
                            }
                        }

                    }
                });
            }
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    public void begin(CategoryConstant.FieldType field) {
        // A monitor built with a null table name records nothing; begin, end, record and
        // updateRelation all return early on this check.
        if (mTableName == null) {
            return;
        }
        try {
            long current = System.currentTimeMillis();
            if (field != null) {
                // Keeps the earliest start, so calling begin again for the same field does not
                // reset it.
                if (!mTagSet.containsKey(field.startTag())) {
                    mTagSet.put(field.startTag(),current);
                }
            }

        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }


    // anEvent: store end and cost as strings instead of longs
    public void end(CategoryConstant.FieldType field,boolean anEvent) {
        if (mTableName == null) {
            return;
        }
        try {
            long current = System.currentTimeMillis();
            if (field != null) {
                // A stage is closed only once; cost is now minus the stored start, e.g. start 1000
                // and now 1250 give cost 250. With no begin the start reads as 0, so cost equals
                // the current time.
                if (!mTagSet.containsKey(field.endTag()) && !mTagSet.containsKey(field.costTag())) {
                    long start = convertLong(mTagSet.get(field.startTag()));
                    if(anEvent) {
                        mTagSet.put(field.endTag(), String.valueOf(current));
                        mTagSet.put(field.costTag(),String.valueOf(current-start));
                    }else {
                        mTagSet.put(field.endTag(), current);
                        mTagSet.put(field.costTag(),current-start);
                    }
                }
            }

        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    public void record(String tag,String value) {
        if (mTableName == null) {
            return;
        }
        try {
            // A null or empty tag or value is dropped, and an existing key is not overwritten.
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(value)) {
                if (!mTagSet.containsKey(tag)) {
                    mTagSet.put(tag,value);
                }
            }

        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    public void updateRelation(CategoryConstant.FieldType field){
        if (mTableName == null) {
            return;
        }
        try {
            if (mRelationSet == null) {
                return;
            }
            if (field != null) {
                // Copies only when the relation map holds none of the three keys, so the first
                // copy wins; values are stored as longs, and any that are missing are written as
                // 0.
                if (!mRelationSet.containsKey(field.startTag()) && !mRelationSet.containsKey(field.endTag()) && !mRelationSet.containsKey(field.costTag())) {
                    long start = convertLong(mTagSet.get(field.startTag()));
                    long cost = convertLong(mTagSet.get(field.costTag()));
                    long end = convertLong(mTagSet.get(field.endTag()));
                    mRelationSet.put(field.startTag(), start);
                    mRelationSet.put(field.endTag(), end);
                    mRelationSet.put(field.costTag(),cost);
                }
            }
        }catch (Throwable t){
            LogUtils.log(t);
        }
    }
}
