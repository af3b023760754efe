/*
 * Shows a bottom-anchored dialog that lists choices of type T, lets the user pick one and hands
 * the pick to a callback on confirm. The caller supplies a default pick and the callback in the
 * constructor, may store a title id for initViews to read, then calls setItems, which shows the
 * dialog and fills vItemsContainer with one row per non-null item separated by dividers. Tapping a
 * row goes through markSelected, which moves the selected state, enables confirm and takes
 * selected from the row's tag. Confirm, throttled to one click per second, dismisses and passes
 * selected to onConfirm. Every method except setTitle, onItemClick and getGravity first checks
 * PatchProxy for a registered replacement.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.CompareUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleChooseInterface;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AfterSaleChooseDialog<T extends AfterSaleChooseInterface> extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.imgClose)
    public ImageView imgClose;
    /**
     * Called with the chosen item only from onConfirmClick, and only when both it and selected are
     * non-null.
     */
    public Action1<T> onConfirm;

    @BindView(R.id.vItemsContainer)
    public LinearLayout vItemsContainer;
    /**
     * Read once in initViews; stays 0 unless setTitle is called.
     */
    public int titleResId;
    /**
     * Current pick: starts as the constructor's default, is replaced by setItems and then by
     * markSelected; while null, confirm does nothing.
     */
    public T selected;
    /**
     * Row currently in the selected state, kept so markSelected can clear it when another row is
     * picked; null until a row is marked.
     */
    public View selectedView;

    @BindView(R.id.tvConfirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public AfterSaleChooseDialog(Context context, @Nullable T defSelected, @NonNull Action1<T> onConfirm) {
        super(context);
        Object[] objArr = {context, defSelected, onConfirm};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        // With a registered replacement the constructor returns before storing the default pick
        // and callback, so both fields stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6476fdd7665f59ebc8af73cc5728253f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6476fdd7665f59ebc8af73cc5728253f");
            return;
        }
        this.selected = defSelected;
        this.onConfirm = onConfirm;
    }

    /**
     * Closes without calling onConfirm, so the current pick is not delivered.
     */
    public final void onCloseClick(Void v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7352bc78bae1e3b8e28dc887c80fe97c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7352bc78bae1e3b8e28dc887c80fe97c");
        } else {
            dismiss();
        }
    }

    @Override // com.priratia.xgfe.android.kmall.utils.widget.BaseDialog
    public void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "909f846f9e03d104df3e7d69ad477922", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "909f846f9e03d104df3e7d69ad477922");
            return;
        }
        ClickUtils.bindClick(this.imgClose, RxLogger.wrapAction(this::onCloseClick));

        // throttleFirst passes only the first confirm tap in each one-second window: taps at 0.0
        // s, 0.4 s and 1.2 s reach onConfirmClick at 0.0 s and 1.2 s only.
        RxView.clicks(this.tvConfirm).throttleFirst(1, TimeUnit.SECONDS).compose(RxSchedulers.applySchedulers()).subscribe(RxLogger.wrapAction(this::onConfirmClick));
        // Shows the id stored by setTitle, so setTitle has an effect only if called before this
        // method runs.
        this.tvTitle.setText(this.titleResId);
    }

    public final void onConfirmClick(Void v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d2b289a0d3369679cd01b344a854b83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d2b289a0d3369679cd01b344a854b83");
        } else if (this.onConfirm != null && this.selected != null) {
            // Reached only when an item is chosen and a callback exists; the dialog is dismissed
            // first and the callback then runs with the same selected value.
            dismiss();
            this.onConfirm.call(this.selected);
        }
    }

    @Override // com.priratia.xgfe.android.kmall.utils.widget.BaseDialog
    public int getDialogHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "862f0b68cde9be066747afa8c7336a78", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "862f0b68cde9be066747afa8c7336a78")).intValue();
        }
        return getDefaultHeight();
    }

    /**
     * Overrides Dialog.setTitle(int) to keep the id instead of setting the window title; initViews
     * later puts it into tvTitle.
     */
    @Override
    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setItems(T selected, List<T> items) {
        Object[] objArr = {selected, items};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b91853ad9474ec63975c71283926517e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b91853ad9474ec63975c71283926517e");
            return;
        }
        // The pick is replaced even when items is empty or null; only a non-empty list shows the
        // dialog and builds the rows.
        this.selected = selected;
        if (CollectionUtils.isNotEmpty(items)) {
            // show() runs before the rows are added, so vItemsContainer must be bound once show()
            // returns.
            show();
            addItemViews(items);
        }
    }

    private void addItemViews(@NonNull List<T> reasonChooses) {
        Object[] objArr = {reasonChooses};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62101612ce146566e9f8e1df81206bf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62101612ce146566e9f8e1df81206bf6");
            return;
        }
        // Clearing first lets repeated setItems calls rebuild the rows instead of stacking new
        // rows and dividers onto old ones.
        this.vItemsContainer.removeAllViews();
        // Nulls are dropped before indexing, so indices stay consecutive: for [A, null, B] the
        // pairs are (0, A) and (1, B), giving A, divider, B with no extra divider for the null.
        Stream.of(reasonChooses).filter(choice -> choice != null).indexed().forEach(pair -> addItemView(pair.getFirst(), pair.getSecond()));
    }

    public final void addItemView(int index, AfterSaleChooseInterface reasonChoose) {
        Object[] objArr = {Integer.valueOf(index), reasonChoose};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5969e13e35c26b0b755f13bd939e350d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5969e13e35c26b0b755f13bd939e350d");
            return;
        }
        // every item after the first is preceded by a divider
        if (index != 0) {
            this.vItemsContainer.addView(createDivider());
        }
        // The cast to T is unchecked; within this class the item comes from the List<T> given to
        // addItemViews.
        this.vItemsContainer.addView(createItemView((T) reasonChoose));
    }

    @SuppressLint({"TypeForceCastDetector"})
    private void markSelected(@NonNull View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7563964b1d186b5532db8f6d05adc47a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7563964b1d186b5532db8f6d05adc47a");
            return;
        }
        // Any marked row enables confirm, including one marked while rows are built because it
        // matches the current pick.
        this.tvConfirm.setEnabled(true);
        // Clearing the previous row keeps at most one row marked through this method in the
        // selected state.
        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
        }
        this.selectedView = v;
        this.selectedView.setSelected(true);
        // The item comes from the tag set in createItemView; a view without such a tag still takes
        // the selected state but leaves selected unchanged.
        Object selected = this.selectedView.getTag(R.id.tag_after_sale_selected_reason);
        if (selected instanceof AfterSaleChooseInterface) {
            this.selected = (T) selected;
        }
    }

    @SuppressLint({"ViewClickListenerDetector"})
    private View createItemView(@NonNull T chooseInterface) {
        Object[] objArr = {chooseInterface};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3654f1e123fe81e741e2fec386bcf63c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3654f1e123fe81e741e2fec386bcf63c");
        }
        // Inflated with the container as parent for layout params but not attached; addItemView
        // adds it after any divider.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_after_sale_choose_item, this.vItemsContainer, false);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        tvDesc.setText(chooseInterface.getChooseText());
        // The tag carries the item so markSelected can recover it from the clicked view.
        itemView.setTag(R.id.tag_after_sale_selected_reason, chooseInterface);
        itemView.setOnClickListener(this::onItemClick);
        // A row whose item matches the current pick by CompareUtils.isEqual is marked as soon as
        // it is built, which also enables confirm and records it as selectedView.
        if (CompareUtils.isEqual(chooseInterface, this.selected)) {
            markSelected(itemView);
        }
        return itemView;
    }

    /**
     * Has no patch check of its own; markSelected still performs one.
     */
    public final void onItemClick(View v) {
        markSelected(v);
    }

    private View createDivider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eaaf76365d781e877cfc551646635479", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eaaf76365d781e877cfc551646635479");
        }
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0d000000));
        // A full-width line one pixel high.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(param);
        return divider;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.widget.BaseDialog
    public int getLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b370bc04c0bdfa9f02e2e1739828ab60", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b370bc04c0bdfa9f02e2e1739828ab60")).intValue();
        }
        return R.layout.dialog_after_sale_choose;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.widget.BaseDialog
    public int getAnimStyle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3c3ef6c32f1f7522550b7b36e65adae", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3c3ef6c32f1f7522550b7b36e65adae")).intValue();
        }
        return R.style.BottomDialogAnimStyle;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.widget.BaseDialog
    public int getGravity() {
        // Anchors the dialog at the bottom of its window; unlike the other overrides, no patch
        // check is made here.
        return Gravity.BOTTOM;
    }
}
