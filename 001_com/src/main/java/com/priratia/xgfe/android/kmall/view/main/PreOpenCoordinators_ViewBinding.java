/*
 * Fills the view fields of a PreOpenCoordinators from a root view and clears them again. The
 * constructor looks up each widget by id and stores it on the target. unbind nulls the same nine
 * fields and drops the target, so it must follow construction and run only once.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class PreOpenCoordinators_ViewBinding<T extends PreOpenCoordinators> implements Unbinder {
  protected T target;

  public PreOpenCoordinators_ViewBinding(T target, View source) {
    this.target = target;

    // loadingDefaultImg, ivCityPick and ivLocateIcon use the plain lookup and stay untyped View,
    // while the rest are checked against their widget class. Any id missing from source makes the
    // lookup throw, naming the field from the message string.
    target.loadingDefaultImg = Utils.findRequiredView(source, R.id.fragment_main_defaultImg, "field 'loadingDefaultImg'");
    target.ivCityPick = Utils.findRequiredView(source, R.id.fragment_vLoadingLoop_cityPick, "field 'ivCityPick'");
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivDefBanner, "field 'ivBanner'", ImageView.class);
    target.ivLocateIcon = Utils.findRequiredView(source, R.id.ivLocateIcon, "field 'ivLocateIcon'");
    target.tvCityPick = Utils.findRequiredViewAsType(source, R.id.tvCityPick, "field 'tvCityPick'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvOpenMessage, "field 'tvMessage'", TextView.class);
    target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tvOpenSummery, "field 'tvSummery'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnOpenAction, "field 'btnAction'", Button.class);
    target.ivErrorIcon = Utils.findRequiredViewAsType(source, R.id.ivErrorIcon, "field 'ivErrorIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingDefaultImg = null;
    target.ivCityPick = null;
    target.ivBanner = null;
    target.ivLocateIcon = null;
    target.tvCityPick = null;
    target.tvMessage = null;
    target.tvSummery = null;
    target.btnAction = null;
    target.ivErrorIcon = null;

    // Dropping the target releases the coordinator and arms the guard above.
    this.target = null;
  }
}
