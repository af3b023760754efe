/*
 * Binds the env selector dialog's views into its fields and wires three clickable views to its
 * methods. The constructor looks up each view in the source hierarchy and stores the results on
 * the dialog. It keeps a private reference to each clickable view so that unbind() can detach the
 * listeners later. unbind() must run at most once after construction: it nulls the dialog's
 * fields, drops the listeners and marks the binding as cleared. Every method first offers the call
 * to the Robust PatchProxy redirector, and only runs its own body when no patch claims it.
 */
package com.priratia.xgfe.android.kmall.component.env.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class EnvSelectorBottomDialog_ViewBinding implements Unbinder {
  /**
   * Static patch redirector, checked at the start of each method. When PatchProxy.isSupport
   * returns true, accessDispatch handles the call and the normal body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This field doubles as the bound/cleared flag. A null value means unbind() has already run, or
   * the constructor body was skipped.
   */
  private EnvSelectorBottomDialog target;

  /**
   * The clickable views are kept only so unbind() can remove their listeners. Two of them,
   * tvSetLongAndLatView and btnUnionIdView, have no matching field on the dialog.
   */
  private View continueBtnView;

  private View tvSetLongAndLatView;

  private View btnUnionIdView;

  public EnvSelectorBottomDialog_ViewBinding(final EnvSelectorBottomDialog target, View source) {
    Object[] objects = {target, source};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    // When a patch handles the constructor, none of the fields are assigned, including target. A
    // later unbind() then finds target null and throws.
    if (PatchProxy.isSupport(objects, this, redirector, false, "993f11af807acd4103f9b77333507b6e",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "993f11af807acd4103f9b77333507b6e");
    } else {
      this.target = target;

      View view;
      // ButterKnife's required-view lookups throw if the id is missing from the layout. The quoted
      // description is used in that error message.
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'",
          EpoxyRecyclerView.class);
      // A single lookup serves both the continueBtn field and the changeNothing click, so the
      // description names both.
      view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueBtn' and method 'changeNothing'");
      target.continueBtn = Utils.castView(view, R.id.btn_continue, "field 'continueBtn'", Button.class);
      continueBtnView = view;
      // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to the
      // dialog method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(View p0) {
          Object[] objects = {p0};
          ChangeQuickRedirect redirector = changeQuickRedirect;
          if (PatchProxy.isSupport(objects, this, redirector, false,
              "c837fd9dbec215c00dd8e37be427dff1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirector, false,
                "c837fd9dbec215c00dd8e37be427dff1");
          } else {
            target.changeNothing();
          }
        }
      });
      target.unionIdTv = Utils.findRequiredViewAsType(source, R.id.tv_unionid, "field 'unionIdTv'", TextView.class);
      // This view is looked up only to attach a click handler. Nothing is stored on the dialog for
      // it.
      view = Utils.findRequiredView(source, R.id.tvSetLongAndLat, "method 'setLongAndLat'");
      tvSetLongAndLatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(View p0) {
          Object[] objects = {p0};
          ChangeQuickRedirect redirector = changeQuickRedirect;
          if (PatchProxy.isSupport(objects, this, redirector, false,
              "964133a8ff87d3170e78ee1dd265d01b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirector, false,
                "964133a8ff87d3170e78ee1dd265d01b");
          } else {
            target.setLongAndLat();
          }
        }
      });
      view = Utils.findRequiredView(source, R.id.btn_unionid, "method 'copyUnionId'");
      btnUnionIdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(View p0) {
          Object[] objects = {p0};
          ChangeQuickRedirect redirector = changeQuickRedirect;
          if (PatchProxy.isSupport(objects, this, redirector, false,
              "4fdfd9bdcff23d587d64ff4c9cfe24eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirector, false,
                "4fdfd9bdcff23d587d64ff4c9cfe24eb");
          } else {
            target.copyUnionId();
          }
        }
      });
    }
  }

  @Override
  public void unbind() {
    Object[] objects = {};
    ChangeQuickRedirect redirector = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirector, false, "f2e27f90407a045163730c48d7dfe24e",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirector, false,
          "f2e27f90407a045163730c48d7dfe24e");
    } else {
      EnvSelectorBottomDialog target = this.target;
      // Guards against a second unbind(). The first call has already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.recyclerView = null;
      target.continueBtn = null;
      target.unionIdTv = null;

      // Listeners are cleared before the references are dropped. Each anonymous listener captures
      // the dialog, so the views would otherwise keep it reachable.
      continueBtnView.setOnClickListener(null);
      continueBtnView = null;
      tvSetLongAndLatView.setOnClickListener(null);
      tvSetLongAndLatView = null;
      btnUnionIdView.setOnClickListener(null);
      btnUnionIdView = null;
    }
  }
}
