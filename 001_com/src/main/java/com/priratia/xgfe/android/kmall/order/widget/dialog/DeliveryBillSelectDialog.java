/*
 * Bottom dialog listing the buyer's delivery bill options, where tapping a row closes the dialog
 * and reports that row's bill type to a listener. show(billInfo) builds the adapter from the list
 * and computes singleSelection before opening, and initViews wires the close button and gives the
 * list that adapter and a vertical layout manager. Each row holder stores its bound item as the
 * view tag and reads it back on click. The holder reads listener and singleSelection from the
 * enclosing dialog, so both reflect the latest show call.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class DeliveryBillSelectDialog extends BaseDialog {
  @BindView(R.id.rvBill)
  public RecyclerView rvBill;
  @BindView(R.id.imgClose)
  public ImageView imgClose;

  public interface OnBillSelectListener {
    void onBillSelected(int billType, boolean flag);
  }

  /**
   * May be null, in which case a row tap still dismisses the dialog but reports nothing.
   */
  public OnBillSelectListener listener;
  public BillAdapter adapter;
  /**
   * True when at least one item is suggested and has a bill type other than 2, the value
   * PaperBillConfirmDialog reports for the paper bill. It is passed as the flag argument of
   * onBillSelected.
   */
  public boolean singleSelection;

  public DeliveryBillSelectDialog(Context context) {
    super(context);
  }

  /**
   * Lists the buyer's delivery bills. The paper bill asks for confirmation when the list suggests
   * another bill.
   */
  public void show(KMBuyer.DeliveryBillListInfo billInfo) {
    adapter = new BillAdapter();
    // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
    adapter.items = billInfo.deliveryBillList == null ? new ArrayList<>() : billInfo.deliveryBillList;
    adapter.dialog = this;
    // Example: items [type 1 suggested, type 2] give true, while [type 2 suggested, type 1] give
    // false, as does a suggested item whose type is null.
    singleSelection = Stream.of(adapter.items)
        .anyMatch(item -> item.suggested && item.deliveryBillType != null && item.deliveryBillType != 2);
    // This step is skipped while rvBill is still unbound, and initViews attaches the same adapter
    // field when it runs.
    if (rvBill != null) {
      rvBill.setAdapter(adapter);
    }
    show();
  }

  @Override
  public int getAnimStyle() {
    return R.style.BottomDialogAnimStyle;
  }

  @Override
  public int getGravity() {
    return Gravity.BOTTOM;
  }

  @Override
  public int getDialogWidth() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  @Override
  public void initViews() {
    ClickLintUtils.bindClick(imgClose, RxLogger.wrap(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        LogUtils.log("DeliveryBillSelectDialog, click close");
        dismiss();
      }
    }));

    // Uses whatever adapter show(billInfo) last stored, so if no such call came first, the list
    // gets a null adapter.
    rvBill.setAdapter(adapter);
    rvBill.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_delivery_bill_select;
  }

  private class BillAdapter extends RecyclerView.Adapter {
    public List<KMBuyer.DeliveryBillItem> items;
    public DeliveryBillSelectDialog dialog;

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      bindHolder((BillViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindHolder(@NonNull BillViewHolder holder, int position) {
      final KMBuyer.DeliveryBillItem item = items.get(position);
      holder.bind(item);
    }

    @NonNull
    public BillViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
      // BillViewHolder is an inner class of the dialog, so it is created on dialog, whose listener
      // and singleSelection fields it later reads.
      return dialog.new BillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_delivery_dialog_bill_item, parent, false));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Every row uses the same layout, so a single view type is enough.
      return 0;
    }
  }

  class BillViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivSelect)
    public ImageView ivSelect;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivSuggest)
    public ImageView ivSuggest;
    @BindView(R.id.vDescLayout)
    public LinearLayout vDescLayout;

    public BillViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      ClickLintUtils.bindClick(itemView, RxLogger.wrap(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          onItemClick(itemView, aVoid);
        }
      }));
    }

    /**
     * Does nothing when the tag is missing or not a DeliveryBillItem, or when its bill type is
     * null, because map turns a null result into an empty Optional.
     */
    private void onItemClick(View itemView, Void aVoid) {
      // the item bound to this row is kept as the view's tag
      Optional.ofNullable(itemView.getTag())
          .select(KMBuyer.DeliveryBillItem.class)
          .map(this::getDeliveryBillType)
          .ifPresent(this::onSelected);
    }

    private Integer getDeliveryBillType(KMBuyer.DeliveryBillItem deliveryBillItem) {
      return deliveryBillItem.deliveryBillType;
    }

    private void onSelected(Integer integer) {
      // Dismissal comes first, so the listener always runs after this dialog is closed.
      DeliveryBillSelectDialog.this.dismiss();
      if (listener != null) {
        listener.onBillSelected(integer, singleSelection);
      }
    }

    public void bind(KMBuyer.DeliveryBillItem item) {
      tvTitle.setText(item.deliveryBillTitle);
      ivSelect.setSelected(item.selected);
      // INVISIBLE rather than GONE keeps the badge's space in the row.
      ivSuggest.setVisibility(item.suggested ? View.VISIBLE : View.INVISIBLE);

      // Rows are recycled, so old descriptions must be cleared here, or they would pile up across
      // binds.
      vDescLayout.removeAllViews();
      // A null description list gives an empty stream, and null or empty strings are skipped.
      Stream.ofNullable(item.deliveryBillDescs)
          .filter((String s) -> !TextUtils.isEmpty(s))
          .forEach(this::addDescription);

      // The tag is refreshed on every bind, so a recycled row's click reports the item now shown.
      itemView.setTag(item);
    }

    public void addDescription(String desc) {
      vDescLayout.addView(createDescRow(desc));
    }

    @NonNull
    private LinearLayout createDescRow(String desc) {
      // Each description row is a horizontal pair: a bullet dot pushed down 3dp by its top margin,
      // then the description passed through setHtmlText. Both use size 12 with setMaxTextSize(12)
      // and color_666666.
      LinearLayout layout = new LinearLayout(getContext());
      layout.setOrientation(LinearLayout.HORIZONTAL);

      FontScaleTextView dotView = new FontScaleTextView(getContext());
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 3.0F), 0, 0);
      dotView.setTextSize(12.0F);
      dotView.setMaxTextSize(12);
      dotView.setText("·");
      dotView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
      layout.addView(dotView, layoutParams);

      FontScaleTextView tvDesc = new FontScaleTextView(getContext());
      tvDesc.setTextSize(12.0F);
      tvDesc.setMaxTextSize(12);
      tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
      UiUtils.setHtmlText(tvDesc, desc);
      layout.addView(tvDesc);

      return layout;
    }

    public Context getContext(){
      return itemView.getContext();
    }
  }
}
