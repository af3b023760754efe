/*
 * Shows the cancellation reasons for one order, lets the user pick one and submits it with the
 * order id. onCreate binds the views, gets the OrderCancelReasonViewModel, injects orderId from
 * the Intent and builds the list. It then subscribes to the view model's reasons, submit and error
 * streams before asking it to load. Loaded reasons go to the inner ReasonAdapter, which keeps the
 * selected index that the submit button reads back to get the reason text. Load failures show a
 * message with a retry that reloads, and a submit result closes the page.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderCancelReasonViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderCancelReasonList;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.List;

/**
 * Registered with the router under this path, and the route is marked as needing login.
 */
@Route(path = "/mall/page/orderCancelReason", needLogin = true)
public class OrderCancelReasonActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the "orderId" Intent extra during onCreate and sent with the chosen reason on
     * submit.
     */
    @ParamInject(key = "orderId")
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
    public ReasonAdapter adapter;
    public OrderCancelReasonViewModel viewModel;
    /**
     * Holds the reason text taken from the adapter at the last submit click.
     */
    public String selectedReason;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("FlowCheckTag:OrderCancelReasonActivity");
        setContentView(R.layout.activity_order_cancel_reason);
        // Must run after setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        viewModel = obtainViewModel(OrderCancelReasonViewModel.class);
        // Injection has to happen before bindEvents, because a submit sends orderId.
        ActivityRouter.getInstance().inject(this);
        // The adapter is created here, before bindEvents starts the load, because onReasonsLoaded
        // writes into it.
        setupViews();
        bindEvents();
    }

    private void setupViews() {
        title.setText(R.string.cancel_reason);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReasonAdapter();
        recyclerView.setAdapter(adapter);
        // The loading state stays up until onReasonsLoaded hides it or an error handler replaces
        // it with a message.
        loadingView.showLoading();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindEvents() {
        // When a redirect is active, nothing below runs: no listeners are set and no load is
        // started.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f62fe6dda4ad111e24215bf0f4a4468e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f62fe6dda4ad111e24215bf0f4a4468e");
            return;
        }
        back.setOnClickListener(this::onBackClick);
        ClickLintUtils.setClickAction(submit, RxLogger.wrapAction(this::onSubmitClick));

        // bindToLifecycle ties each subscription to this activity's lifecycle. Each stream has its
        // own success and error handler.
        viewModel.reasonsSubject.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapSubscriber(this::onReasonsLoaded, this::onReasonsLoadError));
        viewModel.submitSubject.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapSubscriber(this::onSubmitResult, this::onSubmitError));

        // errorSubject carries message strings, which showLoadError displays. A failure of the
        // stream itself goes to onViewModelError.
        viewModel.errorSubject.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapSubscriber(this::showLoadError, this::onViewModelError));

        // The first load starts only after all three subscriptions exist, so its result and any
        // error have a handler.
        viewModel.loadCancelReasons();
    }

    public final void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7988f97f65e319e1dca9ca7f70e8dcf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7988f97f65e319e1dca9ca7f70e8dcf8");
            return;
        }
        finish();
    }

    public final void onSubmitClick(Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "769b0da00d31018990acbc4daab7b37d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "769b0da00d31018990acbc4daab7b37d");
            return;
        }
        // Relies on the reasons having loaded with at least one entry. selectedPosition is 0 after
        // every load unless the user picked another row.
        selectedReason = adapter.reasons.get(adapter.selectedPosition);
        viewModel.submitCancelReason(selectedReason, orderId);
    }

    /**
     * The Boolean is never examined, so any value on submitSubject closes the page.
     */
    public final void onSubmitResult(Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "0c4589d4a88f4bc8fb30e826abe51755", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "0c4589d4a88f4bc8fb30e826abe51755");
            return;
        }
        finish();
    }

    public final void onSubmitError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "0b3b7669c7b0a2b67e1bc451da2630dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "0b3b7669c7b0a2b67e1bc451da2630dd");
            return;
        }
        // The page stays open when the submit fails, and a failure text is shown.
        Toast.makeText(this, getString(R.string.loading_failure), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null list from getCancelExcuseList leaves the adapter showing zero rows.
     */
    public final void onReasonsLoaded(KMResOrderCancelReasonList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ba1a09a41c80197bd7aa6a5627a9f349", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ba1a09a41c80197bd7aa6a5627a9f349");
            return;
        }
        loadingView.hide();
        List<String> cancelExcuseList = data.getCancelExcuseList();
        adapter.setReasons(cancelExcuseList);
    }

    public final void onReasonsLoadError(Throwable ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "81f29f8005cc6a2da34a297bc6581345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "81f29f8005cc6a2da34a297bc6581345");
            return;
        }
        // The retry action calls loadCancelReasons again. The list is replaced only when a later
        // load succeeds.
        loadingView.showMessageWithAction(getString(R.string.loading_failure), getString(R.string.click_reload), this::onReasonsRetryClick);
    }

    public final void onReasonsRetryClick(View an) {
        if (PatchProxy.isSupport(new Object[]{an}, this, changeQuickRedirect, false, "41539e9a11d5c9a6bc026e4aa60281b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{an}, this, changeQuickRedirect, false, "41539e9a11d5c9a6bc026e4aa60281b1");
            return;
        }
        viewModel.loadCancelReasons();
    }

    public final void showLoadError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "3c0143c7e4f21fbc9883c40291b8e138", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "3c0143c7e4f21fbc9883c40291b8e138");
            return;
        }
        // Unlike the other error handlers, this shows the message text that the view model sent.
        loadingView.showMessageWithAction(msg, getString(R.string.click_reload), this::onLoadErrorRetryClick);
    }

    public final void onLoadErrorRetryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5db963e99266691657fa7f7c4f22ddb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5db963e99266691657fa7f7c4f22ddb1");
            return;
        }
        viewModel.loadCancelReasons();
    }

    /**
     * Reached only when the error stream itself fails. It shows the generic failure text with the
     * same reload action.
     */
    public final void onViewModelError(Throwable ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "6637742975be8b5f03926ee8dd3aaea6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "6637742975be8b5f03926ee8dd3aaea6");
            return;
        }
        loadingView.showMessageWithAction(getString(R.string.loading_failure), getString(R.string.click_reload), this::onViewModelErrorRetryClick);
    }

    public final void onViewModelErrorRetryClick(View anEvent) {
        if (PatchProxy.isSupport(new Object[]{anEvent}, this, changeQuickRedirect, false, "c16d911fb2cb50be43823a057087e8bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{anEvent}, this, changeQuickRedirect, false, "c16d911fb2cb50be43823a057087e8bb");
            return;
        }
        viewModel.loadCancelReasons();
    }


    /**
     * Single-choice list over reasons. selectedPosition is the one row drawn as checked. A row tap
     * or a radio check moves it and redraws every row, so at most one button appears checked.
     */
    class ReasonAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> reasons;
        public int selectedPosition;

        public ReasonAdapter() {
            if (PatchProxy.isSupport(new Object[]{OrderCancelReasonActivity.this}, this, changeQuickRedirect, false, "3b01b14a698a1e1cc081449751bfbee7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{OrderCancelReasonActivity.this}, this, changeQuickRedirect, false, "3b01b14a698a1e1cc081449751bfbee7");
                return;
            }
            // Starts at 0 so the first row is preselected once reasons arrive.
            selectedPosition = 0;

        }

        public void setReasons(List<String> reasons) {
            if (PatchProxy.isSupport(new Object[]{reasons}, this, changeQuickRedirect, false, "1ea08185240db6c62f0fde9bdac3f083", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{reasons}, this, changeQuickRedirect, false, "1ea08185240db6c62f0fde9bdac3f083");
                return;
            }
            this.reasons = reasons;
            // The selection goes back to 0 on every new list, so a selection from an earlier,
            // longer list cannot point past the new end.
            selectedPosition = 0;
            OrderCancelReasonActivity.ReasonAdapter.this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder comes from newViewHolder, so the cast to BaseViewHolder and later to VH
            // holds.
            bindReason((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Before the first load, reasons is null, so the list is empty.
            return reasons == null ? 0 : reasons.size();
        }

        @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
        public void bindReason(BaseViewHolder holder, int position) {
            VH h = (VH) holder;
            h.reason.setText(reasons.get(position));
            // The tag records which row this recycled holder shows now. The click handlers read it
            // instead of a captured position.
            h.radioButton.setTag(position);
            // Both branches are needed because a recycled holder may still show the checked state
            // of the row it held before.
            if (position == selectedPosition) {
                // The tag is set before setChecked. A listener left from an earlier bind that
                // fires here therefore sees a tag equal to selectedPosition and returns without
                // another redraw.
                h.radioButton.setChecked(true);
            } else {
                h.radioButton.setChecked(false);
            }
            // Both listeners are attached again on every bind and capture this holder, so they act
            // on the row it shows now.
            ClickLintUtils.setClickAction(h.itemView, RxLogger.wrapAction((Void ignored) -> onItemClick(h, ignored)));
            h.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onReasonCheckedChanged(h, buttonView, isChecked));
        }

        public final void onItemClick(VH h, Void ignored) {
            if (PatchProxy.isSupport(new Object[]{h, ignored}, this, changeQuickRedirect, false, "3a3d7cada5022670d2caf285b28c8e02", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{h, ignored}, this, changeQuickRedirect, false, "3a3d7cada5022670d2caf285b28c8e02");
                return;
            }
            // Tapping the row that is already selected does nothing, which avoids a needless
            // redraw.
            if ((int) h.radioButton.getTag() == selectedPosition) {
                return;
            }
            // Example: row 0 is selected and the user taps row 2. selectedPosition becomes 2, and
            // notifyDataSetChanged rebinds all rows, so row 0 turns unchecked and row 2 checked.
            selectedPosition = (int) h.radioButton.getTag();
            notifyDataSetChanged();
        }

        public final void onReasonCheckedChanged(VH h, CompoundButton buttonView, boolean isChecked) {
            if (PatchProxy.isSupport(new Object[]{h, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0917d117b54bf0024cf6698f61269798", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{h, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0917d117b54bf0024cf6698f61269798");
                return;
            }
            // Only a change to checked moves the selection. Unchecks come from the rebind itself
            // and are ignored.
            if (isChecked) {
                if ((int) h.radioButton.getTag() == selectedPosition) {
                    return;
                }
                selectedPosition = (int) h.radioButton.getTag();
                notifyDataSetChanged();
            }
        }

        public VH newViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "f01693e0e542e0b41a8c69a6528afd14", 4611686018427387904L)) {
                return (OrderCancelReasonActivity.VH) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "f01693e0e542e0b41a8c69a6528afd14");
            }
            // viewType is not used: every row inflates the same layout.
            return new VH(parent, R.layout.adapter_order_cancle_reason);
        }
    }

    /**
     * Holder for one reason row. Its reason and radioButton fields are filled by ButterKnife from
     * the inflated item view.
     */
    class VH extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.reason)
        public TextView reason;
        @BindView(R.id.reason_select)
        public RadioButton radioButton;

        public VH(ViewGroup viewGroup, @LayoutRes int layoutRes) {
            super(viewGroup, layoutRes);
            // The guard comes after super, so itemView exists even when a redirect is active. In
            // that case the two fields stay unbound.
            if (PatchProxy.isSupport(new Object[]{OrderCancelReasonActivity.this, viewGroup, new Integer(layoutRes)}, this, changeQuickRedirect, false, "04b2ffb48707d5600adf0228d9abafe0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{OrderCancelReasonActivity.this, viewGroup, new Integer(layoutRes)}, this, changeQuickRedirect, false, "04b2ffb48707d5600adf0228d9abafe0");
                return;
            }
            ButterKnife.bind(this, itemView);
        }
    }
}
