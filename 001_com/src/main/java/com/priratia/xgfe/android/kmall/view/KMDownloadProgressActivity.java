/*
 * Shows the progress of one DownloadManager download whose id comes from the routing extra. It
 * closes on a tap on the dismiss view or when a CloseEvent arrives on the event bus. onCreate sets
 * the layout, binds views, injects logger and eventBus, fills downloadId, then starts polling and
 * the event subscription. Every 100 ms it queries the download and updates the bar and text with
 * the percentage.
 */
package com.priratia.xgfe.android.kmall.view;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.KMReportDataModule;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.XGFEProgressBar;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

@Route(path = "/mall/activity/downloadProgressDialog")
public class KMDownloadProgressActivity extends BaseActivity{
    /**
     * Must equal the extra name the autowire injector reads, or downloadId stays 0.
     */
    public static final String KEY_DOWNLOAD_ID = "download_id";

    @BindView(R.id.progressBarDialogActivityDownloadProgress)
    XGFEProgressBar xgfeProgressBar;
    @BindView(R.id.tvDialogActivityDownloadProgress)
    TextView tvInfo;
    @BindView(R.id.tvDismissDialogActivityDownloadProgress)
    TextView tvDismissDialog;
    @Autowired(name = KEY_DOWNLOAD_ID)
    long downloadId;

    @Inject
    Logger logger;
    @Inject
    RxEventBus eventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_progress_dialog);
        ButterKnife.bind(this);

        KmallApplication.getAppComponent(this).page()
                .kmReportDataModule(new KMReportDataModule(this))
                .build()
                .inject(this);

        // Runs before showProgress, which builds its query from downloadId. The component
        // injection above must also come first, because the polling uses logger.
        ARouter.getInstance().inject(this);

        showProgress();
        bindViewModel();
    }

    private void showProgress() {
        tvDismissDialog.setOnClickListener((v) -> {
            finish();
        });
        final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // The bar's ticker starts itself when the bar is attached.
        // 每100ms轮询一次下载进度
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .compose(this.<Long>mainAndLifecycle())
                .subscribe(RxSubscribers.onNextOnly(o -> {
                    // A null cursor, or one with no row (such as an id the manager doesn't know),
                    // skips this tick. The cursor is closed in either case.
                    Cursor cursor = downloadManager.query(query);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    long downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // The status is only logged, never acted on.
                    long status = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    cursor.close();
                    float percent;
                    if (totalBytes <= 0L) {
                        // A total that is not yet known (0 or negative) is shown as no progress.
                        percent = 0;
                    } else {
                        // Divides as float before scaling: 2,500,000 of 10,000,000 bytes gives
                        // 25.0.
                        percent = (float) downloadedBytes / totalBytes * 100;
                    }
                    logger.log(Logger.Level.V, "downloadedBytes:{0},totalBytes:{1},status:{2},percent:{3}",
                            downloadedBytes, totalBytes, status, percent);

                    xgfeProgressBar.setProgress(percent);
                    // The text shows the bar's getActualProgress() rather than percent, with two
                    // decimals and a literal percent sign from %%.
                    tvInfo.setText(String.format("正在下载更新包/更新%.2f%%...", xgfeProgressBar.getActualProgress()));
                }));
    }

    private void bindViewModel() {
        // Any CloseEvent posted on eventBus finishes this activity, so other code can close the
        // dialog without holding a reference to it.
        eventBus.ofType(CloseEvent.class).compose(this.<KMDownloadProgressActivity.CloseEvent>bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(closeEvent -> {
                    finish();
                }));
    }

    public static final class CloseEvent {
        /**
         * The only way to build a CloseEvent, since the constructor is private. The event carries
         * no data.
         */
        public static KMDownloadProgressActivity.CloseEvent create() {
            return new KMDownloadProgressActivity.CloseEvent();
        }

        private CloseEvent() {

        }
    }
}
