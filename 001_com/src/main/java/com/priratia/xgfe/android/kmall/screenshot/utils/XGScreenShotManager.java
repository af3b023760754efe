/*
 * Watches the shared image store and, when the newest image looks like a screenshot taken a few
 * seconds earlier, opens ScreenShotActivity with its path and a Bundle from the last tracked
 * activity. register attaches a main-thread ContentObserver that stamps the change time, emits
 * into changeSubject (throttled to one forced log upload per 60 seconds), checks storage read
 * permission and queries the newest row on an io thread. The result returns to the main thread for
 * the launch. The foreground listener sets paused, which stops both the observer and the query.
 * shareDecorView renders the current window to an image and opens the same screen with a share
 * bean.
 */
package com.priratia.xgfe.android.kmall.screenshot.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.meituan.android.privacy.interfaces.Privacy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.DownloadImageViewModel;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.screenshot.ui.ScreenShotActivity;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.ForegroundTracker;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.BooleanUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class XGScreenShotManager implements ForegroundTracker.ForegroundListener {

    /**
     * Lazily created with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads.
     */
    public volatile static XGScreenShotManager instance = null;

    /**
     * Held weakly so a finished activity can still be collected; getActivityBundle yields null
     * once it is cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Written through onBackgroundChanged and read both by the observer on the main thread and by
     * the query on an io thread.
     */
    public boolean paused = false;
    /**
     * Stored in seconds so it can be compared directly with DATE_MODIFIED, which the media store
     * also keeps in seconds.
     */
    public long startTime;
    /**
     * Each matching change pushes true here; the throttled subscription in register turns bursts
     * into at most one log upload per minute.
     */
    public RelayHolder<Boolean> changeSubject = RelayHolder.create();

    /**
     * Holder for one media row; a ScreenInfo with a null path means no screenshot was found,
     * because queryLatestScreenShot never returns null.
     */
    @Keep
    class ScreenInfo {
        public String name;
        public String path;
        public String type;
        public String bucketName;
        public long time;

        public ScreenInfo() {
        }
    }

    public XGScreenShotManager() {
    }

    public static XGScreenShotManager getInstance() {
        if (instance == null) {
            synchronized (XGScreenShotManager.class) {
                if (instance == null) {
                    instance = new XGScreenShotManager();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        // The preview activity is skipped so that opening it does not replace the activity whose
        // Bundle describes the screenshot; a null argument leaves the previous reference in place.
        if (activity != null && activity.getClass() != ScreenShotActivity.class) {
            activityRef = new WeakReference<>(activity);
        }
    }


    public void shareDecorView(Activity activity, ShareBaseBean shareBean, @Nullable Action0 action) {
        // The decor view is cached to a file off the main thread, and the resulting path is
        // handled on the main thread.
        DownloadImageViewModel.cacheViewAsync(activity.getWindow().getDecorView())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscribers.onNextOnly(path -> shareScreenShot(activity, shareBean, action, path)));
    }


    public void register(Application application) {
        AppModule.getKmallUtils().addListener(this);
        // With notifyForDescendants false and the equality check below, only notifications for the
        // collection URI itself get through; per-item URIs are ignored.
        application.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        if (paused) {
                            return;
                        }
                        if (uri != null && uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                            changeSubject.emit(true);
                            // Stamped before the permission check so that the age test in
                            // queryLatestScreenShot measures from the moment the change arrived.
                            startTime = System.currentTimeMillis() / 1000;
                            if (!hasReadPermission(application)) {
                                return;
                            }
                            queryScreenShotAsync(application, uri);
                        }
                    }
                });
        // throttleFirst passes the first true and drops the rest for 60 seconds, so changes at 0s,
        // 10s and 70s upload logs at 0s and 70s only.
        changeSubject.asObservable().filter(BooleanUtils::isTrue).throttleFirst(60, TimeUnit.SECONDS).subscribe(RxSubscribers.onNextOnly(XGScreenShotManager::uploadShotLog));
    }

    private boolean hasReadPermission(Context context) {
        return AppUtils2.hasPermission(context, "YOUR_PRIVACY_TOKEN", "Storage.read");
    }

    private void queryScreenShotAsync(Context context, Uri uri) {
        Observable.fromCallable(() -> queryScreenInfo(context, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscribers.onNextOnly(
                        info -> showScreenShot(context, info)
                ));
    }

    private ScreenInfo queryScreenInfo(Context context, Uri uri) throws Exception {
        return queryLatestScreenShot(context, uri);
    }

    private void showScreenShot(Context context, ScreenInfo info) {
        startShotActivity(context, info);
    }

    private static void uploadShotLog(Boolean ignored) {
        HornSwitchBean bean = HornConfigModule.getInstance().getHornSwitchConfig();
        // A missing config counts as enabled, so uploads happen until the switch is explicitly
        // turned off.
        if (bean == null || bean.isScreenShotUploadLogan()) {
            LogUtils2.logInfo("XGScreenShotManager uploadLogToLogan");
            LogUtils2.forceUploadLogToLogan(1, "截屏分享");
        }
    }

    @NonNull
    private ScreenInfo queryLatestScreenShot(Context context, Uri uri) {
        Cursor cursor = null;
        ScreenInfo info = new ScreenInfo();
        try {
            if (paused) {
                return info;
            }
            cursor = Privacy.createContentResolver(context, "YOUR_PRIVACY_TOKEN")
                    .query(uri, null, null, null, "date_modified DESC");//只读取最新的一行
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                // Ignore images modified more than 5 seconds before the change was noticed
                if (startTime - time > 5) {
                    return info;
                }
                if (!TextUtils.isEmpty(name)) {
                    String lowerCase = name.toLowerCase(Locale.US);
                    // A match on either the bucket name or the file name is enough; the file
                    // prefix test ignores case, while the "Screenshots" bucket test is exact.
                    if (TextUtils.equals(bucketName, "Screenshots")
                            || TextUtils.equals(bucketName, "截屏")
                            || (bucketName != null && TextUtils.equals(bucketName.toLowerCase(Locale.US), "screenshot"))
                            || lowerCase.startsWith("screenshot")
                            || name.startsWith("截屏")) {
                        info = new ScreenInfo();
                        info.name = name;
                        info.path = path;
                        info.type = type;
                        info.time = time;
                        info.bucketName = bucketName;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("{0}", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError("{0}", e);
                }
            }
        }
        return info;
    }

    private void startShotActivity(Context context, ScreenInfo info) {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "ScreenShotManager startShotActivity");
        // Empty results from queryLatestScreenShot end here because their path is empty.
        if (context == null || info == null || TextUtils.isEmpty(info.path)) {
            return;
        }
        // Without a Bundle from a provider activity, no preview is opened.
        Bundle bundle = getActivityBundle();
        if (bundle == null) {
            return;
        }
        ScreenShotActivity.start(context, info.path, bundle);
    }

    @SuppressLint("TypeForceCastDetector")
    @Nullable
    private Bundle getActivityBundle() {

        // select keeps the activity only if it implements ScreenShotInfoProvider; a null
        // reference, a cleared reference or a non-provider activity all give null.
        return Optional.ofNullable(activityRef)
                .map(Reference::get)
                .select(ScreenShotInfoProvider.class)
                .map(ScreenShotInfoProvider::getShotScreenInfo)
                .orElse(null);
    }

    private void shareScreenShot(Activity activity,
                                 ShareBaseBean shareBean, Action0 action, String path) {
        // Opens the share screen only when a Bundle exists and the path is non-empty; otherwise
        // the optional fallback action runs.
        Optional.ofNullable(getActivityBundle())
                .filterNot(bundle -> isShareTextEmpty(path, bundle))
                .ifPresentOrElse(
                        bundle -> openShareActivity(activity, path, shareBean, bundle),
                        () -> runAction(action)
                );
    }

    private static boolean isShareTextEmpty(String path, Bundle bundle) {
        return TextUtils.isEmpty(path);
    }

    private static void openShareActivity(Activity activity, String path, ShareBaseBean bean, Bundle bundle) {
        ScreenShotActivity.startWithBean(activity, path, bundle, bean);
    }

    private static void runAction(Action0 action) {
        if (action != null) {
            action.call();
        }
    }

    @Override
    public void onBackgroundChanged(boolean isPaused) {
        // The tracker's flag is copied as is, so detection resumes as soon as it reports false.
        this.paused = isPaused;
    }

    /**
     * Implemented by activities that supply the extras passed to ScreenShotActivity when a
     * screenshot or shared view is shown.
     */
    public interface ScreenShotInfoProvider {
        Bundle getShotScreenInfo();
    }
}
