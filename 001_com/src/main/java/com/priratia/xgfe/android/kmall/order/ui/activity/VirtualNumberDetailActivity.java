/*
 * Shows a title and an HTML description fetched through VirtualNumberViewModel, using a loading
 * view for the loading, empty and error states. onCreate finds the views, shows loading, asks the
 * view model to load, and subscribes to its detail and error subjects for the activity's
 * lifecycle. Results go to bindData and failures go to showError, whose reload action calls
 * loadData again. On API 21 and above it also tints the status bar.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.order.viewmodel.VirtualNumberViewModel;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResVirtualNumberDetail;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.lint.utils.ClickLintUtils;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/virtualnumber/rule")
public class VirtualNumberDetailActivity extends BaseActivity {

    public TextView titleView;
    public KMallLoadingView loadingView;
    public TextView descView;
    public VirtualNumberViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("FlowCheckTag:VirtualNumberDetailActivity");

        setContentView(R.layout.activity_virtual_number_detail);
        ActivityRouter.getInstance().inject(this);
        // The view model comes from BaseActivity's getViewModel; its subjects are the only channel
        // that delivers results to this screen.
        viewModel = getViewModel(VirtualNumberViewModel.class);
        titleView = findViewById(R.id.title);
        ImageButton backBtn = findViewById(R.id.back);
        loadingView = findViewById(R.id.view_loading);
        descView = findViewById(R.id.tv_desc);
        ClickLintUtils.setOnClick(backBtn, RxLogger.wrap(aVoid -> onBackClick()));

        loadingView.hide();
        loadingView.showLoading();
        viewModel.loadData();
        observeData();
        applyStatusBarStyle();
    }

    private void observeData() {
        // bindToLifecycle ends both subscriptions with the activity, so the callbacks stop
        // touching the views once it is gone.
        viewModel.detailSubject
                 .asObservable()
                 .compose(bindToLifecycle())
                 .subscribe(RxLogger.wrap(data -> bindData(data)));

        viewModel.errorSubject
                 .asObservable()
                 .compose(bindToLifecycle())
                 .subscribe(RxLogger.wrap(message -> showError(message)));
    }

    /**
     * The loading view is hidden first, so a later empty state replaces the spinner; the title is
     * only overwritten when non-empty, keeping the layout's text otherwise.
     */
    private void bindData(KMResVirtualNumberDetail.Data data) {
        loadingView.hide();
        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        }
        // An empty description shows the empty state instead of leaving a blank page.
        if (TextUtils.isEmpty(data.getDesc())) {
            loadingView.showEmpty("没有描述", "数据为空");
        } else {
            UiUtils.setHtmlTextNoLink(descView, data.getDesc());
        }
    }

    private void showError(String message) {
        // The retry only calls loadData; its new result or error arrives through the subscriptions
        // made in observeData, so no resubscribe is needed.
        loadingView.showMessageWithAction(message,"重新加载", view -> viewModel.loadData());
    }

    private void onBackClick() {
        finish();
    }

    private void applyStatusBarStyle() {
        // setStatusBarColor exists only from API 21, and the colour only applies when the window
        // draws the system bar backgrounds; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_fff9f0));
        }
    }
}
