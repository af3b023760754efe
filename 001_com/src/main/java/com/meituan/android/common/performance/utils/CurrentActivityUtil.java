/*
 * Tracks activity names from lifecycle callbacks and passes them to LoadTimeAnalyser. A create
 * pushes the name onto activityStack and calls loadTimeStart; a resume calls loadTimeGui; a
 * destroy removes the name and calls loadTimeReport. Names are the part of activity.toString()
 * before '@'. Any exception in a callback, such as a toString with no '@', is caught and the event
 * is skipped.
 */
package com.meituan.android.common.performance.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.performance.LoadTimeAnalyser;

import java.util.LinkedList;

public class CurrentActivityUtil {

    private ActivityLifecycleCallbacksWrapper callbacks = new ActivityLifecycleCallbacksWrapper();

    /**
     * Holds the whole toString of the current activity, not only the name, so each reader cuts it
     * again at '@'.
     */
    public static String _currentAcitivity = "";
    public static Application application;
    /**
     * Names in creation order, with duplicates allowed when an activity class is created more than
     * once.
     */
    public static LinkedList<String> activityStack = new LinkedList<String>();
    private static volatile CurrentActivityUtil mInstance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized CurrentActivityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CurrentActivityUtil();
        }
        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    public void init(Application app) {
        application = app;
    }

    public void startWatchingActivities() {
        // Unregistering first keeps the same callbacks object from being registered twice.
        stopWatchingActivities();

        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void stopWatchingActivities() {
        _currentAcitivity = "";
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    private final static class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            try {
                _currentAcitivity = activity.toString();
                // With the default Object.toString, "com.x.Main@1a2b" gives "com.x.Main". A
                // toString with no '@' gives -1, and substring then throws into the empty catch.
                int index = _currentAcitivity.indexOf('@');
                String activityName = _currentAcitivity.substring(0, index);
                activityStackLogic(activityName,true);
                LoadTimeAnalyser.loadTimeStart(activityName,true);
            } catch (Throwable t) {

            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                // _currentAcitivity holds the last created activity. If the resumed one differs,
                // the resumed one becomes current, and loadTimeGui gets the resumed name.
                int index = _currentAcitivity.indexOf('@');
                String activityName = _currentAcitivity.substring(0, index);
                int indexA = activity.toString().indexOf('@');
                String activityNameA = activity.toString().substring(0, indexA);
                if (!activityName.equals(activityNameA)) {
                    _currentAcitivity = activity.toString();
                }
                LoadTimeAnalyser.loadTimeGui(activityNameA, true);
            } catch (Throwable t) {
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                // Uses the name of the activity being destroyed.
                int index = activity.toString().indexOf('@');
                // The name comes from the destroyed activity itself rather than from
                // _currentAcitivity, which may point to a different activity by now.
                String activityName = activity.toString().substring(0, index);
                activityStackLogic(activityName,false);
                LoadTimeAnalyser.loadTimeReport(activityName, true);
            } catch (Throwable t) {
            }
        }
        private void activityStackLogic(String activityName,boolean functionName){
            if(functionName){
                activityStack.add(activityName);
            }else{
                // LinkedList.remove(Object) drops only the first equal name, so one destroy
                // removes one of several entries for the same class.
                activityStack.remove(activityName);
            }
        }

    }
}
