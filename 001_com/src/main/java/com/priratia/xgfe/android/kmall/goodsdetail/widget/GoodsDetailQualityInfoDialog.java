/*
 * Shows a bottom-anchored dialog with a product's quality information: two icons and a vertical
 * list of content entries. initViews sets up the list with a new adapter. showQualityInfo later
 * opens the dialog and fills the icons and list from one GoodsQualityTagInfo, so initViews must
 * have run first or the adapter is still null. The close icon, a tap outside and the back key can
 * each dismiss it, through the click handler and the cancelable settings.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.adapter.GoodsDetailQualityAdapter;
import com.priratia.xgfe.android.kmall.repo.http.GoodsQualityTagInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

public class GoodsDetailQualityInfoDialog extends BaseDialog {
  public GoodsDetailQualityInfoDialog(Context context) {
    super(context);
  }

  @BindView(R.id.iv_icon)
  public DPImageView ivIcon;
  @BindView(R.id.iv_title_icon)
  public DPImageView ivTitleIcon;
  @BindView(R.id.layout_title)
  public LinearLayout layoutTitle;
  @BindView(R.id.iv_close)
  public ImageView ivClose;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;

  public GoodsDetailQualityAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.dialog_goods_detail_quality_info;
  }

  @Override
  public void initViews() {
    setCancelable(true);
    adapter = new GoodsDetailQualityAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  public void showQualityInfo(GoodsQualityTagInfo qualityTagInfo){
    // A call while the dialog is already open is ignored, so the content on screen is not replaced
    // until the dialog is dismissed.
    if (isShowing()) {
      return;
    }
    // Nothing opens unless there is at least one content entry. A missing info object or dialog
    // section is treated the same as an empty list.
    if (qualityTagInfo == null || qualityTagInfo.dialogInfo == null ||
        ListUtils.isEmpty(qualityTagInfo.dialogInfo.contentList)) {
      return;
    }
    show();
    loadTagImage(ivIcon, qualityTagInfo.dialogInfo.logo);
    loadTagImage(ivTitleIcon, qualityTagInfo.dialogInfo.titleIcon);
    adapter.setData(qualityTagInfo.dialogInfo.contentList);
  }

  /**
   * Loaded images fit inside the view and keep their aspect ratio. The shared tag placeholder is
   * scaled down only when it is larger than the view, and the same drawable fills all three
   * placeholder slots.
   */
  private void loadTagImage(DPImageView imageView, String url) {
    imageView.setImage(url).setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
        .setPlaceholders(R.drawable.ic_tag_place_holder, R.drawable.ic_tag_place_holder, R.drawable.ic_tag_place_holder);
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
  public boolean isCancelableOnOutside() {
    return true;
  }

  @Override
  public int getDialogHeight() {
    return getDefaultHeight();
  }

  @OnClick(R.id.iv_close)
  public void onCloseIconClicked(){
    dismiss();
  }
}
