/*
 * Builds a title bar out of a service button, a location button, a search tip bar and a message
 * entry with a badge, and keeps that bar in step with login, skin and badge state. onViewCreated
 * binds the views, attaches click handlers and pushes the cached category ids and keyword into the
 * tip bar. It then subscribes to badge and skin streams and applies the current skin. The public
 * setters store their values in fields so calls made before the view exists still take effect, and
 * onResume and onHiddenChanged push them again. Badge data goes from the view model through
 * setMessageBadgeData into messageBadge, which the click and view reports read. As a Picasso
 * Target, a loaded bitmap becomes the bar's background, and a failed load falls back to the
 * gradient drawable.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinApplier;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResMessageBadge;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.SearchReporter;
import com.priratia.xgfe.android.kmall.shop.PoiAddressNavigator;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.UserAssetViewModel;
import com.priratia.xgfe.android.kmall.utils.BitmapUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.annimon.stream.Optional;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * KMall 首页的 title 栏组装 fragment
 */

public class NewMainListSearchFragment extends XGRxFragment implements Target {

    /**
     * Passed to every PatchProxy check in the class body. Each anonymous listener below declares
     * its own field with this name, and that field shadows this one inside the listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to the online service dialog when the service button is clicked.
     */
    public ConfigCache commonConfig;
    @BindView(R.id.search_title_view_layout)
    public LinearLayout root;
    @BindView(R.id.search_title_help)
    public TextView tvService;
    @BindView(R.id.search_title_location)
    public TextView tvLocation;
    @BindView(R.id.unLoginPlaceHolder)
    public View unLoginPlaceHolder;
    @BindView(R.id.common_search_tip_bar)
    public CommonSearchTipBar searchTipBar;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.iv_message_badge)
    public ImageView ivMessageBadge;
    @BindView(R.id.tv_message_badge)
    public TextView tvMessageBadge;
    /**
     * While true, setSelectedState returns at once, so the selected look stays frozen.
     */
    public boolean locked;
    /**
     * The selected state applied last; setSelectedState compares against it so a repeated value
     * does nothing.
     */
    public boolean selected;
    /**
     * Set by showSearchTip and never cleared here. It lets onViewCreated apply the red skin when
     * showSearchTip ran before the tip bar was bound.
     */
    private boolean searchTipPending;
    /**
     * cat1Id, cat2Id and keyword are caches. Setters may run before the view exists, and
     * onViewCreated, onResume and onHiddenChanged copy these values into the tip bar again.
     */
    private Long cat1Id;
    private Long cat2Id;
    private String keyword;
    /** The page the title reports its message entry under. */
    private String pageId = "page_csu_list";
    /**
     * The latest badge payload. It is null until the first emission, and it is the only source for
     * the count and red-dot values in the reports.
     */
    private KMResMessageBadge.Data messageBadge;
    /**
     * Created with the fragment. requestBadge asks it for data, and its badgeData stream delivers
     * the result to onMessageBadgeChanged.
     */
    private UserAssetViewModel viewModel;

    public NewMainListSearchFragment() {
        // When PatchProxy.isSupport reports a redirect, the call is passed to
        // PatchProxy.accessDispatch and the rest of the body is skipped; every guarded method here
        // follows this shape.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63d380003855e0c269daeaa04faa1cc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63d380003855e0c269daeaa04faa1cc6");
            return;
        }
        commonConfig = ConfigCache.getInstance();
        locked = false;
        viewModel = new UserAssetViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "53580daada17cd8d6d733fe198f24605", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "53580daada17cd8d6d733fe198f24605");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // This must run before any bound field is touched, because root, tvService and the other
        // @BindView fields are filled only by this call.
        ButterKnife.bind(this, view);

        // The service button opens the online service dialog, but only while the fragment still
        // has an activity.
        tvService.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6e25a9b17d27f33754491c0ca447dd3d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6e25a9b17d27f33754491c0ca447dd3d");
                    return;
                }

                // getActivity is null after detach, so Optional.ofNullable turns a late debounced
                // click into a no-op instead of passing null on.
                Optional.ofNullable(NewMainListSearchFragment.this.getActivity())
                        .ifPresent(this::openOnlineService);
            }

            public final void openOnlineService(FragmentActivity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9dafbbf0638385d6dde7437e9a711dbc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9dafbbf0638385d6dde7437e9a711dbc");
                    return;
                }
                OnlineServiceDialogActivity.startOnlineServiceDefault(commonConfig, activity, "home");
            }
        });

        // The location button opens the address picker only for a logged-in user. The click is
        // reported in both cases.
        tvLocation.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "000b7744e755c12b0efd2f9d7e74f8a4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "000b7744e755c12b0efd2f9d7e74f8a4");
                    return;
                }
                if (UserManager.getInstance().isLoggedIn()) {
                    PoiAddressNavigator.selectFromMain(getActivity());
                }
                ReportHelper.reportClick(this, "b_5da9jm5u", "page_csu_list", null);
            }
        });


        // Covers showSearchTip having been called before the view existed, when the tip bar could
        // not yet be styled.
        if (searchTipPending) {
            searchTipBar.applyRedSkin();
        }
        // Pushes values that setCat1Id, setCat2Id or setKeyword may have stored before binding.
        searchTipBar.setCategoryIds(cat1Id, cat2Id);
        searchTipBar.setSearchSource(keyword);
        searchTipBar.setTipBarClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "acd21c04833d0d9350b5baee7f4d9370", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "acd21c04833d0d9350b5baee7f4d9370");
                    return;
                }

                // The preset word is read at click time, so the search opens with whichever tip
                // the bar shows at that moment.
                KMResPresetSearch.PresetSearchWord word = searchTipBar.getCurrentWord();
                XGRouterHelps.getInstance().routeToSearch(v.getContext(), word);
                SearchReporter.reportSearchClick(this, "page_csu_list", word);
                // Updates the "search" statistics tag after routing and reporting.
                refreshSearchTag(NewMainListSearchFragment.this);

            }
        });

        // The message entry sends a logged-out user to login and a logged-in user to the message
        // web page. Both paths report the click.
        tvMessage.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "88e35d1e084d2b59744f64bce6cf4052", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "88e35d1e084d2b59744f64bce6cf4052");
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    XGRouterHelps.getInstance().routeToLoginAgent(getContext());
                } else {
                    // The environment host is joined straight to "m/message" with no separator
                    // added between them.
                    XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/message",
                            getContext());
                }
                reportMessageClick();
            }


            // Sends the click with a nested map of the form {custom: {count, has_reddot}}. For
            // example, a badge of 5 shown as a number reports count 5 and has_reddot "N". It
            // reaches the outer private state through the static accessors.
            private void reportMessageClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5e18be31d8b71b82e8770b37e2ca927", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5e18be31d8b71b82e8770b37e2ca927");
                    return;
                }
                Map<String, Object> custom = new HashMap<>(2);
                custom.put("count", getBadgeCountOf(NewMainListSearchFragment.this));
                custom.put("has_reddot", getRedDotFlagOf(NewMainListSearchFragment.this));
                Map<String, Object> val = new HashMap<>(1);
                val.put("custom", custom);
                // Inside the anonymous class, `this` is the listener, so the listener is the
                // object passed to ReportHelper here.
                ReportHelper.reportClick(this, "b_kuailv_whnps181_mc", pageId, val);
            }
        });


        // Runs after all bindings and listeners are in place, because applySkin and the badge
        // handlers use the bound views.
        loadData();
        applySkin();
        subscribeSkinChanges();
    }

    /**
     * A static entry point for updateStatisticsTag on a given fragment; the tip bar click handler
     * calls it.
     */
    public static void refreshSearchTag(NewMainListSearchFragment fragment) {
        fragment.updateStatisticsTag();
    }

    /**
     * Records the request in searchTipPending. It applies the red skin now if the tip bar is
     * bound; otherwise onViewCreated applies it later.
     */
    public void showSearchTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cfc17840179f174108757e61f17d5be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cfc17840179f174108757e61f17d5be");
            return;
        }
        this.searchTipPending = true;
        if (searchTipBar != null) {
            searchTipBar.applyRedSkin();
        }
    }

    /**
     * Does nothing without a context. Otherwise it asks the current skin applier to style each of
     * the four title views.
     */
    private void applySkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "549935a2330fb8704225eabfccc5be17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "549935a2330fb8704225eabfccc5be17");
            return;
        }
        if (getContext() != null) {
            SkinApplier applier = SkinManager.getInstance().getSkinApplier();
            applier.applyServiceSkin(getContext(), tvService);
            applier.applyLocationSkin(getContext(), tvLocation);
            applier.applyMessageSkin(getContext(), tvMessage);
            applier.applySearchBarSkin(searchTipBar);
        }
    }

    /**
     * Every skin emission re-runs applySkin. The stream is composed with the base fragment's
     * mainAndLifecycle before it is subscribed.
     */
    private void subscribeSkinChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea6ad3fcd1ed093f4c04101aa0e2908c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea6ad3fcd1ed093f4c04101aa0e2908c");
            return;
        }
        SkinManager.getInstance().getSkinProvider().observeSkinChanges()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::onSkinChanged));
    }

    /**
     * The emitted data is not read; applySkin fetches the current applier from SkinManager again.
     */
    public final void onSkinChanged(KMResSkinInfo.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "94a1b698a7e9e51e61d299abba11d8d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "94a1b698a7e9e51e61d299abba11d8d8");
            return;
        }
        applySkin();
    }

    /**
     * Called only from setMessageBadgeData when the badge is positive, so every positive update
     * sends one view event under pageId.
     */
    private void reportMessageExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6074732cbe5e30f98d6885a44ca4e8cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6074732cbe5e30f98d6885a44ca4e8cd");
            return;
        }

        Map<String, Object> custom = new HashMap<>(2);
        custom.put("count", getBadgeCount());
        custom.put("has_reddot", getRedDotFlag());
        Map<String, Object> val = new HashMap<>(1);
        val.put("custom", custom);
        ReportHelper.reportView(this, "b_kuailv_whnps181_mv", pageId, val);
    }

    /**
     * Static accessors to the private badge getters, used by the message click listener.
     */
    public static int getBadgeCountOf(NewMainListSearchFragment fragment) {
        return fragment.getBadgeCount();
    }

    public static String getRedDotFlagOf(NewMainListSearchFragment fragment) {
        return fragment.getRedDotFlag();
    }

    /**
     * Returns "Y" only when there is a positive badge that is not shown as a number, which is the
     * case where the dot icon appears. Examples: null gives "N", a badge of 0 gives "N", 3 with
     * showNumber gives "N", and 3 without it gives "Y".
     */
    private String getRedDotFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce8965552e9122d015b4d7badff02d73", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce8965552e9122d015b4d7badff02d73");
        }

        return messageBadge == null ? "N" :
                (messageBadge.getBadge() <= 0) ? "N" :
                        messageBadge.isShowNumber() ? "N" : "Y";
    }

    /**
     * Returns the raw count, or 0 with no data. Unlike the badge text, it is not capped, so a
     * badge of 150 reports 150.
     */
    private int getBadgeCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e208ffa44e6ce46869567af260dce78c", 4611686018427387904L)
                ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e208ffa44e6ce46869567af260dce78c")
                : messageBadge != null ? messageBadge.getBadge()
                : 0;
    }

    /**
     * The badge subscription is made before refreshUserState issues the request.
     */
    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e7cd84919f17e5690b83ee794c58f9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e7cd84919f17e5690b83ee794c58f9b");
            return;
        }
        viewModel.badgeData.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::onMessageBadgeChanged));
        refreshUserState();
    }

    /**
     * The method-reference target for the badge subscriber; it forwards to setMessageBadgeData.
     */
    public final void onMessageBadgeChanged(KMResMessageBadge.Data data) {
        setMessageBadgeData(data);
    }

    /**
     * Only the message click and message view reports use pageId. The location and search reports
     * pass a fixed page id.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Stores the id for later binding and forwards it at once if the tip bar already exists;
     * setCat2Id and setKeyword follow the same rule.
     */
    public void setCat1Id(Long cat1Id) {
        if (PatchProxy.isSupport(new Object[]{cat1Id}, this, changeQuickRedirect, false, "ed244da640cf07e13dc9d9437222f1ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cat1Id}, this, changeQuickRedirect, false, "ed244da640cf07e13dc9d9437222f1ec");
            return;
        }
        this.cat1Id = cat1Id;
        if (searchTipBar != null) {
            searchTipBar.setCat1Id(cat1Id);
        }
    }

    public void setCat2Id(Long cat2Id) {
        if (PatchProxy.isSupport(new Object[]{cat2Id}, this, changeQuickRedirect, false, "5ebeb060a172af01d4d4f0961d859e7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cat2Id}, this, changeQuickRedirect, false, "5ebeb060a172af01d4d4f0961d859e7f");
            return;
        }
        this.cat2Id = cat2Id;
        if (searchTipBar != null) {
            searchTipBar.setCat2Id(cat2Id);
        }
    }

    public void setKeyword(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, false, "9c92a803f81412ea69eeec379b303c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, false, "9c92a803f81412ea69eeec379b303c6f");
            return;
        }
        this.keyword = keyword;
        if (searchTipBar != null) {
            searchTipBar.setSearchSource(keyword);
        }
    }

    /**
     * When logged out, it hides both badge views but leaves messageBadge as it was. When logged
     * in, it asks the view model, and the result arrives through the loadData subscription.
     */
    public void refreshUserState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa810e96af3507b33a14975a56dca949", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa810e96af3507b33a14975a56dca949");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            setBadgeVisibility(false, false);
        } else {
            viewModel.requestBadge();
        }
    }

    /**
     * Login state can change while the fragment is paused, so visibility is checked again on each
     * resume.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad4d603a007a83b6b47ad59c7f76ecc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad4d603a007a83b6b47ad59c7f76ecc6");
            return;
        }
        super.onResume();

        // The placeholder and the location button are opposites: exactly one of them is visible
        // for a given login state.
        unLoginPlaceHolder.setVisibility(UserManager.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        tvLocation.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);

        // The tip bar is dereferenced without a check, so this relies on onViewCreated having
        // bound it.
        searchTipBar.setCategoryIds(cat1Id, cat2Id);
        searchTipBar.setSearchSource(keyword);
    }

    /**
     * Replaces the "search" tag on the statistics channel with a map holding a fixed source_from
     * value.
     */
    private void updateStatisticsTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aa10ff44a4b94dfefaf789ec5b26c53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aa10ff44a4b94dfefaf789ec5b26c53");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("source_from", "首页");
        Statistics.getChannel().updateTag("search", map);
    }

    /**
     * Returns early when the fragment is detached, when the state is unchanged, or when locked is
     * set. For example, calling it with true twice restyles only once.
     */
    public void setSelectedState(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1b30f18af4dd0e57fc3cb96b3173805", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1b30f18af4dd0e57fc3cb96b3173805");
            return;
        }
        if (getContext() == null || (selected == isSelected) || locked) {
            return;
        }
        this.selected = isSelected;
        tvService.setSelected(isSelected);
        tvLocation.setSelected(isSelected);
        tvMessage.setSelected(isSelected);
        searchTipBar.setSelected(isSelected);
        setBadgeStyle(isSelected);

        // Clearing first removes any bitmap background set by onBitmapLoaded before the colour or
        // gradient is applied.
        root.setBackground(null);
        if (isSelected) {
            root.setBackgroundColor(Color.WHITE);
        } else {
            root.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rectangle_gradient_ff3b0a_ff491b));
        }
    }

    /**
     * true selects the red badge shapes and false selects the white ones; setSelectedState passes
     * its selected flag. Nothing happens before the icon view is bound.
     */
    private void setBadgeStyle(boolean orange) {
        if (PatchProxy.isSupport(new Object[]{new Byte(orange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d66639bc0cb1b4ea80a985f40c8c0dbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(orange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d66639bc0cb1b4ea80a985f40c8c0dbf");
            return;
        }
        if (ivMessageBadge != null) {
            if (orange) {
                ivMessageBadge.setBackgroundResource(R.drawable.shape_message_badge_red);
                tvMessageBadge.setBackgroundResource(R.drawable.shape_message_badge_red);
            } else {
                ivMessageBadge.setBackgroundResource(R.drawable.shape_message_badge_white);
                tvMessageBadge.setBackgroundResource(R.drawable.shape_message_badge_white);
            }
        }
    }

    /**
     * Stores the data first so the reports see it, then picks one of three layouts. Null or a
     * badge of 0 or less hides both views. showNumber shows the text, for example 42 as "42",
     * while 100 or more uses the ninety_nine string. Any other positive badge shows the dot icon.
     */
    private void setMessageBadgeData(KMResMessageBadge.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "efff884bc502acccf992220b2d9b7264", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "efff884bc502acccf992220b2d9b7264");
            return;
        }

        this.messageBadge = data;

        if (data == null || data.getBadge() <= 0) {
            setBadgeVisibility(false, false);
        } else {
            if (data.isShowNumber()) {
                setBadgeVisibility(false, true);

                if (data.getBadge() < 100) {
                    tvMessageBadge.setText(String.valueOf(data.getBadge()));
                } else {
                    tvMessageBadge.setText(R.string.ninety_nine);
                }
            } else {
                setBadgeVisibility(true, false);
            }

            // Reached only in the two visible branches, so a hidden badge sends no view event.
            reportMessageExposure();
        }

    }

    /**
     * GONE, not INVISIBLE, lets the badge stop taking space. The null checks make calls before
     * binding do nothing.
     */
    private void setBadgeVisibility(boolean showIcon, boolean showNumber) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showIcon ? (byte) 1 : (byte) 0), new Byte(showNumber ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12d0fcdd2d7ae2f08a43b8bc4a9f75ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showIcon ? (byte) 1 : (byte) 0), new Byte(showNumber ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12d0fcdd2d7ae2f08a43b8bc4a9f75ea");
            return;
        }
        if (ivMessageBadge != null) {
            ivMessageBadge.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }

        if (tvMessageBadge != null) {
            tvMessageBadge.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scales the bitmap to root's current size, sets it as the background and deselects the tip
     * bar. Any exception is caught and logged, for example from getResources after the fragment is
     * detached.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "a84d515edd1d17bedd62eacc8d066477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "a84d515edd1d17bedd62eacc8d066477");
            return;
        }
        try {
            root.setBackground(null);
            Bitmap target = BitmapUtils.scaleToFit(bitmap, BitmapUtils.getViewSize(root));
            root.setBackground(new BitmapDrawable(getResources(), target));

            searchTipBar.setSelected(false);

        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "context is null when loaded");
        }
    }

    /**
     * A failed load uses the same gradient as the unselected state.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "3484a3e326e0b23a06026edd513f3363", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "3484a3e326e0b23a06026edd513f3363");
            return;
        }
        setFallbackBackground();
    }

    /**
     * No placeholder is set, so the current background stays while the image loads.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /**
     * The try block catches the failure of getResources when the fragment has no context.
     */
    private void setFallbackBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a28dc247e24e4011a6e734fa8cc1a83b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a28dc247e24e4011a6e734fa8cc1a83b");
            return;
        }
        try {
            root.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_gradient_ff3b0a_ff491b));
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "context is null when set");
        }
    }

    /**
     * Returns the layout resource id that the base fragment asks for.
     */
    @Override
    public Integer getLayoutId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3f641ed9857ef7f9b965efeb25ea848", 4611686018427387904L)
                ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3f641ed9857ef7f9b965efeb25ea848")
                : Integer.valueOf(R.layout.ab_fragment_main_search_title);
    }

    /**
     * Runs on both hide and show. It re-checks the login and badge state and pushes the category
     * ids again, but not the keyword.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9f61074ab1a10bb1dd5b360637817ee2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9f61074ab1a10bb1dd5b360637817ee2");
            return;
        }
        super.onHiddenChanged(hidden);

        refreshUserState();


        searchTipBar.setCategoryIds(cat1Id, cat2Id);

        // Preset search tips are refetched only when the fragment becomes visible.
        if (!hidden) {
            LogUtils2.logError("==> 预置搜索词刷新 - Fragment onHiddenChanged " + this);
            searchTipBar.refreshTips();
        }
    }
}
