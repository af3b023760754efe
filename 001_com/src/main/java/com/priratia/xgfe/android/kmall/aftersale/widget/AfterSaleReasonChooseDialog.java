/*
 * Shows a bottom dialog for choosing an after-sale reason from a two-level list: groups
 * (AfterSaleReasonDataNew), each holding reasons (AfterSaleReasonData). setData stores the list
 * and the earlier choice and shows the dialog. It then opens that choice's group directly when the
 * choice is valid, and otherwise shows the group list. A row tap runs through onItemClick into
 * onItemSelected. A group row records its index and redraws the container with that group's
 * reasons. A reason row dismisses the dialog and hands the reason to the callback. firstPosition,
 * secondPosition and selectedReason are shared by all these methods and decide which rows are
 * drawn as selected.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.CompareUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleChooseInterface;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleReasonData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleReasonDataNew;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AfterSaleReasonChooseDialog extends BaseDialog {
    /**
     * Every method below starts with a PatchProxy.isSupport check against this static. When that
     * check succeeds, the call goes to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the reason chosen at the second level, or null. Its pairPosition feeds the two index
     * fields, and createItemView marks any row whose item equals it.
     */
    public AfterSaleReasonData selectedReason;
    /**
     * Receives the picked reason after the dialog has been dismissed; onItemSelected skips both
     * steps when this is null.
     */
    public Action1<AfterSaleReasonData> callback;

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.imgClose)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.vItemsContainer)
    public LinearLayout vItemsContainer;

    /**
     * This is the index into the full reasonList of the group being shown, or -1 when no group is
     * chosen.
     */
    public int firstPosition;
    /**
     * This is compared with row numbers counted after reasons with empty names are dropped, not
     * with indexes in the group's own list; -1 marks no row.
     */
    public int secondPosition;

    /**
     * setTitle stores this value and initViews writes it to tvTitle.
     */
    public int titleRes;
    public List<AfterSaleReasonDataNew> reasonList;
    /**
     * This is the row last marked by a tap, kept so that the next tap can clear its mark.
     */
    public View selectedView;

    public AfterSaleReasonChooseDialog(Context context, @Nullable AfterSaleReasonData selectedReason, @NonNull Action1<AfterSaleReasonData> callback) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, selectedReason, callback}, this, changeQuickRedirect, false, "22367570d37509f5cc2bafa8e0d714f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, selectedReason, callback}, this, changeQuickRedirect, false, "22367570d37509f5cc2bafa8e0d714f3");
            return;
        }
        // setData only clears and refills this list and never replaces it, so the indexOf calls
        // further down always search the same list.
        reasonList = new ArrayList<>();
        this.selectedReason = selectedReason;
        this.callback = callback;
    }

    /**
     * For example, a selectedReason whose pairPosition is (2, 1), with reasonId 5 and a name,
     * gives firstPosition 2 and secondPosition 1, and the dialog opens on group 2 with its second
     * drawn row selected. A null selectedReason sets both indexes to -1 and shows the group list.
     */
    public void setData(@Nullable AfterSaleReasonData selectedReason, @NonNull List<AfterSaleReasonDataNew> list) {
        if (PatchProxy.isSupport(new Object[]{selectedReason, list}, this, changeQuickRedirect, false, "b1e50dc3b243078066e08943d079a4a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selectedReason, list}, this, changeQuickRedirect, false, "b1e50dc3b243078066e08943d079a4a0");
            return;
        }
        this.selectedReason = selectedReason;
        reasonList.clear();
        // The elements are copied into the dialog's own list, so later adding or removing in the
        // caller's list does not change the rows.
        reasonList.addAll(list);

        firstPosition = selectedReason != null ? selectedReason.pairPosition.first : -1;
        secondPosition = selectedReason != null ? selectedReason.pairPosition.second : -1;

        // The dialog is shown before either level is drawn; both level methods write into imgBack,
        // tvTitle and vItemsContainer.
        show();
        if (hasValidSelection()) {
            showSecondLevel();
        } else {
            showFirstLevel();
        }
    }

    /**
     * Returns true only for a non-null reason with reasonId above 0 and a non-empty name. A reason
     * with reasonId 0 therefore opens the group list, even when its pairPosition is set.
     */
    private boolean hasValidSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c96984e88dddd524a5357a04300b6e7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c96984e88dddd524a5357a04300b6e7");
        }
        return selectedReason != null && selectedReason.reasonId > 0 && !TextUtils.isEmpty(selectedReason.reasonName);
    }

    /**
     * An empty list is only logged, and the dialog keeps what it showed before. Otherwise the back
     * arrow is hidden but still takes its space (INVISIBLE, not GONE), the fixed title is set, and
     * the groups are listed.
     */
    private void showFirstLevel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba0fa5116111050d90830141593ec330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba0fa5116111050d90830141593ec330");
            return;
        }
        if (!CollectionUtils.isNotEmpty(reasonList)) {
            AppLogger.log("AfterSaleReasonChooseDialog handleFirstReasonView data error");
            return;
        }
        imgBack.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.choose_the_reasons_for_your_application);
        showFirstReasons(reasonList);
    }

    /**
     * Makes the back arrow visible and shows the group at firstPosition. When firstPosition is out
     * of range (for example -1), only the arrow changes and the title and rows stay as they were.
     * A null group is logged; a null secondReasonList leaves the earlier rows in place.
     */
    private void showSecondLevel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "315003bed191da5e384e1d43ce71de7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "315003bed191da5e384e1d43ce71de7d");
            return;
        }
        if (!CollectionUtils.isNotEmpty(reasonList)) {
            AppLogger.log("AfterSaleReasonChooseDialog handleSecondReasonView data error");
            return;
        }
        imgBack.setVisibility(View.VISIBLE);
        // The listener is set again on each call and replaces the previous one.
        imgBack.setOnClickListener(v -> onBackClick(v));
        if (firstPosition >= 0 && firstPosition < reasonList.size()) {
            if (reasonList.get(firstPosition) == null) {
                AppLogger.log("AfterSaleReasonChooseDialog handleSecondReasonView secondReasonList null");
                return;
            }
            tvTitle.setText(reasonList.get(firstPosition).firstReasonName);
            List<AfterSaleReasonData> secondReasonList = reasonList.get(firstPosition).secondReasonList;
            if (secondReasonList != null) {
                showSecondReasons(secondReasonList);
            }
        }
    }

    /**
     * Returns to the group list. firstPosition is kept, so the group just viewed is drawn as
     * selected.
     */
    public final void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d16153ec0d80400b9f43479380a423c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d16153ec0d80400b9f43479380a423c0");
            return;
        }
        showFirstLevel();
    }

    /**
     * The container is cleared, reasons with empty names are dropped, and the rest are numbered
     * from 0. For example, names A, empty and C give row A at 0 and row C at 1, so a
     * secondPosition of 1 selects C.
     */
    private void showSecondReasons(@NonNull List<AfterSaleReasonData> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "d8866d45c36510b16bc41a3efdd550e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "d8866d45c36510b16bc41a3efdd550e1");
            return;
        }
        vItemsContainer.removeAllViews();
        // filter, index and add each remaining reason as a row
        Stream.ofNullable(list).filter(i -> !TextUtils.isEmpty(i.reasonName)).indexed().forEach(pair -> addSecondItem(pair.getFirst(), pair.getSecond()));
    }

    /**
     * A divider goes before every row except the first. The setSelected call runs after
     * createItemView, so it overrides the mark that createItemView may have set by equality.
     */
    public final void addSecondItem(int position, AfterSaleReasonData data) {
        if (PatchProxy.isSupport(new Object[]{position, data}, this, changeQuickRedirect, false, "cb7baa9b89c008fdeefe53556dd15e3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, data}, this, changeQuickRedirect, false, "cb7baa9b89c008fdeefe53556dd15e3c");
            return;
        }
        if (position != 0) {
            vItemsContainer.addView(createDivider());
        }
        View view = createItemView(data);
        view.setSelected(secondPosition == position);
        vItemsContainer.addView(view);
    }

    /**
     * The container is cleared and groups with empty names are dropped before the rows are
     * numbered from 0.
     */
    private void showFirstReasons(@NonNull List<AfterSaleReasonDataNew> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "58f9d1f95c0b5a61c8979e6e545b9c1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "58f9d1f95c0b5a61c8979e6e545b9c1d");
            return;
        }
        vItemsContainer.removeAllViews();
        // filter, index and add each remaining reason as a row
        Stream.ofNullable(list).filter(i -> !TextUtils.isEmpty(i.firstReasonName)).indexed().forEach(pair -> addFirstItem(pair.getFirst(), pair.getSecond()));
    }

    /**
     * The selected mark compares firstPosition with the group's index in the full reasonList,
     * found by indexOf, and not with the row number. For example, groups named empty and B draw B
     * as row 0, but B's index is 1.
     */
    public final void addFirstItem(int position, AfterSaleReasonDataNew asrdn) {
        if (PatchProxy.isSupport(new Object[]{position, asrdn}, this, changeQuickRedirect, false, "e2af91879410479a463741178d65f313", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, asrdn}, this, changeQuickRedirect, false, "e2af91879410479a463741178d65f313");
            return;
        }
        if (position != 0) {
            vItemsContainer.addView(createDivider());
        }
        View view = createItemView(asrdn);
        view.setSelected(firstPosition == reasonList.indexOf(asrdn));
        vItemsContainer.addView(view);
    }

    /**
     * Clears the previous row's mark and marks the tapped row, then acts on the row's tag. A
     * reason tag is stored; when a callback exists, the dialog is dismissed and the callback is
     * called. A group tag sets firstPosition from indexOf and then draws that group's reasons.
     */
    @SuppressLint("TypeForceCastDetector")
    private void onItemSelected(@NonNull View item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "e733de599bcf0dfe26145a3fd083f49b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "e733de599bcf0dfe26145a3fd083f49b");
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = item;
        selectedView.setSelected(true);
        Object tag = selectedView.getTag(R.id.tag_after_sale_selected_reason);
        if (tag instanceof AfterSaleReasonData) {
            selectedReason = (AfterSaleReasonData) tag;
            if (callback != null) {
                // The dialog is closed before the callback runs, so the callback always sees it
                // already dismissed.
                dismiss();
                callback.call(selectedReason);
            }
        } else if (tag instanceof AfterSaleReasonDataNew) {
            firstPosition = reasonList.indexOf(tag);
            // The earlier row index comes back only when the stored reason belongs to this group.
            // With pairPosition (2, 1), tapping group 2 gives secondPosition 1, and tapping group
            // 0 gives -1.
            secondPosition = selectedReason != null && selectedReason.pairPosition.first == firstPosition ? selectedReason.pairPosition.second : -1;
            showSecondLevel();
        }
    }

    /**
     * The row is inflated with the container as its parent for layout params but is not attached,
     * since the add methods attach it after a divider. The tag holds the data that onItemSelected
     * reads back, and taps go to onItemClick.
     */
    @SuppressLint("ViewClickListenerDetector")
    private View createItemView(@NonNull AfterSaleChooseInterface chooseInterface) {
        if (PatchProxy.isSupport(new Object[]{chooseInterface}, this, changeQuickRedirect, false, "d8521ce2b03849ce59254ea10f13bb2c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{chooseInterface}, this, changeQuickRedirect, false, "d8521ce2b03849ce59254ea10f13bb2c");
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_after_sale_choose_item, vItemsContainer, false);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        tvDesc.setText(chooseInterface.getChooseText());
        view.setTag(R.id.tag_after_sale_selected_reason, chooseInterface);
        view.setOnClickListener(v -> onItemClick(v));
        if (CompareUtils.isEqual(chooseInterface, selectedReason)) {
            view.setSelected(true);
        }
        return view;
    }

    /**
     * The divider spans the full width and is 1 pixel high, since LayoutParams sizes are in
     * pixels.
     */
    private View createDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1aeeb623854efe8b5cde1b09b127a23d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1aeeb623854efe8b5cde1b09b127a23d");
        }
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0d000000));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    /**
     * BaseDialog reads this and the next three overrides: the dialog sits at the bottom, uses the
     * new choose layout and the default height, and animates with the bottom style.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_after_sale_choose_new;
    }

    @Override
    public int getDialogHeight() {
        return getDefaultHeight();
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    /**
     * This only stores the resource id without calling super; the text reaches tvTitle in
     * initViews.
     */
    @Override
    public void setTitle(int title) {
        titleRes = title;
    }

    public final void onDismissClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "937dd72bf21495d19b1b68a9506f9b5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "937dd72bf21495d19b1b68a9506f9b5a");
            return;
        }
        dismiss();
    }

    /**
     * Taps on the close icon go through ClickUtils and an RxLogger wrapper to onDismissClick.
     */
    @Override
    public void initViews() {
        ClickUtils.setOnClickAction(imgClose, RxLogger.wrap(e -> onDismissClick(e)));
        tvTitle.setText(titleRes);
    }

    /**
     * All row click listeners set in createItemView call this method.
     */
    public final void onItemClick(View view) {
        onItemSelected(view);
    }
}
