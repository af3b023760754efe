/*
 * Describes one Epoxy list row that shows a title plus either a chosen value or a placeholder with
 * hint text, and relays taps on the row to a listener. bind takes a Holder whose views are filled
 * by DeliveryNoteItem$Holder_ViewBinding, copies the listener into it and decides which text views
 * are visible. equals and hashCode cover only the title and the three text attributes, so a change
 * to the drawables or the listener alone does not make two models differ. Each method checks
 * PatchProxy first and returns the dispatched result instead when a redirect applies.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.item_order_delivery_note)
public abstract class DeliveryNoteItem extends EpoxyModelWithHolder<DeliveryNoteItem.Holder> {

  @EpoxyAttribute
  public String title;

  @EpoxyAttribute
  public CharSequence choiceContent;

  @EpoxyAttribute public String noChoiceContent;

  @EpoxyAttribute public String noChoiceTxt;

  @EpoxyAttribute public Drawable leftDrawable;

  @EpoxyAttribute public Drawable rightDrawable;

  /**
   * Marked DoNotHash and left out of equals below, so replacing only the listener does not count
   * as a model change; the listener still reaches the holder every time bind runs.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  public View.OnClickListener clickListener;

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void bind(Holder holder) {
    Object[] objects = {holder};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "c2261daf13b1052923c826b0b509f3d4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirect, false,
          "c2261daf13b1052923c826b0b509f3d4");
      return;
    }

    super.bind(holder);
    // Copied on every bind because holders are reused across models; clickItem reads this field,
    // so it always holds the listener of whichever model bound the holder last.
    holder.clickListener = clickListener;
    holder.tvTitle.setText(title);
    // TextUtils.isEmpty is true for both null and zero-length text, so either case shows the
    // placeholder pair instead of the chosen value.
    if (!TextUtils.isEmpty(choiceContent)) {
      if (null != leftDrawable) {
        // setCompoundDrawables draws each drawable with its current bounds, so the bounds are set
        // to the intrinsic size first; a 24 by 24 drawable gets (0, 0, 24, 24). A null drawable
        // leaves that side empty.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
      }
      if (null != rightDrawable) {
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
      }
      holder.tvChoiceContent.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
      holder.tvChoiceContent.setText(choiceContent);
      // Both branches set all three visibilities, so a recycled holder never keeps the layout of
      // the row it showed before.
      holder.tvChoiceContent.setVisibility(View.VISIBLE);
      holder.tvNoChoiceContent.setVisibility(View.GONE);
      holder.tvNoChoiceTxt.setVisibility(View.GONE);
    } else {
      holder.tvChoiceContent.setVisibility(View.GONE);
      holder.tvNoChoiceContent.setVisibility(View.VISIBLE);
      holder.tvNoChoiceTxt.setVisibility(View.VISIBLE);
      holder.tvNoChoiceContent.setText(noChoiceContent);
      holder.tvNoChoiceTxt.setText(noChoiceTxt);
    }
  }

  @Override
  public boolean equals(Object other) {
    Object[] objects = {other};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "257253ffe60c21b76cfc18a842f987ff", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objects, this, redirect, false,
          "257253ffe60c21b76cfc18a842f987ff");
    }

    if (this == other) {
      return true;
    }
    if (!(other instanceof DeliveryNoteItem)) {
      return false;
    }
    if (!super.equals(other)) {
      return false;
    }

    DeliveryNoteItem that = (DeliveryNoteItem) other;

    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    // choiceContent is compared with its own equals, so a String and a styled text holding the
    // same characters may count as different.
    if (choiceContent != null ? !choiceContent.equals(that.choiceContent) : that.choiceContent != null) {
      return false;
    }
    if (noChoiceContent != null ? !noChoiceContent.equals(that.noChoiceContent) : that.noChoiceContent != null) {
      return false;
    }
    return noChoiceTxt != null ? noChoiceTxt.equals(that.noChoiceTxt) : that.noChoiceTxt == null;
  }

  @Override
  public int hashCode() {
    Object[] objects = {};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "26a67ba0220846e2e26823ed768d1f40", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(objects, this, redirect, false,
          "26a67ba0220846e2e26823ed768d1f40");
    }

    // Each attribute multiplies the running value by 31 and adds its hash, with null counting as
    // 0; if all four are null the result is the super hash times 923521, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (choiceContent != null ? choiceContent.hashCode() : 0);
    result = 31 * result + (noChoiceContent != null ? noChoiceContent.hashCode() : 0);
    result = 31 * result + (noChoiceTxt != null ? noChoiceTxt.hashCode() : 0);
    return result;
  }

  /**
   * Row holder whose views are filled by DeliveryNoteItem$Holder_ViewBinding and whose
   * clickListener is set by bind.
   */
  static class Holder extends BaseEpoxyHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.arrow_title)
    public TextView tvTitle;

    @BindView(R.id.choice_content)
    public TextView tvChoiceContent;

    @BindView(R.id.no_choice_content)
    public TextView tvNoChoiceContent;

    @BindView(R.id.no_choice_txt)
    public TextView tvNoChoiceTxt;

    public View.OnClickListener clickListener;

    public Holder() {}

    @OnClick
    public void clickItem(View view) {
      clickListener.onClick(view);
    }
  }

}
