/*
 * Builds the home page header: it inflates a layout holding kingKongLayout, primaryBannerView,
 * activityLayout and adBannerLayout, and its set* methods forward caller data to those child views
 * unchanged. The header is also a Picasso Target for its own background. loadBackgroundImage
 * either starts an image load into this view or falls back to a white card with rounded top
 * corners, and onBitmapLoaded or onBitmapFailed completes that switch later. In initView,
 * extraTenBottom's height and innerLayout's top margin are sized once from the screen width. The
 * bound child fields are filled by ButterKnife.bind in initView, so every other method relies on
 * construction having finished.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.homepage.HomeHeaderSwitch;
import com.priratia.xgfe.android.kmall.homepage.data.bean.NKMResActivityList;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import rx.functions.Action0;

public class NewMainHeaderLayout extends FrameLayout implements Target {
  /**
   * Robust hook. When PatchProxy.isSupport finds a redirect for a method, accessDispatch runs it
   * instead, and the methods below return before reaching their own bodies.
   */
  public static ChangeQuickRedirect patchRedirect;

  public NewMainHeaderLayout(Context context) {
    // Both shorter constructors chain into the three-argument one, so inflation and binding happen
    // there once per instance. Their own PatchProxy checks run only after that.
    this(context, null);
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e5fb973ca71b19fa865b2405cfa28fbc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e5fb973ca71b19fa865b2405cfa28fbc", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public NewMainHeaderLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "3627f829bd97f4d655c35d505eac261c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "3627f829bd97f4d655c35d505eac261c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
  }

  public NewMainHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "7748f23675a785e4af34392abd5c29ca", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "7748f23675a785e4af34392abd5c29ca", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
    } else {
      // initView overwrites this with 13dp before the drawable is first built, so the 0 only holds
      // until then.
      cornerRadius = 0;
      initView(context);
    }
  }

  @BindView(R.id.innerLayout)
  public View innerLayout;

  @BindView(R.id.kingkong_layout)
  public ABKingKongLayout kingKongLayout;

  @BindView(R.id.primary_banner)
  public ABPrimaryBannerView primaryBannerView;

  @BindView(R.id.sec_activity)
  public NActivityRootLayout activityLayout;

  @BindView(R.id.ad_banner)
  public HomeAdBannerLayout adBannerLayout;

  @BindView(R.id.extra_ten_bottom)
  public View extraTenBottom;

  @BindView(R.id.fake_search_area)
  public View fakeSearchArea;

  /**
   * Pixel radius of the two top corners. It is read only when backgroundDrawable is first created,
   * so changing it later does not affect the cached drawable.
   */
  public int cornerRadius;

  /**
   * Created lazily by getBackGroundDrawable and then reused. The same instance moves from this
   * view onto innerLayout in resetBackground.
   */
  public GradientDrawable backgroundDrawable;

  /**
   * Returns to the plain look: the white rounded card moves from this view onto innerLayout, and
   * the search placeholder shows again. It runs both for a blank url and for a failed image load.
   */
  private void resetBackground() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b71f6c9973180c25e53c6276481e573", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b71f6c9973180c25e53c6276481e573", new Class[0], Void.TYPE);
      return;
    }
    // Clearing this view first drops any earlier bitmap background and leaves the shared drawable
    // attached only to innerLayout.
    setBackground(null);
    innerLayout.setBackground(getBackGroundDrawable());
    fakeSearchArea.setVisibility(VISIBLE);
  }

  private void initView(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3d2d6d8606a6d90ba45d0620a079e565", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3d2d6d8606a6d90ba45d0620a079e565", new Class[]{Context.class}, Void.TYPE);
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.new_header_layout, this, true);
    // Fills the @BindView fields through NewMainHeaderLayout_ViewBinding. The inflated layout must
    // contain all seven ids or binding throws, and every later step here reads a bound child.
    ButterKnife.bind(this);
    // 10 units of a 375-wide design, scaled to the screen width
    int extraHeight = (int) (DensityUtils.getScreenWidth(context) / 375f * 10f + 0.5f);
    // This must be set before the getBackGroundDrawable call at the end of this method, because
    // that call is where the drawable is first built with this radius.
    cornerRadius = DensityUtils.dp2px(context, 13f);
    ViewGroup.LayoutParams tenLayoutParams = extraTenBottom.getLayoutParams();
    tenLayoutParams.height = extraHeight;
    extraTenBottom.setLayoutParams(tenLayoutParams);
    // LayoutParams here resolves to FrameLayout.LayoutParams. The cast needs innerLayout's parent
    // to supply that type, otherwise it throws ClassCastException.
    LayoutParams innerLayoutParams = (LayoutParams) innerLayout.getLayoutParams();
    // The top margin equals the strip's height, so both follow the same scaled value.
    innerLayoutParams.setMargins(0, extraHeight, 0, 0);
    innerLayout.setLayoutParams(innerLayoutParams);
    // Starting state is the white card with rounded top corners on this whole view, before any
    // image url arrives.
    setBackground(getBackGroundDrawable());
  }

  /**
   * Builds the drawable on the first call and returns the cached one afterwards, so its colour and
   * corner radius are fixed at first use.
   */
  private GradientDrawable getBackGroundDrawable() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "943780be55fe47cd9fe82043d617f5a3", 4611686018427387904L, new Class[0], GradientDrawable.class)) {
      return (GradientDrawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "943780be55fe47cd9fe82043d617f5a3", new Class[0], GradientDrawable.class);
    }
    if (backgroundDrawable == null) {
      backgroundDrawable = new GradientDrawable();
      backgroundDrawable.setColor(Color.WHITE);
      // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. The top two
      // corners are rounded by cornerRadius and the bottom two stay square.
      backgroundDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
          0, 0, 0, 0});
    }
    return backgroundDrawable;
  }

  /**
   * Picasso success callback. The bitmap becomes this view's background and fills the whole
   * header, showing through innerLayout, whose background loadBackgroundImage cleared.
   */
  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, patchRedirect, false, "c615941704cc8b180a8e664a8659b322", 4611686018427387904L, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, patchRedirect, false, "c615941704cc8b180a8e664a8659b322", new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE);
      return;
    }
    setBackground(new BitmapDrawable(getResources(), bitmap));
  }

  /**
   * On failure the header goes back to the white card, exactly as for a blank url. The error
   * drawable Picasso passes in is ignored.
   */
  @Override
  public void onBitmapFailed(Drawable drawable) {
    if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "19fd14346183c2214fb6c1026ff8e844", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "19fd14346183c2214fb6c1026ff8e844", new Class[]{Drawable.class}, Void.TYPE);
      return;
    }
    resetBackground();
  }

  /**
   * Left empty, so whatever background is current stays in place while the load runs.
   */
  @Override
  public void onPrepareLoad(Drawable drawable) {

  }

  /**
   * Pass-through to activityLayout. closeLayout is handed on unchanged, and null data is handled
   * however that view handles it.
   */
  public void setActivityData(NKMResActivityList.Data activityData, Action0 closeLayout) {
    if (PatchProxy.isSupport(new Object[]{activityData, closeLayout}, this, patchRedirect, false, "793b40367f0a6463ed95adaa0233b9c4", 4611686018427387904L, new Class[]{NKMResActivityList.Data.class, Action0.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{activityData, closeLayout}, this, patchRedirect, false, "793b40367f0a6463ed95adaa0233b9c4", new Class[]{NKMResActivityList.Data.class, Action0.class}, Void.TYPE);
      return;
    }
    activityLayout.setData(activityData, closeLayout);
  }

  /**
   * Pass-through to adBannerLayout with no checks of its own.
   */
  public void setAdBannerData(ABKMResAdvertBanner.Data advertData) {
    if (PatchProxy.isSupport(new Object[]{advertData}, this, patchRedirect, false, "b6bbd0e6c66dd777b7b380cae4f75b73", 4611686018427387904L, new Class[]{ABKMResAdvertBanner.Data.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{advertData}, this, patchRedirect, false, "b6bbd0e6c66dd777b7b380cae4f75b73", new Class[]{ABKMResAdvertBanner.Data.class}, Void.TYPE);
      return;
    }
    adBannerLayout.setData(advertData);
  }

  /**
   * Pass-through to kingKongLayout, which receives both the data and clickListener.
   */
  public void setKingKongData(KMResKingKongList.Data kingKongData, CategoryFragment.CategoryClickListener
      clickListener) {
    if (PatchProxy.isSupport(new Object[]{kingKongData, clickListener}, this, patchRedirect, false, "b77ac0590401672ed3882c8c72da4a23", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{kingKongData, clickListener}, this, patchRedirect, false, "b77ac0590401672ed3882c8c72da4a23", new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class}, Void.TYPE);
      return;
    }
    kingKongLayout.setData(kingKongData, clickListener);
  }

  /**
   * A null, empty or blank url gives the plain background; any other string goes to Picasso. The whole
   * header, and for an image also the strip, is shown only while HomeHeaderSwitch is enabled.
   */
  public void loadBackgroundImage(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "8dac2b8f83e007bebbeb90eada870e75", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "8dac2b8f83e007bebbeb90eada870e75", new Class[]{String.class}, Void.TYPE);
      return;
    }
    // Without a context, nothing changes, including visibility.
    if (getContext() != null) {
      // Visibility is re-evaluated on every call, so a change to HomeHeaderSwitch shows up on the
      // next call.
      setVisibility(HomeHeaderSwitch.isEnabled() ? VISIBLE : GONE);
      // Because of trim(), a url made only of spaces counts as blank.
      if (url == null || url.trim().length() == 0) {
        extraTenBottom.setVisibility(GONE);
        resetBackground();
      } else {
        extraTenBottom.setVisibility(HomeHeaderSwitch.isEnabled() ? VISIBLE : GONE);
        // The load is asynchronous. Since this view is the Target, onBitmapLoaded or
        // onBitmapFailed later finishes the switch on the main thread.
        Picasso.with(getContext()).load(url).into(this);
        // Made INVISIBLE rather than GONE, so it keeps its space. It becomes visible again only
        // through resetBackground, that is, on a failed load or a later blank url.
        fakeSearchArea.setVisibility(INVISIBLE);
        // innerLayout becomes transparent so the bitmap on this view shows through once it loads.
        // Until then, this view keeps whatever background it already had.
        innerLayout.setBackground(null);
      }
    }
  }

  /**
   * Pass-through to primaryBannerView.
   */
  public void setBanners(List<KMBanner> banners) {
    if (PatchProxy.isSupport(new Object[]{banners}, this, patchRedirect, false, "55ad1f2c9779eb524f1789bc3b34b41a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{banners}, this, patchRedirect, false, "55ad1f2c9779eb524f1789bc3b34b41a", new Class[]{List.class}, Void.TYPE);
      return;
    }
    primaryBannerView.setBanners(banners);
  }
}
