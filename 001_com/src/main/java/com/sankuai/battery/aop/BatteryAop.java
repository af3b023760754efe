/*
 * Static wrappers that stand in for direct calls to Android system APIs and pair each call with a
 * notification to StartupRecorder or KeepAliveRecorder. The APIs covered are content providers,
 * service binding, start and stop, wake locks, job scheduling, alarms, foreground services and
 * media playback. Each wrapper takes the real receiver as its first argument, so
 * wakeLock.acquire() becomes BatteryAop.acquire(wakeLock), and any return value is passed back
 * unchanged. Some wrappers record before the system call (provider access, bindService, release,
 * job cancel and schedule, service stops, startForeground) and others after it (acquire, alarms,
 * startService, stopService, media player calls). The class keeps no state of its own; all
 * bookkeeping happens in the recorders.
 */
package com.sankuai.battery.aop;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.metrics.Metrics;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.processstartup.StartupRecorder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class BatteryAop {

    static {
        b.c(-5717251076615591246L);
    }

    /**
     * The URI is reported before the client is acquired, so the record exists even if the acquire
     * call throws.
     */
    public static ContentProviderClient acquireUnstableContentProviderClient(ContentResolver contentResolver, Uri uri) {
        StartupRecorder.onCallContentProvider(uri);
        return contentResolver.acquireUnstableContentProviderClient(uri);
    }

    /**
     * The start is recorded before binding; the connection and flags go to bindService untouched.
     */
    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        StartupRecorder.onStartService(context, intent);
        return context.bindService(intent, connection, flags);
    }

    /**
     * ********  WakeLock  ********
     */
    public static void acquire(PowerManager.WakeLock wakeLock) {
        // The untimed overload acquires first and then records with a timeout of 0L, giving the
        // recorder the same two arguments as acquire(timeout).
        wakeLock.acquire();
        KeepAliveRecorder.recordWakeLock(wakeLock, 0L);
    }

    public static void acquire(PowerManager.WakeLock wakeLock, long timeout) {
        wakeLock.acquire(timeout);
        KeepAliveRecorder.recordWakeLock(wakeLock, timeout);
    }

    /**
     * Usage is recorded before release(), so the recorder is handed the lock while it is still
     * held, and the usage is recorded even if release() throws.
     */
    public static void release(PowerManager.WakeLock wakeLock) {
        KeepAliveRecorder.recordWakeLockUsage(wakeLock);
        wakeLock.release();
    }

    /**
     * ********  JobScheduler  ********
     */
    public static void cancel(JobScheduler jobScheduler, int jobId) {
        // jobInfo stays null when no pending job has this id, and null is then passed to
        // recordJobScheduled.
        JobInfo jobInfo = null;
        // From API 24 the pending job is looked up by id directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobInfo = jobScheduler.getPendingJob(jobId);
        } else {
            // getPendingJob 仅在 API 24 及以上可用，低版本遍历查找
            List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
            // A null list is treated like an empty one, leaving jobInfo null.
            if (jobInfoList != null) {
                for (JobInfo info : jobInfoList) {
                    if (info.getId() == jobId) {
                        jobInfo = info;
                        break;
                    }
                }
            }
        }
        // The lookup and record come before cancel, because once cancelled the job is no longer
        // pending and could not be found.
        KeepAliveRecorder.recordJobScheduled(jobInfo);
        jobScheduler.cancel(jobId);
    }

    /**
     * The JobInfo is recorded before scheduling, whatever result code schedule then returns.
     */
    public static int schedule(JobScheduler jobScheduler, JobInfo jobInfo) {
        KeepAliveRecorder.recordJobInfo(jobInfo);
        return jobScheduler.schedule(jobInfo);
    }

    /**
     * ********  AlarmManager  ********
     */
    public static void set(AlarmManager alarmManager, int triggerType, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.set(triggerType, triggerAtMillis, pendingIntent);
        // Each alarm wrapper builds a fresh extras map with the manager's toString() and the
        // setter's name, so the recorder can tell set, setExact, the two allow-while-idle variants
        // and setRepeating apart.
        Map<String, Object> extras = new HashMap<>();
        extras.put("alarmManager", alarmManager.toString());
        extras.put("method", "set");
        KeepAliveRecorder.recordAlarm(triggerType, triggerAtMillis, pendingIntent, extras);
    }

    /**
     * Cancellation extras carry no "method" key and go to recordPendingIntent instead of
     * recordAlarm.
     */
    public static void cancel(AlarmManager alarmManager, PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
        Map<String, Object> extras = new HashMap<>();
        extras.put("alarmManager", alarmManager.toString());
        KeepAliveRecorder.recordPendingIntent(pendingIntent, extras);
    }

    public static void setExact(AlarmManager alarmManager, int triggerType, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setExact(triggerType, triggerAtMillis, pendingIntent);
        Map<String, Object> extras = new HashMap<>();
        extras.put("alarmManager", alarmManager.toString());
        extras.put("method", "setExact");
        KeepAliveRecorder.recordAlarm(triggerType, triggerAtMillis, pendingIntent, extras);
    }

    public static void setAndAllowWhileIdle(AlarmManager alarmManager, int triggerType, long triggerAtMillis, PendingIntent pendingIntent) {
        // Below API 23 the whole call is skipped: the alarm is neither set nor recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(triggerType, triggerAtMillis, pendingIntent);
            Map<String, Object> extras = new HashMap<>();
            extras.put("alarmManager", alarmManager.toString());
            extras.put("method", "setAndAllowWhileIdle");
            KeepAliveRecorder.recordAlarm(triggerType, triggerAtMillis, pendingIntent, extras);
        }
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int triggerType, long triggerAtMillis, PendingIntent pendingIntent) {
        // As with setAndAllowWhileIdle, below API 23 nothing is set and nothing is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(triggerType, triggerAtMillis, pendingIntent);
            Map<String, Object> extras = new HashMap<>();
            extras.put("alarmManager", alarmManager.toString());
            extras.put("method", "setExactAndAllowWhileIdle");
            KeepAliveRecorder.recordAlarm(triggerType, triggerAtMillis, pendingIntent, extras);
        }
    }

    public static void setRepeating(AlarmManager alarmManager, int triggerType, long triggerAtMillis, long interval, PendingIntent pendingIntent) {
        alarmManager.setRepeating(triggerType, triggerAtMillis, interval, pendingIntent);
        Map<String, Object> extras = new HashMap<>();
        extras.put("alarmManager", alarmManager.toString());
        extras.put("method", "setRepeating");
        // Only setRepeating adds the interval, stored under intervalMillis as a boxed Long.
        extras.put("intervalMillis", interval);
        KeepAliveRecorder.recordAlarm(triggerType, triggerAtMillis, pendingIntent, extras);
    }

    /**
     * ********  Service  ********
     */
    public static void stopSelf(Service service) {
        // Each Service stop wrapper calls recordServiceStop before the service method runs.
        KeepAliveRecorder.recordServiceStop(service);
        service.stopSelf();
    }

    public static boolean stopSelfResult(Service service, int startId) {
        // The stop is recorded whether or not stopSelfResult then returns true.
        KeepAliveRecorder.recordServiceStop(service);
        return service.stopSelfResult(startId);
    }

    public static void stopSelf(Service service, int startId) {
        KeepAliveRecorder.recordServiceStop(service);
        service.stopSelf(startId);
    }

    public static void startForeground(Service service, int id, Notification notification) {
        // Entering the foreground is recorded through recordServiceStart before startForeground
        // posts the notification.
        KeepAliveRecorder.recordServiceStart(service);
        service.startForeground(id, notification);
    }

    public static void stopForeground(Service service, boolean removeNotification) {
        KeepAliveRecorder.recordServiceStop(service);
        service.stopForeground(removeNotification);
    }

    public static void stopForeground(Service service, int flags) {
        // Below API 24 this int-flags overload does nothing, not even recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KeepAliveRecorder.recordServiceStop(service);
            service.stopForeground(flags);
        }
    }

    /**
     * ********  Context  ********
     */
    public static ComponentName startService(Context context, Intent intent) {
        // Unlike bindService, the start is recorded after startService returns; the ComponentName,
        // which is null when no matching service exists, is returned unchanged.
        ComponentName result = context.startService(intent);
        StartupRecorder.onStartService(context, intent);
        return result;
    }

    public static boolean stopService(Context context, Intent intent) {
        // The stop result is captured first, then the intent is recorded through
        // recordServiceIntent instead of recordServiceStop.
        boolean result = context.stopService(intent);
        KeepAliveRecorder.recordServiceIntent(context, intent);
        return result;
    }

    /**
     * ********  MediaPlayer  ********
     */
    public static void setOnCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener completionListener) {
        // 未包装过的监听器交由 KeepAliveRecorder 处理
        if (KeepAliveRecorder.isKeepAliveEnabled(Metrics.j().g())
                && !(completionListener instanceof KeepAliveRecorder.CompletionListenerWrapper)) {
            // After the recorder gets the listener, the direct set below is skipped; when the
            // check fails or the listener is already a CompletionListenerWrapper, it is set
            // directly, so a wrapper is never wrapped again.
            KeepAliveRecorder.setCompletionListener(mediaPlayer, completionListener);
            return;
        }
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    public static void pause(MediaPlayer mediaPlayer) {
        // pause, reset, release and stop all report recordMediaPlayerCompletion after the player
        // call, while start alone reports recordMediaPlayer.
        mediaPlayer.pause();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    public static void reset(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    public static void release(MediaPlayer mediaPlayer) {
        // The record happens after release(), so the recorder is handed an already released
        // player.
        mediaPlayer.release();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    public static void start(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        KeepAliveRecorder.recordMediaPlayer(mediaPlayer);
    }

    public static void stop(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }
}
