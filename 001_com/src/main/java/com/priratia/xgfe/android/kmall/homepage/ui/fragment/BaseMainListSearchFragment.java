/*
 * Builds the search title bar shared by main list fragments: it binds the location, service,
 * message and search tip views, routes their clicks and reports them, and keeps the bar's skin,
 * message badge and background image current. onViewCreated binds the views and installs the
 * listeners, then subscribes to the user view model's badge stream and to skin changes. Category
 * ids, the search keyword and the search tip flag are cached in fields, because they may be set
 * before the views exist; they are pushed into the tip bar once it is bound, and again on resume
 * or on a visibility change. Badge data goes from refreshLoginUi's request through
 * onUserMessageBadge into setMessageBadge, which shows a number, a dot or nothing and logs an
 * exposure. As a Picasso Target, the fragment itself receives the background bitmap, and
 * subclasses supply resetBackground for the blank URL and failure cases.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.graphics.Bitmap;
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
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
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
 * Picasso receives the fragment itself as the Target, so bitmap results arrive in the callbacks
 * below and not on a separate object; subclasses must implement resetBackground.
 */
public abstract class BaseMainListSearchFragment extends XGRxFragment implements Target {
    /**
     * PatchProxy hook shared by all instances: each method first asks PatchProxy.isSupport whether
     * a replacement is registered here, and if so, dispatches the call to it and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.search_title_location)
    public TextView tvLocation;
    @BindView(R.id.search_title_help)
    public TextView tvService;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.common_search_tip_bar)
    public CommonSearchTipBar searchTipBar;
    @BindView(R.id.unLoginPlaceHolder)
    public View unLoginPlaceHolder;
    @BindView(R.id.search_title_view_layout)
    public LinearLayout root;
    @BindView(R.id.iv_message_badge)
    public ImageView ivMessageBadge;
    @BindView(R.id.tv_message_badge)
    public TextView tvMessageBadge;

    /**
     * Set by loadBackgroundImage: true once a non-blank URL is handed to Picasso, false when the
     * default background is applied instead. It records the request, not whether the image
     * actually loaded.
     */
    public boolean hasBackgroundUrl;
    /**
     * Remembers a showSearchTip call made before the views were bound, so onViewCreated can replay
     * the red skin.
     */
    protected boolean searchTipShown;
    public boolean loginPending;

    /**
     * Last badge payload from the user view model; while it is null, the count reads 0 and the red
     * dot flag reads N.
     */
    private KMResMessageBadge.Data messageBadge;
    /**
     * Category ids and the keyword are cached so that setter calls made before onViewCreated are
     * not lost; onViewCreated, onResume and onHiddenChanged reapply them to the tip bar.
     */
    private Long cat1Id;
    private Long cat2Id;
    private String searchKeyword;
    public ConfigCache config;

    /**
     * Owned by this fragment: observeLoginState subscribes to its badgeData stream and
     * refreshLoginUi asks it for a badge.
     */
    private UserAssetViewModel userViewModel;

    public BaseMainListSearchFragment() {
        // When a patch handles the constructor, the field setup below is skipped entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9551f94889eb63449740876518614581", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9551f94889eb63449740876518614581");
            return;
        }
        // This cache is passed to the online service dialog when the service button is clicked.
        this.config = ConfigCache.getInstance();
        this.hasBackgroundUrl = false;
        this.userViewModel = new UserAssetViewModel();
    }

    // Accessors used by the listeners created in onViewCreated.
    public static void callUpdateSearchTag(BaseMainListSearchFragment fragment) {
        fragment.updateSearchTag();
    }

    /**
     * Lets the message click listener read the private badge count, so its click report carries
     * the same count as the exposure report.
     */
    public static int badgeCountOf(BaseMainListSearchFragment fragment) {
        return fragment.getBadgeCount();
    }

    /**
     * Companion accessor for the red dot flag, used in the same message click payload.
     */
    public static String redDotFlagOf(BaseMainListSearchFragment fragment) {
        return fragment.getRedDotFlag();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9a60d2fef5613849cca8c1b74224f9e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9a60d2fef5613849cca8c1b74224f9e7");
            return;
        }
        // ButterKnife must bind before any line below touches the annotated views, which stay null
        // until then.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tvService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e40621d3d3bf203da01107c2cd049149", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e40621d3d3bf203da01107c2cd049149");
                    return;
                }
                // getActivity returns null once the fragment is detached, so the Optional drops
                // the click in that case and opens the service dialog only while an activity is
                // present.
                Optional.ofNullable(getActivity()).ifPresent(this::openService);
            }

            public final void openService(FragmentActivity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "a1be2f7b65e43469d6e0f76ef39ba705", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "a1be2f7b65e43469d6e0f76ef39ba705");
                } else {
                    // The config cache and the "home" argument go unchanged to the online service
                    // dialog.
                    OnlineServiceDialogActivity.startOnlineServiceDefault(config, activity, "home");
                }
            }
        });
        tvLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d45ef2f8b2dfbd4c9f3b82d3f72cf9d3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d45ef2f8b2dfbd4c9f3b82d3f72cf9d3");
                    return;
                }
                // Address selection opens only for logged-in users, but the click is reported in
                // both cases; onResume also hides this view when the user is logged out.
                if (UserManager.getInstance().isLoggedIn()) {
                    PoiAddressNavigator.selectFromMain(getActivity());
                }
                ReportHelper.reportClick(this, "b_5da9jm5u", "page_csu_list", null);
            }
        });
        // showSearchTip may have run before the views were bound; this replays its red skin now
        // that searchTipBar exists.
        if (searchTipShown) {
            searchTipBar.applyRedSkin();
        }
        // Pushes the values cached by the setters, which skip the tip bar while it is still null.
        searchTipBar.setCategoryIds(cat1Id, cat2Id);
        searchTipBar.setSearchSource(searchKeyword);
        searchTipBar.setTipBarClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "78281899405da734cd874767f9dbe248", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "78281899405da734cd874767f9dbe248");
                    return;
                }
                // The word currently shown is read once, so the search route and the click report
                // use the same value.
                KMResPresetSearch.PresetSearchWord currentWord = searchTipBar.getCurrentWord();
                XGRouterHelps.getInstance().routeToSearch(view.getContext(), currentWord);
                SearchReporter.reportSearchClick(this, "page_csu_list", currentWord);
                // After routing and reporting, the search statistics channel gets its fixed
                // source_from tag through updateSearchTag.
                BaseMainListSearchFragment.callUpdateSearchTag(BaseMainListSearchFragment.this);
            }
        });
        tvMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2c1b44c85ed3443873bf900d5d3e17e7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2c1b44c85ed3443873bf900d5d3e17e7");
                    return;
                }
                // A logged-out user is sent to login instead of the message page; the click is
                // reported either way with the current badge state.
                if (!UserManager.getInstance().isLoggedIn()) {
                    XGRouterHelps.getInstance().routeToLoginAgent(getContext());
                } else {
                    // The message page URL is the environment's mall host with the m/message path
                    // appended directly, with no separator added here.
                    XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/message", getContext());
                }
                reportMessageClick();
            }

            private void reportMessageClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f48bfc8a28648ae260cdd2cbd9c73152", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f48bfc8a28648ae260cdd2cbd9c73152");
                    return;
                }
                // Same payload shape as reportBadgeView, with count and has_reddot nested under
                // custom, so click and exposure events carry matching fields.
                Map<String, Object> addMap = new HashMap<>(2);
                addMap.put("count", BaseMainListSearchFragment.badgeCountOf(BaseMainListSearchFragment.this));
                addMap.put("has_reddot", BaseMainListSearchFragment.redDotFlagOf(BaseMainListSearchFragment.this));
                Map<String, Object> custom = new HashMap<>(1);
                custom.put("custom", addMap);
                ReportHelper.reportClick(this, "b_kuailv_whnps181_mc", "page_csu_list", custom);
            }
        });
        // Order: the badge subscription and first badge request come first, then the current skin
        // is applied directly, then later skin emissions are followed, so the bar is styled even
        // before the provider emits anything.
        observeLoginState();
        refreshSkin();
        subscribeSkinChanges();
    }

    public void refreshSkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0622ffa8ae8753d5659a80b4ea489695", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0622ffa8ae8753d5659a80b4ea489695");
            return;
        }
        // Without a context nothing is styled; a later skin emission or a direct call applies it.
        if (getContext() != null) {
            SkinApplier skinApplier = SkinManager.getInstance().getSkinApplier();
            skinApplier.applyServiceSkin(getContext(), tvService);
            skinApplier.applyLocationSkin(getContext(), tvLocation);
            skinApplier.applyMessageSkin(getContext(), tvMessage);
            skinApplier.applySearchBarSkin(searchTipBar);
        }
    }

    private void subscribeSkinChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2461dbb3a2194bae788fb24f8b61bbf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2461dbb3a2194bae788fb24f8b61bbf6");
        } else {
            // Every skin the provider emits reapplies the service, location, message and search bar
            // styles through refreshSkin.
            SkinManager.getInstance().getSkinProvider().observeSkinChanges().compose(mainAndLifecycle())
                    .subscribe(RxLogger.safeAction(this::onSkinChanged));
        }
    }

    /**
     * The emitted skin data itself is ignored; refreshSkin reads the current applier from
     * SkinManager again.
     */
    public final void onSkinChanged(KMResSkinInfo.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0f5d9946118ef23a7ec32513e5b788aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0f5d9946118ef23a7ec32513e5b788aa");
        } else {
            refreshSkin();
        }
    }

    private int getBadgeCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17a1cc7fd931312ec15f8bc1a951d656", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17a1cc7fd931312ec15f8bc1a951d656");
        } else {
            // Returns 0 both before any badge arrives and when the payload's count is 0.
            return messageBadge != null ? messageBadge.getBadge() : 0;
        }
    }

    /**
     * Exposure event; setMessageBadge calls it only when a positive badge is shown, so a hidden
     * badge is not reported.
     */
    private void reportBadgeView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1527b34931375f0683e60a4c653a227b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1527b34931375f0683e60a4c653a227b");
            return;
        }
        Map<String, Object> addMap = new HashMap<>(2);
        addMap.put("count", getBadgeCount());
        addMap.put("has_reddot", getRedDotFlag());
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("custom", addMap);
        ReportHelper.reportView(this, "b_kuailv_whnps181_mv", "page_csu_list", custom);
    }

    // "Y" only when the badge is shown as a plain red dot instead of a number.
    private String getRedDotFlag() {
        // Traced cases: a null badge gives N, a count of 0 gives N, a count of 5 with showNumber
        // true gives N, and a count of 5 with showNumber false gives Y.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed51984fd77ee1a4b3b764e4f851e7c8", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed51984fd77ee1a4b3b764e4f851e7c8") : messageBadge == null ? "N" : messageBadge.getBadge() <= 0 ? "N" : messageBadge.isShowNumber() ? "N" : "Y";
    }

    private void observeLoginState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "670a84e2c545f0cf44029a5049d53a1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "670a84e2c545f0cf44029a5049d53a1a");
            return;
        }
        // Subscribing before refreshLoginUi means a listener is already in place when the badge
        // request made there produces data.
        userViewModel.badgeData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.safeAction(this::onUserMessageBadge));
        refreshLoginUi();
    }

    public void onLoginStateChanged(boolean loggedIn) {
    }

    /**
     * Each emitted payload replaces the stored badge, including one with a zero count, which hides
     * both badge views.
     */
    public final void onUserMessageBadge(KMResMessageBadge.Data data) {
        setMessageBadge(data);
    }

    public void setCat1Id(Long cat1Id) {
        if (PatchProxy.isSupport(new Object[]{cat1Id}, this, changeQuickRedirect, false, "73ab6b98d2bcaae8d638586b4c1a4a05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cat1Id}, this, changeQuickRedirect, false, "73ab6b98d2bcaae8d638586b4c1a4a05");
            return;
        }
        // Stored even while the tip bar is unbound, so the id can be applied after binding.
        this.cat1Id = cat1Id;
        if (searchTipBar != null) {
            searchTipBar.setCat1Id(cat1Id);
        }
    }

    public void setCat2Id(Long cat2Id) {
        if (PatchProxy.isSupport(new Object[]{cat2Id}, this, changeQuickRedirect, false, "2ca155971331f74b29746399b766c643", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cat2Id}, this, changeQuickRedirect, false, "2ca155971331f74b29746399b766c643");
            return;
        }
        this.cat2Id = cat2Id;
        if (searchTipBar != null) {
            searchTipBar.setCat2Id(cat2Id);
        }
    }

    /**
     * Like the category setters, this caches the keyword and forwards it only if the tip bar is
     * bound.
     */
    public void setSearchKeyword(String searchKeyword) {
        if (PatchProxy.isSupport(new Object[]{searchKeyword}, this, changeQuickRedirect, false, "c5dddc24f0c6dfb89baea08577fa2186", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{searchKeyword}, this, changeQuickRedirect, false, "c5dddc24f0c6dfb89baea08577fa2186");
            return;
        }
        this.searchKeyword = searchKeyword;
        if (searchTipBar != null) {
            searchTipBar.setSearchSource(searchKeyword);
        }
    }

    /**
     * Runs on view creation and on each hidden or shown change. A logged-out user gets both badge
     * views cleared without a request; a logged-in user gets a badge request whose result comes
     * back through badgeData.
     */
    public void refreshLoginUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2893dcff7bf12a4015a772c166b09e9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2893dcff7bf12a4015a772c166b09e9c");
        } else if (!UserManager.getInstance().isLoggedIn()) {
            setBadgeVisibility(false, false);
        } else {
            userViewModel.requestBadge();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9a5875c1edc48fe755c06f019ab6482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9a5875c1edc48fe755c06f019ab6482");
            return;
        }
        super.onResume();
        // The placeholder and the location entry swap by login state, so exactly one is visible;
        // this is rechecked on each resume because the user may have logged in or out meanwhile.
        unLoginPlaceHolder.setVisibility(UserManager.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        tvLocation.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        // Reapplies the cached category ids and keyword to the tip bar on each resume.
        searchTipBar.setCategoryIds(cat1Id, cat2Id);
        searchTipBar.setSearchSource(searchKeyword);
    }

    private void updateSearchTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d8dbc6e52faad832a8268a9d7fc4439", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d8dbc6e52faad832a8268a9d7fc4439");
        } else {
            // source_from is set to a fixed literal for this entry point and passed to the
            // statistics channel under the search key.
            Map<String, Object> tags = new HashMap<>();
            tags.put("source_from", "首页");
            Statistics.getChannel().updateTag("search", tags);
        }
    }

    private void setMessageBadge(KMResMessageBadge.Data messageBadge) {
        if (PatchProxy.isSupport(new Object[]{messageBadge}, this, changeQuickRedirect, false, "33789ff4443252ca32cf6fca185cfe6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{messageBadge}, this, changeQuickRedirect, false, "33789ff4443252ca32cf6fca185cfe6c");
            return;
        }
        // Stored before branching, so later count and red dot reads use this payload even when it
        // hides the badge.
        this.messageBadge = messageBadge;
        if (messageBadge != null && messageBadge.getBadge() > 0) {
            if (messageBadge.isShowNumber()) {
                setBadgeVisibility(false, true);
                // Counts from 1 to 99 are shown as digits, and 100 or more shows the ninety_nine
                // string resource; for example 42 shows "42", while 150 shows the resource text.
                if (messageBadge.getBadge() < 100) {
                    tvMessageBadge.setText(String.valueOf(messageBadge.getBadge()));
                } else {
                    tvMessageBadge.setText(R.string.ninety_nine);
                }
            } else {
                // With showNumber false, a positive count is shown only as the dot icon.
                setBadgeVisibility(true, false);
            }
            reportBadgeView();
        } else {
            // A null or non-positive count hides both views and skips the exposure report.
            setBadgeVisibility(false, false);
        }
    }

    // iconVisible toggles the red dot, badgeVisible the numeric badge.
    private void setBadgeVisibility(boolean iconVisible, boolean badgeVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(iconVisible ? (byte) 1 : (byte) 0), new Byte(badgeVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4d493e2fbccee2ab8faba26812b406c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(iconVisible ? (byte) 1 : (byte) 0), new Byte(badgeVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4d493e2fbccee2ab8faba26812b406c");
            return;
        }
        // Null checks let this run before the badge views are bound without failing.
        if (tvMessageBadge != null) {
            tvMessageBadge.setVisibility(badgeVisible ? View.VISIBLE : View.GONE);
        }
        if (ivMessageBadge != null) {
            ivMessageBadge.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Subclasses restore their default background here; it is called both for a blank URL and when
     * Picasso fails to load.
     */
    public abstract void resetBackground();

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "1296054ab4e6cad372dc8536576b45e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "1296054ab4e6cad372dc8536576b45e3");
        } else {
            try {
                // Clearing first means that if scaling throws, the bar is left with no background
                // rather than the previous image.
                root.setBackground(null);
                // The bitmap is scaled to the bar's current view size; any exception here,
                // including getResources on a detached fragment, is logged instead of propagating.
                Bitmap croppedBitmap = BitmapUtils.scaleToFit(bitmap,
                        BitmapUtils.getViewSize(root));
                root.setBackground(new BitmapDrawable(getResources(), croppedBitmap));
                // The tip bar's selected state is cleared each time a custom image is applied.
                searchTipBar.setSelected(false);
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(e, "context is null when loaded");
            }
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "5653073b870810a0f9432691f7d1deaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "5653073b870810a0f9432691f7d1deaa");
        } else {
            // A failed load falls back to the subclass default, yet hasBackgroundUrl stays true.
            resetBackground();
        }
    }

    /**
     * No placeholder is applied, so the current background stays until the load succeeds or fails.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public void loadBackgroundImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "4564d0cf1498b3fc7c5c2a53748803bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "4564d0cf1498b3fc7c5c2a53748803bd");
            return;
        }
        // Without a context nothing changes, and hasBackgroundUrl keeps its previous value.
        if (getContext() != null) {
            // A null, empty or blank URL means no custom background, so the subclass default is
            // applied at once.
            if (url == null || url.trim().length() == 0) {
                hasBackgroundUrl = false;
                resetBackground();
            } else {
                hasBackgroundUrl = true;
                // Picasso holds targets only weakly, and here the fragment itself is the target,
                // so it stays reachable for as long as it lives; results arrive in onBitmapLoaded
                // or onBitmapFailed.
                Picasso.with(getContext()).load(url).into(this);
            }
        }
    }

    public void showSearchTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01ad1ee5dd21120cc5ed1d68154c439f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01ad1ee5dd21120cc5ed1d68154c439f");
            return;
        }
        // The flag is set even when the bar is unbound, so onViewCreated can replay the skin
        // later.
        searchTipShown = true;
        if (searchTipBar != null) {
            searchTipBar.applyRedSkin();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4f7d7ab5dd009dc5f61519aac141bea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4f7d7ab5dd009dc5f61519aac141bea0");
            return;
        }
        super.onHiddenChanged(hidden);
        // Each show or hide refreshes the login badge and reapplies the category ids; the preset
        // tip words are refreshed only when the fragment becomes visible.
        refreshLoginUi();
        searchTipBar.setCategoryIds(cat1Id, cat2Id);
        if (!hidden) {
            LogUtils2.logInfo("==> 预置搜索词刷新 - Fragment onHiddenChanged " + this);
            // Fetches fresh preset words for the tip bar each time the fragment is shown again.
            searchTipBar.refreshTips();
        }
    }
}
