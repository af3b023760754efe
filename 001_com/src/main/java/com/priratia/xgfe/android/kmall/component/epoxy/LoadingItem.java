/*
 * Defines an Epoxy list row that serves as a paging footer. Depending on state it shows a spinner
 * with a message, a message without a spinner (for LAST and FAILED, where only FAILED is
 * clickable), or hides the row. bind maps the state to visibilities, a string resource and an
 * optional click listener, and Holder applies them to its bound views. equals and hashCode include
 * state, so Epoxy's diffing treats a state change as a model change.
 */
package com.priratia.xgfe.android.kmall.component.epoxy;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

@EpoxyModelClass(layout = R.layout.adapter_more)
public abstract class LoadingItem extends EpoxyModelWithHolder<LoadingItem.Holder> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Must be non-null when the row is bound, because a switch on a null enum throws
   * NullPointerException.
   */
  @EpoxyAttribute
  public LoadingState state;
  /**
   * Left out of the model's hash, so a new listener instance on its own does not count as a
   * change.
   */
  @Nullable
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  public View.OnClickListener clickListener;

  @Override
  public void bind(Holder holder) {
    Object[] args = {holder};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "625a24b6123bfd01be18759ee8fbf4fd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "625a24b6123bfd01be18759ee8fbf4fd");
      return;
    }
    super.bind(holder);
    // Any state other than LOADING, LAST or FAILED hides the whole row.
    switch (state) {
      case LOADING:
        Holder.applyState(holder, View.VISIBLE, View.VISIBLE, R.string.loading, null);
        break;
      case LAST:
        Holder.applyState(holder, View.VISIBLE, View.GONE, R.string.goods_no_more, null);
        break;
      case FAILED:
        // Only FAILED attaches clickListener. The other branches pass null, which removes a
        // listener left over from an earlier bind of a reused holder.
        Holder.applyState(holder, View.VISIBLE, View.GONE, R.string.button_reload, clickListener);
        break;
      default:
        Holder.applyState(holder, View.GONE, View.GONE, R.string.empty, null);
        break;
    }
  }

  @Override
  public boolean equals(Object o) {
    Object[] args = {o};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "cdf71d784f60818511cc137d87689e82", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "cdf71d784f60818511cc137d87689e82");
    }
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // super.equals compares the base model's fields, and state is the only field compared here;
    // clickListener is not compared.
    if (!super.equals(o)) {
      return false;
    }
    LoadingItem loadingItem = (LoadingItem) o;
    return state == loadingItem.state;
  }

  @Override
  public int hashCode() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "15cc9ef9e66584884d629f3280cee8e5", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "15cc9ef9e66584884d629f3280cee8e5");
    }
    int result = super.hashCode();
    // A null state adds 0, which matches equals treating two null states as equal.
    result = 31 * result + (state != null ? state.hashCode() : 0);
    return result;
  }

  public static class Holder extends BaseEpoxyHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.progress_more)
    public ProgressBar progressBar;
    @BindView(R.id.tv_more)
    public TextView tvMore;

    /**
     * loading sets the visibility of the whole row and progress sets the spinner's; text is a
     * string resource ID.
     */
    public static void applyState(Holder holder, int loading, int progress, int text, View.OnClickListener
        clickListener) {
      holder.setVisibilities(loading, progress, text, clickListener);
    }

    private void setVisibilities(int loading, int progress, @StringRes int text, @Nullable View.OnClickListener
        clickListener) {
      Object[] args = {new Integer(loading), new Integer(progress), new Integer(text), clickListener};
      ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "057a09738b4af3b126a596e20698d22c", 4611686018427387904L)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "057a09738b4af3b126a596e20698d22c");
        return;
      }
      itemView.setVisibility(loading);
      progressBar.setVisibility(progress);
      tvMore.setText(text);
      itemView.setOnClickListener(clickListener);
    }
  }
}
