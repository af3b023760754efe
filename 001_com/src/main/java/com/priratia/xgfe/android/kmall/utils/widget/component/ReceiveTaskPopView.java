/*
 * Shows the home-page popup for a multi-order task offer, filling its texts and background from
 * ReceiveTaskDialogBean.Data and handling its action button. bindData hides the view when data is
 * missing. Otherwise it fills the views, wires the close and action listeners, saves the current
 * time under a preferences key and sends an exposure report. The action button either requests the
 * task through TaskModel and, on success, relabels itself and opens the landing page, or opens the
 * landing page at once; in both cases a click report follows. Static helpers let the anonymous
 * listener reach the private methods.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.home.MainActivity;
import com.priratia.xgfe.android.kmall.homepage.model.TaskModel;
import com.priratia.xgfe.android.kmall.repo.http.ReceiveTaskDialogBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 首页连续下单多单领取视图
 */
public class ReceiveTaskPopView extends BasePopView<ReceiveTaskDialogBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_background)
    public DPImageView mIvBackground;
    @BindView(R.id.tv_title)
    public FontScaleTextView tvTitle;
    @BindView(R.id.tv_price_info)
    public FontScaleTextView mTvPriceInfo;
    @BindView(R.id.tv_task_info)
    public FontScaleTextView tvTaskInfo;
    @BindView(R.id.tv_tip_info)
    public FontScaleTextView tvTipInfo;
    @BindView(R.id.iv_close)
    public View ivClose;
    @BindView(R.id.tv_get_task)
    public FontScaleTextView tvGetTask;

    /**
     * Created in the constructor; this single instance issues every receiveTask request made by
     * this pop view.
     */
    public TaskModel taskService;

    public ReceiveTaskPopView(Context context, ReceiveTaskDialogBean data) {
        super(context, data);
        taskService = new TaskModel();
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4eee01b748b4686bd4d1e1fb9aba7fd7", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4eee01b748b4686bd4d1e1fb9aba7fd7");
        }
        return R.layout.pop_view_home_multi_task;
    }

    @Override
    public int getPriority() {
        return 250;
    }

    @Override
    public void bindData(@Nullable ReceiveTaskDialogBean data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a6edfe59d7580cd58ba09b7a635f0c5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a6edfe59d7580cd58ba09b7a635f0c5f");
            return;
        }

        // 数据不存在的话，不显示
        if (null == data || null == data.data) {
            this.setVisibility(GONE);
            return;
        }
        ReceiveTaskDialogBean.Data taskData = data.data;
        mIvBackground.setImage(taskData.getImageUrl());
        // Only a successful download has an effect: it sets a fixed color resource as the view's
        // background. Start, progress and failure are ignored, and the null check covers unbind
        // having cleared the field before the callback arrives.
        mIvBackground.setImageDownloadListener(new ImageDownloadListener() {

            @Override
            public void onDownloadStarted(ImageRequest downloadTask) {

            }

            @Override
            public void onDownloadProgress(ImageRequest downloadTask, int percentage, int total) {

            }

            @Override
            public void onDownloadSucceeded(ImageRequest downloadTask, DownloadResult downloadResult) {
                if (mIvBackground != null) {
                    mIvBackground.setBackgroundResource(R.color.color_f6e7d3);
                }
            }

            @Override
            public void onDownloadFailed(ImageRequest downloadTask, DownloadResult downloadResult) {

            }
        });
        tvTitle.setText(taskData.getTitle());
        tvTaskInfo.setText(taskData.getTaskInfo());
        tvGetTask.setText(taskData.getBtnTitle());
        tvTipInfo.setText(taskData.getTipInfo());
        mTvPriceInfo.setText(taskData.getPriceInfo());



        ivClose.setOnClickListener(this::onCloseClick);
        // ButterKnife's DebouncingOnClickListener drops taps that arrive while an earlier one is
        // still pending, which keeps one quick double tap from sending two receive requests.
        tvGetTask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //根据后台领取状态分别实现领取或跳转落地页
                if (taskData.getReceiveStatus() == 0) {
                    // The request is composed with the transformer from getMainAndLifecycle, which
                    // comes from MainActivity.bindToLifecycle when the context is a MainActivity.
                    // RxLogger.createSubscriber routes success and failure to the two methods
                    // below.
                    taskService.receiveTask(taskData.getPromotionId())
                            .compose(getRxLifecycle(ReceiveTaskPopView.this))
                            .subscribe(RxLogger.createSubscriber(json -> onReceiveSuccess(taskData, json),
                                    error -> onReceiveError(error)));
                } else {
                    jumpLanding(ReceiveTaskPopView.this, taskData);
                }
                // Runs right after the request starts or the jump is made, so the click report
                // does not wait for the request's outcome.
                reportMcFromView(ReceiveTaskPopView.this, taskData);
            }

            // 领取成功
            public final void onReceiveSuccess(ReceiveTaskDialogBean.Data taskDialogBean, Object json) {
                if (PatchProxy.isSupport(new Object[]{taskDialogBean, json}, this, changeQuickRedirect, false, "f6f7d1788f20791b4bafcf947c884e33", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{taskDialogBean, json}, this, changeQuickRedirect, false, "f6f7d1788f20791b4bafcf947c884e33");
                    return;
                }

                // The relabel happens just before jumpLanding, which dismisses the pop view; json
                // is not read.
                tvGetTask.setText(getContext().getString(R.string.str_task_received));
                jumpLanding(ReceiveTaskPopView.this, taskDialogBean);
            }
            // 领取失败
            public final void onReceiveError(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ab2852be3cded7bf8b6f48504f7ddbb3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ab2852be3cded7bf8b6f48504f7ddbb3");
                    return;
                }
                // ErrorMessageUtils turns the error into text, shown as a short toast; nothing is
                // dismissed, so the button can be tapped again.
                PckToast.make(getContext(), ErrorMessageUtils.getErrorMessage(error),
                        PckToast.Duration.SHORT).show();
            }
        });

        // Written every time valid data is bound, not on dismiss; TimeUtils.currentTime supplies
        // the stored string.
        AppModule.getKmallPreferences().edit().putString("sp_receive_task_dialog_last_show_time", TimeUtils.currentTime()).apply();
        // One exposure report per bindData call that gets past the null check.
        reportMv(taskData);

    }



    // MC 上报
    private void reportMc(ReceiveTaskDialogBean.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c44d44c530c25f7fd4238aecb819be96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c44d44c530c25f7fd4238aecb819be96");
            return;
        }
        // Both report methods wrap promotion_id in a "custom" map and catch any Throwable, logging
        // it so a reporting failure never breaks the bind or click path.
        try {
            Map<String, Object> params = new HashMap<>();

            params.put("promotion_id", data.getPromotionId());

            Map<String, Object> map = new HashMap<>();
            map.put("custom", params);

            ReportHelper.reportClick(this, "b_kuailv_continuous_order_mc", "page_csu_list", map);
        } catch (Throwable t) {
            LogUtils.logThrowable(t, "ReceiveTaskPopView reportMC error", new Object[0]);
        }
    }

    // 弹框曝光 MV 上报
    private void reportMv(ReceiveTaskDialogBean.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f139947018c1c10da21fb227b3a0897d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f139947018c1c10da21fb227b3a0897d");
            return;
        }
        try {
            Map<String, Object> params = new HashMap<>();

            params.put("promotion_id", data.getPromotionId());

            Map<String, Object> map = new HashMap<>();
            map.put("custom", params);

            ReportHelper.reportView(this, "b_kuailv_continuous_order_mv", "page_csu_list", map);
        } catch (Throwable t) {
            LogUtils.logThrowable(t, "ReceiveTaskPopView reportMV error", new Object[0]);
        }
    }

    private void jumpLandingPageAndDismiss(ReceiveTaskDialogBean.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4117672d0ced33c954b7548c6bdcb52d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4117672d0ced33c954b7548c6bdcb52d");
            return;
        }
        // A null data only logs an error and leaves the pop view open; otherwise Router opens the
        // activity URL with this view's context before the dismiss.
        if (data == null) {
            LogUtils.logError("ReceiveTaskPopView jumpLandingPageAndDismiss data is null", new Object[0]);
            return;
        }
        Router.getInstance().open(this.getContext(), data.getActivityUrl());

        dismiss();
    }

    private LifecycleTransformer getMainAndLifecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "499f4b5ede2f2610367aa8c6aa185c49", 4611686018427387904L)) {
            return (LifecycleTransformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "499f4b5ede2f2610367aa8c6aa185c49");
        }

        // Returns the activity's lifecycle transformer only when the context is a MainActivity;
        // any other context yields null.
        if (getContext() instanceof MainActivity) {
            return ((MainActivity) getContext()).bindToLifecycle();
        }
        return null;
    }

    //  关闭
    public final void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "057c1468107c3d07a637d2f823798dd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "057c1468107c3d07a637d2f823798dd0");
            return;
        }
        // v is not used, and closing sends no report, unlike the close button in
        // BannerPromotionPopupView.
        dismiss();
    }

    /**
     * These static wrappers take the pop view as an argument, so the anonymous click listener can
     * call the private methods through ReceiveTaskPopView.this.
     */
    public static void reportMcFromView(ReceiveTaskPopView v, ReceiveTaskDialogBean.Data taskDialogBean) {
        v.reportMc(taskDialogBean);

    }

    public static void jumpLanding(ReceiveTaskPopView v, ReceiveTaskDialogBean.Data taskDialogBean) {
        v.jumpLandingPageAndDismiss(taskDialogBean);
    }

    public static LifecycleTransformer getRxLifecycle(ReceiveTaskPopView v) {
        return v.getMainAndLifecycle();
    }

}
