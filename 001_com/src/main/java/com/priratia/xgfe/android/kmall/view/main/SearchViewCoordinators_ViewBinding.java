/*
 * Binds the four views SearchViewCoordinators uses, and unbind clears them and drops the target. A
 * missing id makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class SearchViewCoordinators_ViewBinding<T extends SearchViewCoordinators> implements Unbinder {
  protected T target;

  public SearchViewCoordinators_ViewBinding(T target, View source) {
    this.target = target;

    target.vTitleSearchView = Utils.findRequiredView(source, R.id.title_search_view, "field 'vTitleSearchView'");
    target.vSearchButton = Utils.findRequiredView(source, R.id.search_title_search_button, "field 'vSearchButton'");
    target.vLocationButton = Utils.findRequiredView(source, R.id.search_title_position_button, "field 'vLocationButton'");
    // Only tvCityName is cast-checked, because the other three are plain View fields.
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.fragment_main_cityName, "field 'tvCityName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitleSearchView = null;
    target.vSearchButton = null;
    target.vLocationButton = null;
    target.tvCityName = null;

    this.target = null;
  }
}
