/*
 * Shows a list of cancel reasons for one order, lets the user pick one, and submits it. onCreate
 * inflates the layout, binds views, injects the view model and the orderId extra, and builds the
 * list. It then subscribes to the view model's success, reasons and message signals before asking
 * it to load reasons. Loaded reasons go into ReasonsAdapter, which holds the selected index;
 * submit reads that index and sends the matching text with orderId. Success closes the page, and
 * load errors show a reload action that asks for the reasons again.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.presenter.user.OrderCancelReasonViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderCancelReasonList;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.List;

@Route(path = "/mall/page/orderCancelReason", extras = 1)
public class OrderCancelReasonActivity extends BaseActivity {

    public static final String ORDER_ID = "orderId";
    /**
     * Filled from the launch extra by ARouter injection in onCreate, and stays 0 when the extra is
     * absent.
     */
    @Autowired(name = ORDER_ID)
    public long orderId;

    @BindView(R.id.back)
    public ImageButton back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.loadingView)
    public KMallLoadingView loadingView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.submit)
    public Button submit;

    public ReasonsAdapter reasonsAdapter;

    public OrderCancelReasonViewModel orderCancelReasonViewModel;

    public String reason;

    private void bindView() {
        back.setOnClickListener(this::onBackClicked);

        submit.setOnClickListener(this::onSubmitClicked);

        // All three subscriptions are made before loadReasons below, so the handlers are attached
        // when the view model answers.
        orderCancelReasonViewModel.successSignal.d()
            .compose(mainAndLifecycle())
            .subscribe(RxLogger.subscriber(this::onSubmitSucceeded, this::onSubmitFailed));

        orderCancelReasonViewModel.reasonsSignal.d()
            .compose(mainAndLifecycle())
            .subscribe(RxLogger.subscriber(this::onReasonsLoaded, this::onReasonsLoadFailed));

        orderCancelReasonViewModel.messageSignal.d()
            .compose(mainAndLifecycle())
            .subscribe(RxLogger.subscriber(this::onLoadingMessage, this::onLoadingMessageError));

        //加载数据
        orderCancelReasonViewModel.loadReasons();
    }

    private void initUI() {
        title.setText(R.string.cancel_reason);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        reasonsAdapter = new ReasonsAdapter();

        recyclerView.setAdapter(reasonsAdapter);

        // The list stays behind the loading state until reasons arrive or a load fails.
        loadingView.showDefaultLoading();
    }

    private void onBackClicked(View view) {
        finish();
    }


    private void onSubmitClicked(View view) {
        // Nothing is sent while no list has arrived or it is empty: with zero reasons, index 0 is
        // not below size 0, so the method returns; with three reasons, index 2 selects the third
        // text.
        if (reasonsAdapter.reasons == null || reasonsAdapter.selectedPosition >= reasonsAdapter.reasons.size()) {
            return;
        }
        reason = reasonsAdapter.reasons.get(reasonsAdapter.selectedPosition);

        orderCancelReasonViewModel.submitCancelReason(reason, orderId);
    }

    private void onLoadingMessageError(Throwable throwable) {
        loadingView.showMessageWithAction(
            getString(R.string.loading_failure),
            getString(R.string.click_reload),
            this::onRetryLoadError);
    }

    /**
     * The Boolean value is not checked; any emission on the success signal closes the page.
     */
    private void onSubmitSucceeded(Boolean result) {
        finish();
    }

    /**
     * A failed submit keeps the page open and shows a failure text.
     */
    private void onSubmitFailed(Throwable throwable) {
        Toast.makeText(this, getString(R.string.loading_failure), Toast.LENGTH_SHORT).show();
    }

    private void onReasonsLoaded(KMResOrderCancelReasonList.Data data) {
        loadingView.hideLoading();

        List<String> reasons = data.getCancelExcuseList();

        // Replacing the list also resets the selection to the first reason.
        reasonsAdapter.setReasons(reasons);
    }

    private void onReasonsLoadFailed(Throwable throwable) {
        loadingView.showMessageWithAction(
            getString(R.string.loading_failure),
            getString(R.string.click_reload),
            this::onRetryReasons);
    }

    /**
     * A text from the message signal replaces the loading state, with the same reload action as
     * the error cases.
     */
    private void onLoadingMessage(String s) {
        loadingView.showMessageWithAction(s,
            getString(R.string.click_reload),
            this::onRetryMessage
        );
    }


    private void onRetryReasons(View view) {
        orderCancelReasonViewModel.loadReasons();
    }

    private void onRetryLoadError(View view) {
        orderCancelReasonViewModel.loadReasons();
    }

    private void onRetryMessage(View view) {
        orderCancelReasonViewModel.loadReasons();
    }


    /**
     * Order matters here: views must exist before binding, and the view model and orderId are
     * injected before bindView subscribes and loads, so a submit carries the passed id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel_reason);

        ButterKnife.bind(this);

        App.getComponent(this)
            .page()
            .build()
            .inject(this);

        ARouter.getInstance().inject(this);

        initUI();

        bindView();

    }


    /**
     * Single-choice list in which selectedPosition is the one checked row, starting at the first;
     * a selection change rebinds every row so only that row stays checked.
     */
    class ReasonsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public List<String> reasons;
        public int selectedPosition;

        public ReasonsAdapter() {
            selectedPosition = 0;
        }

        @Override
        public int getItemCount() {
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent, R.layout.adapter_order_cancle_reason);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds every holder as VH.
            VH vh = (VH) holder;

            vh.reason.setText(reasons.get(position));

            // The tag is set before setChecked because setChecked can fire the listener left from
            // an earlier bind of this recycled holder. That listener reads the tag, so it sees the
            // new position, which equals selectedPosition when checking, and it changes nothing.
            vh.radioButton.setTag(position); //加一个tag 把位置信息放进去

            if (position == selectedPosition) {
                vh.radioButton.setChecked(true);
            } else {
                vh.radioButton.setChecked(false);
            }

            vh.itemView.setOnClickListener(view -> onReasonClicked(vh, view));

            vh.radioButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onReasonChecked(vh, buttonView, isChecked));
        }

        private void onReasonClicked(VH vh, View view) {

            // For example, with row 0 selected, tapping row 2 sets the index to 2 and refreshes
            // all rows, which unchecks row 0.
            if ((int)(vh.radioButton.getTag()) != selectedPosition) {
                selectedPosition = (int)(vh.radioButton.getTag());
                notifyDataSetChanged();
            }
        }

        private void onReasonChecked(VH vh, CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are ignored; only the newly checked row moves the selection.
            if (!isChecked) {
                return;
            }

            if ((int)(vh.radioButton.getTag()) != selectedPosition) {
                selectedPosition = (int)(vh.radioButton.getTag());
                notifyDataSetChanged();
            }
        }

        public void setReasons(List<String> reasons) {
            this.reasons = reasons;
            this.selectedPosition = 0;
            notifyDataSetChanged();
        }
    }

    class VH extends BaseViewHolder {
        @BindView(R.id.reason)
        public TextView reason;

        @BindView(R.id.reason_select)
        public RadioButton radioButton;


        public VH(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
            ButterKnife.bind(this, this.itemView);
        }
    }
}
