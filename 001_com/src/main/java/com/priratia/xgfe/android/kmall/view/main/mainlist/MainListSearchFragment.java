/*
 * Drives the search title bar at the top of the main list: it binds the bar's views, wires the
 * help, location and search clicks to routing and statistics, and shows the user's city name. Its
 * look switches between a light skin, with white text and icons over a blended banner color, and a
 * dark skin on a white background. Banner colors arrive through BannerStream and are kept in
 * searchBackgroundColor. A successfully loaded background image sets imageLoaded, after which
 * applySkin changes nothing and further banner colors are filtered out. lightSkin, set by
 * applySkin, decides whether an incoming banner color is painted at once or only kept for the next
 * light skin.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.utils.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.BannerStream;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.router.api.Router;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Every method first asks PatchProxy.isSupport whether a redirect applies to it; if so the call
 * goes through accessDispatch and the body below it is skipped, so the behaviour described here
 * runs only when no redirect applies.
 */
public class MainListSearchFragment extends XGRxFragment {

    /**
     * Passed to every PatchProxy guard of this class; the anonymous listener and callback below
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.search_title_view_layout)
    public View searchRootView;

    @BindView(R.id.title_search_view)
    public View vTitleSearchView;

    @BindView(R.id.search_title_help_button)
    public View vHelpButton;

    @BindView(R.id.search_title_position_button)
    public View vLocationButton;

    @BindView(R.id.backgroundImage)
    public ImageView imageView;

    @BindView(R.id.fragment_main_cityName)
    public TextView tvCityName;

    @BindView(R.id.search_title_location_icon)
    public ImageView skinIconLocation;

    @BindView(R.id.search_title_help_icon)
    public ImageView skinIconHelp;


    /**
     * Blended banner color for the light skin; 0 means none has been computed yet, which applySkin
     * checks before falling back to the default color.
     */
    public int searchBackgroundColor;
    /**
     * Last skin passed to applySkin; applyBackgroundColor repaints the bar only while this is
     * true.
     */
    public boolean lightSkin;
    /**
     * True only after Picasso has put a background image in place; while true, applySkin returns
     * without change and banner colors are filtered out of the stream.
     */
    public boolean imageLoaded;

    /**
     * Supplies the user's city name, login state and default store for the title bar.
     */
    public AppSession sessionManager;

    /**
     * Passed unchanged to the online service dialog opened by the help button.
     */
    public ConfigSession onlineServiceConfig;

    public MainListViewModel searchHelper;

    /**
     * Averaged into every banner color by blendWithOverlay.
     */
    public int overlayColor;
    public int defaultColor;


    public MainListSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49b73afa286f615c626e411613e8525c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49b73afa286f615c626e411613e8525c", new Class[0], Void.TYPE);
            return;
        }
        // A new fragment starts with no image, so banner colors and skin changes apply until one
        // loads.
        this.imageLoaded = false;
        this.overlayColor = -2013265920;//半透明黑色
        this.defaultColor = -7560721;//默认#8CA1EF
    }


    @Override
    public Integer getLayoutId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd311e4c528c2ae0bd253ede5a824925", 4611686018427387904L, new Class[0], Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd311e4c528c2ae0bd253ede5a824925", new Class[0], Integer.class) : Integer.valueOf(R.layout.fragment_main_search_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b82222b7ff4d18f932a0b93b6b02fcf4", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b82222b7ff4d18f932a0b93b6b02fcf4", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Fills every @BindView field; it has to run before the listeners below, which would
        // otherwise be set on null fields.
        ButterKnife.bind(this,view);
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap opens the
        // online service only once.
        vHelpButton.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0f9c746ca6bbc939078685d55d6b7a8d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0f9c746ca6bbc939078685d55d6b7a8d", new Class[]{View.class}, Void.TYPE);
                } else {
                    // The hosting activity is handed through com.annimon.stream.g.b(...).a(...) to
                    // openOnlineService.
                    com.annimon.stream.g.b(MainListSearchFragment.this.getActivity()).a(this::openOnlineService);
                }
            }

            public final void openOnlineService(FragmentActivity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "565428b1bb522985a39952281b0553ca", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "565428b1bb522985a39952281b0553ca", new Class[]{FragmentActivity.class}, Void.TYPE);
                    return;
                }
                // Opens the dialog with the fragment's config, no third argument and "home" as the
                // last argument.
                OnlineServiceDialogActivity.openOnlineService(onlineServiceConfig, activity, null, "home");
            }
        });
        vLocationButton.setOnClickListener(this::onCityClicked);
        // Shows the city name as soon as the views are bound; refresh repeats this later.
        updateCityName();
        vTitleSearchView.setOnClickListener(this::onSearchClicked);
        // Each non-null banner color that arrives while no background image is loaded reaches
        // applyBackgroundColor; isImageNotLoaded reads imageLoaded at each emission, so colors
        // after a successful image load are dropped. The subscription is composed with
        // bindToLifecycle from the base fragment.
        BannerStream.INSTANCE.backgroundColors().filter(MainListSearchFragment::isNotNull).filter(this::isImageNotLoaded).compose(bindToLifecycle()).subscribe(RxLogger.subscriber(this::applyBackgroundColor));
    }

    /**
     * Keeps null colors out of the stream; applyBackgroundColor calls intValue() on its argument
     * and would throw on null.
     */
    public static final Boolean isNotNull(Integer num) {
        return PatchProxy.isSupport(new Object[]{num}, null, changeQuickRedirect, true, "36faabe95d9a0f46d2d1b736728196e4", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{num}, null, changeQuickRedirect, true, "36faabe95d9a0f46d2d1b736728196e4", new Class[]{Integer.class}, Boolean.class) : Boolean.valueOf(num != null);
    }

    private void updateCityName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5793c005596779f4029b1cba486bdc73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5793c005596779f4029b1cba486bdc73", new Class[0], Void.TYPE);
        } else if (tvCityName != null) {
            tvCityName.setText(sessionManager.getUser().getCityName());
            if (sessionManager.getUser().isLoggedIn()) {
                // 8 and 0 are View.GONE and View.VISIBLE: the name is hidden for logged-in users
                // and shown to everyone else.
                tvCityName.setVisibility(8);
            } else {
                tvCityName.setVisibility(0);
            }
        }
    }

    public void applySkin(boolean light) {
        if (PatchProxy.isSupport(new Object[]{new Byte(light ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cd499d534f28aecfa38eee8131b2598d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(light ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cd499d534f28aecfa38eee8131b2598d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        // Once a background image has loaded, the skin no longer changes; a detached fragment is
        // also skipped, since the resources and status bar calls below need an activity.
        if (!this.imageLoaded && activity != null) {
            // Recorded before painting so that later banner colors know which skin is active.
            this.lightSkin = light;
            if (light) {
                // 0 means no banner color has arrived yet; in that case the blended defaultColor
                // is computed once and kept, so later calls reuse it.
                if (this.searchBackgroundColor == 0) {
                    this.searchBackgroundColor = blendWithOverlay(this.defaultColor);
                }
                searchRootView.setBackgroundColor(this.searchBackgroundColor);
                tvCityName.setTextColor(getResources().getColor(R.color.textWhite));
                tvCityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_main_city_more_light, 0);
                skinIconLocation.setImageResource(R.drawable.icon_locate_light);
                skinIconHelp.setImageResource(R.drawable.icon_help_light);
                StatusBarUtils.useLightIcons(activity);
                return;
            }
            // A false argument falls through to the dark skin.
            applyDarkSkin();
        }
    }

    public void applyDarkSkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fab05b02005dfe7beeb084ad58675993", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fab05b02005dfe7beeb084ad58675993", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            // -1 has every ARGB bit set, which is opaque white, so the dark skin replaces any
            // banner color.
            searchRootView.setBackgroundColor(-1);
            tvCityName.setTextColor(getResources().getColor(R.color.textBlack));
            tvCityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_main_city_more_dark, 0);
            skinIconLocation.setImageResource(R.drawable.icon_location_dark);
            skinIconHelp.setImageResource(R.drawable.icon_help_dark);
            StatusBarUtils.useDarkIcons(getActivity());
        }
    }


    /**
     * Gives the same text and icons as applySkin(true), but leaves the bar's background unchanged.
     * It neither checks imageLoaded nor records lightSkin, and it runs after a background image
     * loads.
     */
    public void applyLightSkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31945782fd1e33e2cc699285bc3c18fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31945782fd1e33e2cc699285bc3c18fb", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            tvCityName.setTextColor(getResources().getColor(R.color.textWhite));
            tvCityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_main_city_more_light, 0);
            skinIconLocation.setImageResource(R.drawable.icon_locate_light);
            skinIconHelp.setImageResource(R.drawable.icon_help_light);
            StatusBarUtils.useLightIcons(getActivity());
        }
    }

    public void loadBackgroundImage(String url) {
        // The field is read into a local before the guard, so the Picasso target is the image view
        // bound at call time.
        ImageView imageView = this.imageView;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "59f123be838cf6a276fd91a3d568d104", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "59f123be838cf6a276fd91a3d568d104", new Class[]{String.class}, Void.TYPE);
        } else if (getContext() != null) {
            // A null url loads nothing and clears imageLoaded, which lets skins and banner colors
            // apply again; this branch does not touch the image view.
            if (url == null) {
                this.imageLoaded = false;
            } else {
                // imageLoaded changes only in this callback, so banner colors keep being applied
                // until the load succeeds.
                Picasso.with(getContext()).load(url).into(imageView, new Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58caf7b33d0f20f73d5993a4b94eefb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58caf7b33d0f20f73d5993a4b94eefb8", new Class[0], Void.TYPE);
                            return;
                        }
                        // Set before applyLightSkin, so from here on applySkin and banner colors
                        // leave the bar alone.
                        MainListSearchFragment.this.imageLoaded = true;
                        MainListSearchFragment.this.applyLightSkin();
                    }

                    @Override
                    public void onError() {
                        // After a failed load the bar stays under skin and banner-color control.
                        MainListSearchFragment.this.imageLoaded = false;
                    }
                });
            }
        }
    }

    // Keeps the alpha of the given color and averages each RGB channel with the overlay color
    public int blendWithOverlay(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "d501eec16ab584332a396a2ff9dd2f25", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "d501eec16ab584332a396a2ff9dd2f25", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Each sum is divided by 2.0F and then truncated: with an overlay red of 0, a red of 201
        // gives 100.5 and becomes 100. The float cast passes alpha through unchanged.
        return Color.argb((int) (float) Color.alpha(color), (int) ((Color.red(color) + Color.red(overlayColor)) / 2.0F), (int) ((Color.green(color) + Color.green(overlayColor)) / 2.0F), (int) ((Color.blue(color) + Color.blue(overlayColor)) / 2.0F));
    }

    public final void onCityClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "20c29ce4269d20a1f87ddd29bb6504e1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "20c29ce4269d20a1f87ddd29bb6504e1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (sessionManager.getUser().isLoggedIn()) {
            // The store id stays 0 when any step of the chain below throws, for example on a null
            // buyer or default store; the exception is only logged.
            long poiId = 0;
            try {
                poiId = sessionManager.getUser().getUserInfo().getBuyer().defaultPoiVo.getPoiId();
            } catch (Exception e) {
                LogUtils.getLogger().log(Logger.Level.E, "mainListSearchFragment已登录商家跳到门店选择页：{0}", e);
            }
            // Logged-in users go to store selection, starting from their default store, with 0 as
            // the first argument.
            Router.openStoreSelection(0, poiId, getActivity());

        } else {
            // Users who are not logged in choose a city instead.
            Router.openCitySelection(getActivity());
        }
        // The click is reported in both branches.
        StatisticsReporter.reportClick(this, "b_5da9jm5u", "page_csu_list", null);
    }

    public final void onSearchClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9da832a7f94f9250a322d1de9462292f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9da832a7f94f9250a322d1de9462292f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Router.openSearch();
        // Opening search is always followed by its own click report.
        StatisticsReporter.reportClick(this, "b_t9ljcuwd", "page_csu_list", null);
    }

    /**
     * Ignores the color it receives and passes items through only while no background image is
     * loaded.
     */
    public final Boolean isImageNotLoaded(Integer alpha) {
        return PatchProxy.isSupport(new Object[]{alpha}, this, changeQuickRedirect, false, "98710cb97a03ddff6ee1d06f95c1d9b7", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{alpha}, this, changeQuickRedirect, false, "98710cb97a03ddff6ee1d06f95c1d9b7", new Class[]{Integer.class}, Boolean.class) : Boolean.valueOf(!this.imageLoaded);
    }

    public final void applyBackgroundColor(Integer backgroundColor) {
        int intValue;
        if (PatchProxy.isSupport(new Object[]{backgroundColor}, this, changeQuickRedirect, false, "0838a799e5d50d0284025aad9a2bd44e", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backgroundColor}, this, changeQuickRedirect, false, "0838a799e5d50d0284025aad9a2bd44e", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // A color of 0 counts as no banner color and falls back to defaultColor, which gives the
        // same blended value that applySkin(true) uses when it has none.
        if (backgroundColor.intValue() == 0) {
            intValue = this.defaultColor;
        } else {
            intValue = backgroundColor.intValue();
        }
        // Stored even while the dark skin is shown, so a later applySkin(true) paints this color
        // instead of the default.
        this.searchBackgroundColor = blendWithOverlay(intValue);
        if (this.lightSkin) {
            this.tvCityName.setTextColor(getResources().getColor(R.color.textWhite));
            this.tvCityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_main_city_more_light, 0);
            this.skinIconLocation.setImageResource(R.drawable.icon_locate_light);
            this.skinIconHelp.setImageResource(R.drawable.icon_help_light);
            // setBackground(null) first removes any drawable, and then the blended color is
            // painted.
            this.searchRootView.setBackground(null);
            this.searchRootView.setBackgroundColor(this.searchBackgroundColor);
        }
    }

    /**
     * Re-applies the city name and its visibility from the current session; the skin is left
     * untouched.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4116f387ca240b98d5fb95554fe9c7c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4116f387ca240b98d5fb95554fe9c7c7", new Class[0], Void.TYPE);
        } else {
            updateCityName();
        }
    }
}
