/*
 * Holds the tag row of a goods detail page. updateTags runs two stream chains over one
 * KMGoodsDetail, and each chain ends in a step built from the same tags list. Afterwards the
 * layout is hidden when that list is empty; otherwise it is shown and the list goes to setTags.
 * The static helpers and createSummaryTag build or test single tags. Each method first asks
 * PatchProxy.isSupport about changeQuickRedirect, and on a match accessDispatch runs in place of
 * the body.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;

import java.util.List;

/**
 * 商品详情页tag容器
 */
public class GoodsDetailTagLayout extends GoodsTagLayout {
  /**
   * Static, so one value serves every instance, and every PatchProxy call in this class reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * In all three constructors super runs before the PatchProxy check, and no field of this class
   * is set, so the check only decides whether accessDispatch also gets the call.
   */
  public GoodsDetailTagLayout(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9e353040a43b7bb4a6541b55985833ac", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9e353040a43b7bb4a6541b55985833ac", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public GoodsDetailTagLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2b23a8d9529014fa1160b8b9c74f8af1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2b23a8d9529014fa1160b8b9c74f8af1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }

  }

  public GoodsDetailTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "58615a50c61a4ef3683bb1d14fbbe857", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "58615a50c61a4ef3683bb1d14fbbe857", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
    }
  }

  public static final TagLayout.Tag createTag(String text) {
    if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "6f2a610f096f1a4d319e8471910fe1a2", 4611686018427387904L, new Class[]{String.class}, TagLayout.Tag.class)) {
      return (TagLayout.Tag) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "6f2a610f096f1a4d319e8471910fe1a2", new Class[]{String.class}, TagLayout.Tag.class);
    } else {
      // The 3 passed here is the value isTypeThree compares against, so a tag from createTag
      // carries the same number that check tests.
      return new TagLayout.Tag(text, 3);
    }
  }

  public static final boolean isTypeThree(Integer type) {
    // type must not be null: comparing the Integer with 3 unboxes it, which throws
    // NullPointerException.
    return PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "970a1293aa8d9d5b8c43117c2d1678d4", 4611686018427387904L, new Class[]{Integer.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "970a1293aa8d9d5b8c43117c2d1678d4", new Class[]{Integer.class}, Boolean.TYPE)).booleanValue() : type == 3;
  }

  public static final boolean hasText(String text) {

    // TextUtils.isEmpty is true for null and "", so both give false here, while " " gives true
    // because whitespace is not trimmed.
    return PatchProxy.isSupport(new Object[]{text}, null,changeQuickRedirect , true, "591bf0793aae752188523f5514794907", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, null,changeQuickRedirect , true, "591bf0793aae752188523f5514794907", new Class[]{String.class}, Boolean.TYPE)).booleanValue() : !TextUtils.isEmpty(text);
  }

  public
  final TagLayout.Tag createSummaryTag(Integer id) {
    // The text is resolved through getContext() at call time, and the tag is built with 2 rather
    // than the 3 that createTag uses.
    return PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "e335a85aa4bff7b6da5c56c94e9f09ce", 4611686018427387904L, new Class[]{Integer.class}, TagLayout.Tag.class) ? (TagLayout.Tag) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "e335a85aa4bff7b6da5c56c94e9f09ce", new Class[]{Integer.class}, TagLayout.Tag.class) : new TagLayout.Tag(getContext().getResources().getString(R.string.already_got_summery_price), 2);
  }

  public final void updateTags(KMGoodsDetail data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8cd1f1272ff9e8694f1b52c4d8ef6d8a", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8cd1f1272ff9e8694f1b52c4d8ef6d8a", new Class[]{KMGoodsDetail.class}, Void.TYPE);
    } else {
      // Both chains end in a step built from this one list, so its contents after the second chain
      // finishes decide visibility; the first chain runs completely before the second starts.
      List<TagLayout.Tag> tags = Lists.a();

      com.annimon.stream.g.b(data)
          .a(h.b)
          .a(i.b)
          .a(j.b)
          .a(k.a(tags));

      // Unlike the first chain, this chain's third step is built with this layout instance.
      com.annimon.stream.g.b(data)
          .a(l.b)
          .a(m.b)
          .a(new n(this))
          .a(o.a(tags));

      // With an empty list the layout is hidden and setTags is skipped, so tags set by an earlier
      // call are not replaced.
      if (tags.isEmpty()) {
        setVisibility(View.GONE);
      } else {
        setVisibility(View.VISIBLE);
        setTags(tags);
      }
    }

  }
}
