/*
 * Records a rolling trail of activity lifecycle events and reports app foreground and background
 * switches. After init is given the Application, startWatchingActivities registers one callbacks
 * object. That object appends entries such as "Main_resume" to a static queue capped at 20, which
 * getActions joins into one string. The same callbacks tell ApplicationSwitchMonitor listeners
 * when the first activity starts and when the last one stops. They also start FPS and traffic
 * statistics on resume and end them on pause. The trail and _currentAcitivity are static, so they
 * outlive release.
 */
package com.meituan.android.common.performance.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtil {
    /**
     * A single instance for the life of this ActivityUtil, so register and unregister always act
     * on the same object.
     */
    private ActivityLifecycleCallbacksWrapper callbacks = new ActivityLifecycleCallbacksWrapper();

    /**
     * Simple class name of the last resumed activity; stopWatchingActivities clears it to "".
     */
    public static String _currentAcitivity = "";
    /**
     * Cap on actionTrack: logAction drops the oldest entries before adding, so at most 20 entries
     * are kept.
     */
    protected static final int actionTrackMaxCount = 20;
    //使用linkedList来实现先进先出
    protected static LinkedList<String> actionTrack = new LinkedList<String>();

    private Application mApplication;
    private static volatile ActivityUtil mInstance;

    public static ActivityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityUtil();
        }
        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public void startWatchingActivities() {
        // Unregistering first keeps repeated calls from registering the same callbacks twice,
        // which would log every event twice.
        stopWatchingActivities();

        if (mApplication != null) {

            // Nothing is registered when init was not called first.
            mApplication.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void stopWatchingActivities() {
        _currentAcitivity = "";
        if (mApplication != null) {

            mApplication.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    public void addApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
        if (applicationSwitchMonitor != null) {
            callbacks.addApplicationSwitchMonitor(applicationSwitchMonitor);
        }
    }

    public void removeApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
        if (applicationSwitchMonitor != null) {
            callbacks.removeApplicationSwitchMonitor(applicationSwitchMonitor);
        }
    }

    public static String getActions() {
        String actionStr = "";
        try {
            StringBuilder sbActionTrack = new StringBuilder("");
            synchronized (ActivityUtil.class) {
                // Reads under the same class lock that logAction writes under. Entries Main_create
                // and Main_start give "Main_create;Main_start;", and an empty trail gives "".
                for (String actionString : actionTrack) {
                    sbActionTrack.append(actionString).append(";");
                }
            }
            actionStr = sbActionTrack.toString();
        } catch (Throwable e) {
            return actionStr;
        }
        return actionStr;
    }


    private final static class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
        private List<ApplicationSwitchMonitor> mApplicationSwitchMonitors = new ArrayList<ApplicationSwitchMonitor>();
        /**
         * Count of started activities that are not yet stopped. Its moves from 0 to 1 and back to
         * 0 mark foreground and background.
         */
        private short switchCount = 0;

        public void addApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
            if (applicationSwitchMonitor != null) {
                mApplicationSwitchMonitors.add(applicationSwitchMonitor);
            }
        }

        public void removeApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
            if (applicationSwitchMonitor != null) {
                mApplicationSwitchMonitors.remove(applicationSwitchMonitor);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            StringBuilder action = new StringBuilder("create");
            Intent intent = activity.getIntent();
            String intentDataStr = "";
            try {
                // A null intent or null data throws here and is swallowed, leaving intentDataStr
                // empty.
                Uri intentData = intent.getData();
                intentDataStr = intentData.toString();
            } catch (Throwable ignore) {
            }
            if (!TextUtils.isEmpty(intentDataStr)) {
                action.append("{data=").append(intentDataStr);
            }
            StringBuilder bundleBuilder = new StringBuilder();
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        // Each extra is written as key:value followed by a comma, so extras k=v
                        // give "k:v,".
                        bundleBuilder.append(key).append(":").append(extras.get(key)).append(",");
                    }
                }
            } catch (Throwable ignore) {
            }
            if (!TextUtils.isEmpty(bundleBuilder.toString())) {
                // With data D and extra k=v the action reads create{data=D(extras=k:v,)}. Without
                // data it reads create(extras=k:v,), because the braces are added only around
                // data.
                action.append("(extras=").append(bundleBuilder.toString()).append(")");
            }
            if (!TextUtils.isEmpty(intentDataStr)) {
                action.append("}");
            }

            logAction(activity, action.toString());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logAction(activity, "start");
            // 统计切换到前台的次数。
            if (switchCount <= 0) {
                switchCount = 0;
                for (ApplicationSwitchMonitor switchMonitor : mApplicationSwitchMonitors) {
                    switchMonitor.applicationEnterForeground();
                }
            }
            switchCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logAction(activity, "resume");

            // 当前Activity
            _currentAcitivity = activity.getClass().getSimpleName();

            // 帧率统计开始
            FpsStatisticsManager.getInstance().statisticsStart();
            // 流量统计开始
            TrafficStatisticsManager.getInstance().statisticsStart(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logAction(activity, "pause");
            // Full class name here, while the trail and _currentAcitivity use the simple name.
            String activityName = activity.getClass().getName();
            String fragments="";
            if (activity instanceof FragmentActivity) {
                List<Fragment> list = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                if (list != null) {
                    for (Fragment fragment : list) {
                        if(fragment==null)
                            continue;
                        // Null entries in the fragment list are skipped. Two fragments give
                        // "a.F1;a.F2;", and a plain Activity gives "".
                        fragments += fragment.getClass().getName()+";";
                    }
                }
            }
            // 帧率统计结束
             FpsStatisticsManager.getInstance().statisticsEnd(activityName, fragments);
                   // 流量统计结束
            TrafficStatisticsManager.getInstance().statisticsEnd();

        }

        @Override
        public void onActivityStopped(Activity activity) {
            logAction(activity, "stop");
            // 统计切换到后台的次数
            switchCount--;
            // Clamped at zero so that extra stops cannot drive the count negative.
            if (switchCount <= 0) {
                switchCount = 0;
                for (ApplicationSwitchMonitor switchMonitor : mApplicationSwitchMonitors) {
                    switchMonitor.applicationEnterBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logAction(activity, "destroy");
        }

        protected void logAction(Activity activity, String action) {
            synchronized (ActivityUtil.class) {
                String activityName = activity.getClass().getSimpleName();
                // 只保留最近的 actionTrackMaxCount 条记录
                while (actionTrack.size() >= actionTrackMaxCount) {
                    actionTrack.poll();
                }
                actionTrack.offer(activityName + "_" + action);
            }
        }
    }

}
