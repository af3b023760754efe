/*
 * Holds one process's keep-alive record: its name, cold-start time, last background and foreground
 * times, a timestamp and a list of AliveReason entries. Each entry has a type code, a time, a list
 * of formatted times and a map of extras. addInfo appends reasons, but it folds a repeat of type 0
 * or type 1 into an earlier entry with the same key value and stack, raising that entry's count
 * and adding to its time list. toString turns the whole record, nested reasons included, into JSON
 * with Gson.
 */
package com.sankuai.battery.processkeepalive;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class KeepAliveInfo {

    static {
        b.c(-8802807665443504252L);
    }

    public String processName;
    public long currentColdStartTime;
    public long lastOnBackgroundTime;
    public long lastOnForegroundTime;
    public long ts;
    /**
     * Created lazily by addInfo, so it stays null, and Gson leaves it out of toString's JSON,
     * until the first reason is added.
     */
    public List<AliveReason> aliveReasonList;

    public interface KeepAliveFilter {
        boolean accept(KeepAliveInfo info);
    }

    public KeepAliveInfo(String processName, long coldStartTime, long ts) {
        this.processName = processName;
        this.currentColdStartTime = coldStartTime;
        this.ts = ts;
    }

    /**
     * Type 0 is matched on the COMPONENT extra and type 1 on the EXTRA_MEDIA_PLAYER extra, and
     * both also need an equal, non-null STACK extra. Example: adding two type-0 reasons with
     * component "A" and the same stack leaves one entry whose count is 2 and whose tsList holds
     * both times; the second reason object is not stored.
     */
    public void addInfo(AliveReason aliveReason) {
        if (aliveReasonList == null) {
            aliveReasonList = new ArrayList<>();
        }
        //合并信息 不要重复添加，component和mediaPlayer合并次数
        String extraKey = null;
        //情况1 - componentName
        if (0 == aliveReason.type) {
            extraKey = AliveReason.COMPONENT;
        } else if (1 == aliveReason.type) {
            //情况2 - MediaPlayer调用栈
            extraKey = AliveReason.EXTRA_MEDIA_PLAYER;
        }

        // Reasons of any other type skip merging and are appended with no count extra.
        if (null != extraKey) {
            //作合并
            for (AliveReason existItem : aliveReasonList) {
                if (existItem.type != aliveReason.type) {
                    continue;
                }

                // extra is read here without a null check, so type 0 and type 1 reasons need their
                // extras added before addInfo is called.
                String newComponent = (String) aliveReason.extra.get(extraKey);
                String existComponent = (String) existItem.extra.get(extraKey);
                String newStack = (String) aliveReason.extra.get(AliveReason.STACK);
                String existStack = (String) existItem.extra.get(AliveReason.STACK);
                if (null != newComponent && newComponent.equals(existComponent) &&
                        null != newStack && newStack.equals(existStack)) {
                    // The kept entry takes the newest time as ts, while tsList keeps every time.
                    existItem.ts = aliveReason.ts;
                    existItem.tsList.add(TimeUtil.formatTimeStamp(aliveReason.ts));
                    Number counter = (Number) existItem.extra.get(AliveReason.EXTRA_COUNT);
                    // A missing count is read as 1, so the first merge stores 2.
                    int count = null == counter ? 1 : counter.intValue();
                    existItem.extra.put(AliveReason.EXTRA_COUNT, count + 1);
                    // Returning here keeps the merged reason from also being appended below.
                    return;
                }
            }

            //没找到合并的 初始化次数为1
            aliveReason.addExtra(AliveReason.EXTRA_COUNT, 1);
        }

        aliveReasonList.add(aliveReason);
    }

    public void setLastOnBackgroundTime(long lastOnBackgroundTime) {
        this.lastOnBackgroundTime = lastOnBackgroundTime;
    }

    public void setLastOnForegroundTime(long lastOnForegroundTime) {
        this.lastOnForegroundTime = lastOnForegroundTime;
    }

    @Keep
    public static class AliveReason {

        public static final String FOREGROUND_ACTIVITY = "foregroundActivity";
        public static final String COMPONENT = "component";
        public static final String REASON = "reason";

        public static final String STACK = "stack";
        public static final String EXTRA_MEDIA_PLAYER = "mediaPlayer";
        public static final String EXTRA_MT_LIVE_BID = "mBid";
        public static final String EXTRA_FIRST_TIME = "firstTime";
        public static final String EXTRA_LAST_TIME = "lastTime";
        public static final String EXTRA_COUNT = "count";
        public static final String EXTRA_MEDIA_TYPE = "mediaType";
        public static final String EXTRA_CREATOR_UID = "creatorUid"; //创建的uid

        //WakeLock
        public static final String EXTRA_WAKELOCK = "wakeLock";
        public static final String EXTRA_METHOD = "method";
        public static final String EXTRA_JOB_ID = "jobId";//job id
        //AlarmManager
        public static final String EXTRA_ALARM_MANAGER = "alarmManager";
        public static final String EXTRA_TRIGGER_AT_MILLS = "triggerAtMillis";

        /**
         * Stays -1 until the caller sets it; only 0 and 1 are merged by addInfo.
         */
        public int type = -1;//类型
        public long ts;//时间
        public List<String> tsList; //合并用，方便查看
        public Map<String, Object> extra;//扩充信息

        /**
         * tsList starts with the formatted creation time, so after merges it holds one entry per
         * occurrence.
         */
        public AliveReason(long ts) {
            this.ts = ts;
            if (null == tsList) {
                tsList = new ArrayList<>();
            }
            tsList.add(TimeUtil.formatTimeStamp(ts));
        }

        /**
         * The map is created on first use, and a repeated key replaces the earlier value.
         */
        public void addExtra(String key, Object value) {
            if (null == extra) {
                extra = new HashMap<>();
            }
            extra.put(key, value);
        }

        @Override
        public String toString() {
            // The type is shown as the name from ApplicationKeepAliveInfo.getReasonName, not as
            // the raw code.
            return "AliveReason {" +
                    "type=" + ApplicationKeepAliveInfo.getReasonName(type) +
                    ", ts=" + TimeUtil.formatTimeStamp(ts) +
                    ", extra=" + extra +
                    '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        // A new Gson instance is built on each call, and every public field, including the nested
        // reasons, is written as JSON.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
