/*
 * A bottom dialog that lets the user pick one loss rate from a two-column grid and passes it to a
 * callback. The caller builds it with a preselected rate and a callback, then calls setLossRates.
 * setLossRates drops nulls and duplicates, shows the dialog only when entries remain, and sets the
 * title. GridAdapter keeps its own copy of the selection: a tap on a cell moves the highlight and
 * calls onRateSelected, which stores the rate on the dialog and enables confirm. Confirm is
 * throttled to one tap per second; it dismisses the dialog and passes the stored rate to the
 * callback, while the close icon only dismisses. The view fields are filled by
 * AfterSaleLossRatioDialog_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.lossratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.CompareUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleLossRateData;
import com.priratia.xgfe.android.kmall.aftersale.widget.DrawableDividerDecoration;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The overrides below tell BaseDialog which layout, animation style, gravity and height to use.
 */
public class AfterSaleLossRatioDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_title)
    public TextView titleTV;
    @BindView(R.id.imgClose)
    public ImageView imgClose;
    @BindView(R.id.vRecyclerView)
    public RecyclerView vRecyclerView;
    @BindView(R.id.tvConfirm)
    public TextView tvConfirm;

    /**
     * The rate that confirm will deliver. It starts as the constructor argument and is replaced by
     * each grid tap.
     */
    public AfterSaleLossRateData selectedRate;
    public Action1<AfterSaleLossRateData> callback;

    /**
     * Only stores the arguments; no view is touched here.
     */
    public AfterSaleLossRatioDialog(final Context context, final AfterSaleLossRateData selectedRate, final Action1<AfterSaleLossRateData> callback) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, selectedRate, callback}, this, changeQuickRedirect, false, "56c256f7d59ab053af1975607ecceed1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, selectedRate, callback}, this, changeQuickRedirect, false, "56c256f7d59ab053af1975607ecceed1");
            return;
        }
        this.selectedRate = selectedRate;
        this.callback = callback;
    }

    public final void onCloseClicked(final Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "5eeaa2a6fe7035847be8c643b8091895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "5eeaa2a6fe7035847be8c643b8091895");
            return;
        }
        dismiss();
    }

    @Override
    public void initViews() {
        ClickUtils.setOnClick(imgClose, RxLogger.safeClickAction(v -> onCloseClicked(v)));

        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap reaches onConfirmClicked only once.
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).compose(RxSchedulers.applySchedulers()).subscribe(RxLogger.safeAction(v -> onConfirmClicked(v)));
    }

    public final void onConfirmClicked(final Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "1b04561727aacd1503fde1f7df31044f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "1b04561727aacd1503fde1f7df31044f");
            return;
        }
        // Without both a rate and a callback the tap does nothing and the dialog stays open.
        // Otherwise the dialog is dismissed before the callback runs.
        if (callback != null && selectedRate != null) {
            dismiss();
            callback.call(selectedRate);
        }
    }

    @Override
    public int getDialogHeight() {
        return getDefaultHeight();
    }

    /**
     * lossType only affects the title. Example: five entries, one null and two equal, leave three
     * cells, and lossType "X" makes the title the please_select text followed by X.
     */
    public void setLossRates(final List<AfterSaleLossRateData> lossRateDatas, String lossType) {
        if (PatchProxy.isSupport(new Object[]{lossRateDatas, lossType}, this, changeQuickRedirect, false, "a5c024ccfe19f1280348c42bf49d2eab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{lossRateDatas, lossType}, this, changeQuickRedirect, false, "a5c024ccfe19f1280348c42bf49d2eab");
            return;
        }
        // Stream.ofNullable turns a null list into an empty stream. distinct() relies on
        // AfterSaleLossRateData equality.
        List<AfterSaleLossRateData> validLossRateList = Stream.ofNullable(lossRateDatas).filter(data -> data != null).distinct().collect(Collectors.toList());
        // With no entries left, the dialog is not shown, but the title below is still set.
        if (CollectionUtils.isNotEmpty(validLossRateList)) {
            show();

            // Confirm starts enabled only when the preselected rate matches an entry. This check
            // uses the filtered list, so null entries never reach isSelectedRate. Otherwise confirm
            // waits for a tap (onRateSelected).
            tvConfirm.setEnabled(isAnyRateEnabled(validLossRateList));

            // The adapter receives the dialog's current selection, so the matching cell starts
            // highlighted.
            GridAdapter gridAdapter = new GridAdapter(selectedRate, validLossRateList, this::onRateSelected);
            // 2 is the column count of the grid.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            vRecyclerView.setLayoutManager(layoutManager);
            vRecyclerView.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.shape_transparent_divider_10));
            vRecyclerView.setAdapter(gridAdapter);
        }

        String title = TextUtils.isEmpty(lossType) ? getContext().getString(R.string.please_select_loss_ratio) : getContext().getString(R.string.please_select) + lossType;
        titleTV.setText(title);
    }

    /**
     * Grid callback. The adapter only passes rates it read from a cell's tag and checked with
     * instanceof, so the value here is non-null and confirm can be enabled.
     */
    public final void onRateSelected(final AfterSaleLossRateData selectedRate) {
        if (PatchProxy.isSupport(new Object[]{selectedRate}, this, changeQuickRedirect, false, "522835f6becc593064080e0f11bf7629", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selectedRate}, this, changeQuickRedirect, false, "522835f6becc593064080e0f11bf7629");
            return;
        }
        this.selectedRate = selectedRate;
        tvConfirm.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_after_sale_loss_ratio;
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 损耗比例选择网格Adapter
     */
    private static class GridAdapter extends RecyclerView.Adapter<GridItemHolder> implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A copy of the list passed in, so later changes to the caller's list do not alter the
         * grid.
         */
        public List<AfterSaleLossRateData> rateList;
        /**
         * Kept apart from the dialog's field. onClick updates this one directly and the dialog's
         * one through listener.
         */
        public AfterSaleLossRateData selectedRate;
        public Action1<AfterSaleLossRateData> listener;

        public GridAdapter(final AfterSaleLossRateData selectedRate, @NonNull final List<AfterSaleLossRateData> rateList,
                    final Action1<AfterSaleLossRateData> listener) {
            if (PatchProxy.isSupport(new Object[]{selectedRate, rateList, listener}, this, changeQuickRedirect, false, "296b0df0321bd8aeafacf4733fbc2ef6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{selectedRate, rateList, listener}, this, changeQuickRedirect, false, "296b0df0321bd8aeafacf4733fbc2ef6");
                return;
            }
            this.rateList = new ArrayList<>();
            this.selectedRate = selectedRate;
            this.rateList.clear();
            this.rateList.addAll(rateList);
            this.listener = listener;
        }

        @SuppressLint("TypeForceCastDetector")
        @NonNull
        @Override
        public GridItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "621cad5e923dce0bca645cdd61adf801", 4611686018427387904L)) {
                return (GridItemHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "621cad5e923dce0bca645cdd61adf801");
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_after_sale_loss_ratio_grid_item, parent, false);
            return new GridItemHolder((TextView) itemView);
        }

        @SuppressLint({"TypeForceCastDetector", "ViewClickListenerDetector"})
        @Override
        public void onBindViewHolder(@NonNull final GridItemHolder holder, final int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "fa7e2c84b1747bda1c4f242815319698", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "fa7e2c84b1747bda1c4f242815319698");
                return;
            }
            // data can be null here. Such a cell gets a null tag, so onClick ignores taps on it.
            AfterSaleLossRateData data = CollectionUtils.getOrDefault(rateList, position, null);

            TextView tv = (TextView) holder.itemView;
            tv.setOnClickListener(this);
            // The tag carries the rate, so the one shared onClick can tell which cell was tapped.
            tv.setTag(data);

            // Only the cell equal to selectedRate gets the selected state that marks the
            // highlight.
            tv.setSelected(CompareUtils.isEqual(selectedRate, data));
            if (data != null) {
                tv.setText(data.lossDesc);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e32242c87384bfd1e6ed9c9cdac8357", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e32242c87384bfd1e6ed9c9cdac8357");
            }
            return rateList.size();
        }

        @Override
        public void onClick(final View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bc90cef8781b69eab0d3464a3a222431", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bc90cef8781b69eab0d3464a3a222431");
                return;
            }
            // Ignores any view whose tag is not a rate, including a null tag.
            if (v.getTag() instanceof AfterSaleLossRateData) {
                selectedRate = (AfterSaleLossRateData) v.getTag();

                // Rebinds every cell, so the old highlight clears and the new one appears.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.call(selectedRate);
                }
            }
        }
    }

    /**
     * Has no fields of its own; the cell is the TextView itself, read back through itemView.
     */
    private static class GridItemHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public GridItemHolder(final TextView itemView) {
            super(itemView);
        }
    }

    /**
     * True when any entry equals the current selection. Example: a selection equal to the second
     * of three entries gives true, and a selection absent from the list gives false.
     */
    private boolean isAnyRateEnabled(@NonNull final List<AfterSaleLossRateData> lossRateList) {
        if (PatchProxy.isSupport(new Object[]{lossRateList}, this, changeQuickRedirect, false, "af4d5c321928f0330a1fa5d8edb7d477", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{lossRateList}, this, changeQuickRedirect, false, "af4d5c321928f0330a1fa5d8edb7d477");
        }
        return Stream.ofNullable(lossRateList).anyMatch(this::isSelectedRate);
    }

    /**
     * Compares rate against the dialog's selectedRate, in that order.
     */
    public final boolean isSelectedRate(final AfterSaleLossRateData rate) {
        if (PatchProxy.isSupport(new Object[]{rate}, this, changeQuickRedirect, false, "4139d9984ee260711eb77105d955031d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{rate}, this, changeQuickRedirect, false, "4139d9984ee260711eb77105d955031d");
        }
        return CompareUtils.isEqual(rate, selectedRate);
    }
}
