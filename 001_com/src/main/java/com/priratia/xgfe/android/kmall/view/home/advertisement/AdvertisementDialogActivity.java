/*
 * Shows an advertising dialog for one banner passed in the launching intent, reachable at the
 * ARouter path on the class. onCreate sets the layout, binds the two image views, injects banner,
 * loads the image, wires the clicks and reports a view event. A tap on the image routes to the
 * banner's destination. Either tap reports a click event and closes the activity. Every method
 * first offers its call to a PatchProxy hot patch.
 */
package com.priratia.xgfe.android.kmall.view.home.advertisement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.common.utils.BannerRouter;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.squareup.picasso.Picasso;

@Route(path = "/mall/activity/advertisementDialog")
public class AdvertisementDialogActivity extends BaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The generated injector reads this same constant, so a sender must put the banner under this
   * key as a string the serialization service can parse.
   */
  public static final String KEY_BANNER = "AdvertisementDialogActivity.banner";
  /**
   * Set by ARouter.inject in onCreate, not by the constructor.
   */
  @Autowired(name = KEY_BANNER)
  public KMBanner banner;
  /**
   * Assigned by ButterKnife.bind from the inflated layout.
   */
  @BindView(R.id.ivClose)
  public ImageView ivClose;
  @BindView(R.id.ad_img)
  public ImageView ivAD;

  public AdvertisementDialogActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98685ed366ef6a505d81008cff972a63", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98685ed366ef6a505d81008cff972a63", new Class[0], Void.TYPE);
	}
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "529fecb6858e69e31bb9403103dcf907", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "529fecb6858e69e31bb9403103dcf907", new Class[]{Bundle.class}, Void.TYPE);
		return;
	}
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_index_pop_act_dialog);
    // Must follow setContentView, because the required views have to exist in the layout before
    // they can be bound.
    ButterKnife.bind(this);
    // Must come before bindUI, which reads banner.getUrl().
    ARouter.getInstance().inject(this);
    this.bindUI();
    // The view event carries the banner and position 0, the same values the click reports use.
    StatisticsReporter.reportView(this, "b_lifjj1kp", "page_csu_list", 0, this.banner, null);
  }

  private void bindUI() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46f845e96f2f9b5c65bdbe870c875b18", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46f845e96f2f9b5c65bdbe870c875b18", new Class[0], Void.TYPE);
		return;
	}
    // Picasso loads the resized URL into ivAD asynchronously.
    Picasso.with(this).load(buildAdvsUrl(this.banner.getUrl(), this)).into(this.ivAD);
    this.ivClose.setOnClickListener(this::onCloseClicked);
    this.ivAD.setOnClickListener(this::onAdClicked);
  }

  // Image width: screen width minus a 24dp margin on each side
  public static String buildAdvsUrl(String origin, Context context) {
    // The static patch check passes null as the receiver and true as the static flag. Example: on
    // a 1080px screen at density 3, 24dp is 72px, so the width is 1080 - 144 = 936, which goes to
    // resizeUrl together with 100.
    return PatchProxy.isSupport(new Object[]{origin, context}, null, changeQuickRedirect, true, "a3307a0b2543c8a5b2a644497c99a3f4", 4611686018427387904L, new Class[]{String.class, Context.class}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{origin, context}, null, changeQuickRedirect, true, "a3307a0b2543c8a5b2a644497c99a3f4", new Class[]{String.class, Context.class}, String.class) : ImageLoader2.resizeUrl(origin, DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 24.0F) * 2, 100);
  }

  public final void onCloseClicked(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e0edd2b29a9c46037023d7ccd6fda6f1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e0edd2b29a9c46037023d7ccd6fda6f1", new Class[]{View.class}, Void.TYPE);
		return;
	}
    // The click is reported before finish() closes the dialog.
    StatisticsReporter.reportClick(this, "b_hwfp64n6", "page_csu_list", 0, this.banner, null);
    this.finish();
  }

  public final void onAdClicked(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f5a93023a74b0deb7600b9e734e8077b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f5a93023a74b0deb7600b9e734e8077b", new Class[]{View.class}, Void.TYPE);
		return;
	}
    // The banner route is started before the report, and then finish() removes the dialog from the
    // back stack.
    BannerRouter.navigate(this, this.banner, 0);
    StatisticsReporter.reportClick(this, "b_l6qwuiwk", "page_csu_list", 0, this.banner, null);
    this.finish();
  }
}
