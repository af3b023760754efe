/*
 * Runs the home list's search title bar. It sends taps on search, location and help to routing,
 * click reporting and an online-service dialog. It also switches the bar between a white-icon
 * skin, on a blended theme color or a loaded image, and a plain white skin with grey icons. Theme
 * colors come from the HomeEventBus stream, are blended with defaultColor, and are painted only
 * while whiteSkin is true. A loaded background image sets imageLoaded, after which theme colors
 * are dropped and setWhiteSkin returns early. onViewCreated binds the views and singletons the
 * other methods use, so it must run first.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppConfigManager;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarHelper;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeEventBus;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class MainListSearchFragment extends XGRxFragment {
  /**
   * Hook checked at the top of each method: when PatchProxy.isSupport reports support,
   * accessDispatch is called, and for void and value-returning methods alike the body below is not
   * run.
   */
  public static ChangeQuickRedirect patchRedirect;
  @BindView(R.id.search_title_view_layout)
  public View searchRootView;
  @BindView(R.id.title_search_view)
  public View vTitleSearchView;

  @BindView(R.id.search_title_help_button)
  public View vHelpButton;

  @BindView(R.id.search_title_position_button)
  public View vLocationButton;

  @BindView(R.id.vSearchTitleUnLogin)
  public View vSearchTitleUnLogin;

  @BindView(R.id.backgroundImage)
  public ImageView imageView;

  @BindView(R.id.search_title_location_icon)
  public ImageView skinIconLocation;

  @BindView(R.id.search_title_help_icon)
  public ImageView skinIconHelp;

  /**
   * Blended bar color for the white skin; 0 means no color has been computed yet, and setWhiteSkin
   * then falls back to the blended highlightColor.
   */
  public int searchBackgroundColor;
  /**
   * Written only by setWhiteSkin, and only when no image is loaded; applyBackgroundColor paints
   * the bar only while this is true.
   */
  public boolean whiteSkin;
  /**
   * Set true by Picasso's success callback and false on error or a null URL; while true, the
   * theme-color stream is filtered out and setWhiteSkin is ignored.
   */
  public boolean imageLoaded;
  public int defaultColor;
  public int highlightColor;

  public ConfigManager configManager;
  public AppConfigManager appInitConfig;

  public MainListSearchFragment() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "664af34d011d3be22d67dbfa41763b8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "664af34d011d3be22d67dbfa41763b8b", new Class[0], Void.TYPE);
      return;
    }
    imageLoaded = false;
    // defaultColor is translucent black, and its alpha is not used in blending. With red, green
    // and blue all 0, blending simply halves each input channel.
    defaultColor = Color.parseColor("#88000000");
    highlightColor = Color.parseColor("#FF8CA1EF");
  }

  @Override
  public Integer getLayoutId() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad1f5a9ebe99f3f3bc3827ff26f6614e", 4611686018427387904L, new Class[0], Integer.class)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad1f5a9ebe99f3f3bc3827ff26f6614e", new Class[0], Integer.class);
    }
    return R.layout.fragment_main_search_title;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "b630a93322ef6feb6f1083b29dc52e07", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "b630a93322ef6feb6f1083b29dc52e07", new Class[]{View.class, Bundle.class}, Void.TYPE);
      return;
    }

    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Both singletons are cached for later: configManager.cache is read when the help button opens
    // the online service.
    appInitConfig = AppConfigManager.getInstance();
    configManager = ConfigManager.getInstance();

    // ButterKnife's debouncing listener suppresses rapid repeated taps, so the service dialog is
    // not opened twice by a double tap.
    vHelpButton.setOnClickListener(new DebouncingOnClickListener() {
      public final void openOnlineService(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "ec9093818d9afaec92679dd912d73372", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "ec9093818d9afaec92679dd912d73372", new Class[]{FragmentActivity.class}, Void.TYPE);
        } else {
          OnlineServiceDialogActivity.startOnlineService(configManager.cache, activity, null, "home");
        }
      }

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "60bde3be7416dd8ef9f4d15f2b151cfb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "60bde3be7416dd8ef9f4d15f2b151cfb", new Class[]{View.class}, Void.TYPE);
          return;
        }
        // Opens the online service only when the fragment is attached to an activity
        Optional.ofNullable(getActivity()).ifPresent(this::openOnlineService);
      }
    });

    vLocationButton.setOnClickListener(this::onLocationClick);

    vTitleSearchView.setOnClickListener(this::onSearchClick);

    // Theme colors reach applyBackgroundColor only if non-null and only while no background image
    // is loaded. The subscription is tied to the fragment through the base class's
    // bindToLifecycle.
    HomeEventBus.observeThemeColor()
        .filter(MainListSearchFragment::hasValue)
        .filter(this::isImageNotLoaded)
        .compose(bindToLifecycle())
        .subscribe(RxLogger.subscriber(this::applyBackgroundColor));
  }

  /**
   * Keeps the input's alpha and averages each channel with defaultColor. Example for
   * highlightColor 0xFF8CA1EF: red (140+0)/2=70, green (161+0)/2=80.5→80, blue
   * (239+0)/2=119.5→119, giving argb(255, 70, 80, 119).
   */
  public int blendWithDefaultColor(int originColor) {
    if (PatchProxy.isSupport(new Object[]{originColor}, this, patchRedirect, false, "bca45685e9c5d9abdd58f8e43c50bd19", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[]{originColor}, this, patchRedirect, false, "bca45685e9c5d9abdd58f8e43c50bd19", new Class[]{Integer.TYPE}, Integer.TYPE);
    }
    // Averages each RGB channel with defaultColor and keeps the original alpha
    int alpha = Color.alpha(originColor);
    // The float division is truncated by the int cast, so odd sums round down; the result always
    // stays within 0..255.
    int red = (int) (((float) (Color.red(originColor) + Color.red(defaultColor))) / 2.0f);
    int green = (int) (((float) (Color.green(originColor) + Color.green(defaultColor))) / 2.0f);
    int blue = (int) (((float) (Color.blue(originColor) + Color.blue(defaultColor))) / 2.0f);
    int result = Color.argb(alpha, red, green, blue);
    return result;
  }

  public final void onSearchClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "271ede4bb7e1e095f3de506d50a9d622", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "271ede4bb7e1e095f3de506d50a9d622", new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Routing happens first, then the click is reported, then the statistics search tag is
    // updated.
    XGRouterHelps.getInstance().routeToSearch(view.getContext());
    ReportManager.reportClick(this, "b_t9ljcuwd", "page_csu_list", null);
    updateSearchTag();
  }

  public final void onLocationClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "18f5b8cd30761bc9ba4ebd5d8672306b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "18f5b8cd30761bc9ba4ebd5d8672306b", new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Only logged-in users are routed, to index 0 with their receiver id. The click is reported
    // either way.
    if (UserManager.getInstance().isLogin()) {
      long receiverId = UserManager.getInstance().getReceiverId();
      XGRouterHelps.getInstance().routeToReceiverListByIndexPage(0, receiverId, getActivity());
    }
    ReportManager.reportClick(this, "b_5da9jm5u", "page_csu_list", null);
  }

  private void updateSearchTag() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7beded570bac6b0e78538b634a86b70", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7beded570bac6b0e78538b634a86b70", new Class[0], Void.TYPE);
      return;
    }
    // Marks the next search in the statistics channel with a fixed source_from label for this
    // page.
    Map<String, Object> map = new HashMap<>();
    map.put("source_from", "首页");
    Statistics.getChannel().updateTag("search", map);
  }

  /**
   * Receives non-null colors from the theme stream and always stores the blend in
   * searchBackgroundColor. The bar is repainted only if the white skin is already on; otherwise
   * the stored color waits for setWhiteSkin(true).
   */
  public final void applyBackgroundColor(Integer candidate) {
    if (PatchProxy.isSupport(new Object[]{candidate}, this, patchRedirect, false, "6a81809907d5cd2064f6ffae6d389af9", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{candidate}, this, patchRedirect, false, "6a81809907d5cd2064f6ffae6d389af9", new Class[]{Integer.class}, Void.TYPE);
      return;
    }
    // Unboxing is safe because hasValue filtered out null; a 0 color is replaced by
    // highlightColor, so the bar never blends from transparent black.
    if (candidate == 0) {
      candidate = highlightColor;
    }
    searchBackgroundColor = blendWithDefaultColor(candidate);

    if (this.whiteSkin) {
      skinIconLocation.setImageResource(R.drawable.icon_location_white);
      skinIconHelp.setImageResource(R.drawable.icon_help_white);
      // The background drawable is cleared before the solid color is set.
      searchRootView.setBackground(null);
      searchRootView.setBackgroundColor(searchBackgroundColor);
    }
  }

  /**
   * Stream predicate: ignores the color itself and passes items only while imageLoaded is false.
   */
  public final Boolean isImageNotLoaded(Integer candidate) {
    if (PatchProxy.isSupport(new Object[]{candidate}, this, patchRedirect, false, "ad6d667aeee0497182642e6c22887ed3", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{candidate}, this, patchRedirect, false, "ad6d667aeee0497182642e6c22887ed3", new Class[]{Integer.class}, Boolean.class);
    }
    return !imageLoaded;
  }

  /**
   * Stream predicate that drops null theme colors before they reach applyBackgroundColor.
   */
  public static final Boolean hasValue(Integer candidate) {
    if (PatchProxy.isSupport(new Object[]{candidate}, null, patchRedirect, true, "7791ff16e3ffb34c072b3646a2ec0d47", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{candidate}, null, patchRedirect, true, "7791ff16e3ffb34c072b3646a2ec0d47", new Class[]{Integer.class}, Boolean.class);
    }
    return (candidate != null);
  }

  /**
   * A missing context leaves imageLoaded unchanged. A null URL resets imageLoaded to false without
   * loading anything. Otherwise Picasso loads into imageView, and the callback sets imageLoaded.
   */
  public void loadBackgroundImage(String imageUrl) {
    if (PatchProxy.isSupport(new Object[]{imageUrl}, this, patchRedirect, false, "24d02c3556dcbbd954daa66d82d64a3c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{imageUrl}, this, patchRedirect, false, "24d02c3556dcbbd954daa66d82d64a3c", new Class[]{String.class}, Void.TYPE);
      return;
    }
    Context context = getContext();
    if (context == null) {
      return;
    }
    if (imageUrl == null) {
      imageLoaded = false;
    } else {
      Picasso.with(context).load(imageUrl).into(imageView, new Callback() {
        @Override
        public void onSuccess() {
          if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6b95d61881f980b05f88aa2c04332abb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6b95d61881f980b05f88aa2c04332abb", new Class[0], Void.TYPE);
            return;
          }
          // From here on, theme colors and setWhiteSkin no longer affect the bar; the white icons
          // and light status-bar text are applied once.
          imageLoaded = true;
          applyWhiteSkin();
        }

        @Override
        public void onError() {
          // On failure the flag stays false, so theme colors and setWhiteSkin keep working.
          imageLoaded = false;
        }
      });
    }
  }

  /**
   * Does nothing once an image has loaded or when the fragment is detached; in those cases
   * whiteSkin keeps its old value. true paints the stored or fallback blend with white icons;
   * false restores the plain skin.
   */
  public void setWhiteSkin(boolean asWhite) {
    if (PatchProxy.isSupport(new Object[]{new Byte(asWhite ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "06e8e91b95bc418f168df529ccda7be8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(asWhite ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "06e8e91b95bc418f168df529ccda7be8", new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    if (imageLoaded || getActivity() == null) {
      return;
    }

    whiteSkin = asWhite;
    if (asWhite) {
      // Example: when no theme color has arrived, the bar gets argb(255, 70, 80, 119), the blend
      // of highlightColor.
      if (searchBackgroundColor == 0) {
        // default color
        searchBackgroundColor = blendWithDefaultColor(highlightColor);
      }

      searchRootView.setBackgroundColor(searchBackgroundColor);

      skinIconLocation.setImageResource(R.drawable.icon_location_white);
      skinIconHelp.setImageResource(R.drawable.icon_help_white);
      StatusBarHelper.setLightTextMode(getActivity());
    } else {
      resetSkin();
    }
  }

  /**
   * Plain skin: white bar, grey icons and dark status-bar text. It returns silently when detached,
   * since the status bar needs the activity.
   */
  public void resetSkin() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8d99a6f30810de0a4e0866b42ea4b2a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8d99a6f30810de0a4e0866b42ea4b2a5", new Class[0], Void.TYPE);
      return;
    }
    if (getActivity() == null) {
      return;
    }
    searchRootView.setBackgroundColor(Color.WHITE);
    skinIconLocation.setImageResource(R.drawable.icon_locate_grey);
    skinIconHelp.setImageResource(R.drawable.icon_help_gray);
    StatusBarHelper.setDarkTextMode(getActivity());
  }

  /**
   * Switches only the icons and status-bar text to the light variant and leaves the bar background
   * as it is.
   */
  public void applyWhiteSkin() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "04eefcbee1f12dae1f7852f5a1d75825", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "04eefcbee1f12dae1f7852f5a1d75825", new Class[0], Void.TYPE);
      return;
    }
    if (getActivity() == null) {
      return;
    }
    skinIconLocation.setImageResource(R.drawable.icon_location_white);
    skinIconHelp.setImageResource(R.drawable.icon_help_white);
    StatusBarHelper.setLightTextMode(getActivity());
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ddc7da445a42409ba133767ff6663e65", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ddc7da445a42409ba133767ff6663e65", new Class[0], Void.TYPE);
      return;
    }
    super.onResume();
    // Rechecked on each resume, so a login or logout made elsewhere shows on return: the location
    // button appears only when logged in, and the logged-out view appears otherwise.
    vLocationButton.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    vSearchTitleUnLogin.setVisibility(!UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
  }
}
