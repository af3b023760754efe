/*
 * Base class for a home-page marketplace card: it shows a title, a subtitle and an action button
 * above an auto-scrolling list of goods pages. Subclasses supply the layout, the number of goods
 * per page, the image height and the page items, and they render each page's goods through
 * bindGoods. bindData splits a KMMarketplace into pages and fills the header. It then hands the
 * pages to the list, whose onPositionChanged callbacks keep the header index, the subtitle and the
 * bound goods in step with the visible page. Clicks on the header, and visibility events from the
 * shared view model, store a click time in preferences, and that stored time decides the action
 * button's text.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HeaderAreaHelper;
import com.priratia.xgfe.android.kmall.homepage.MarketplaceGoodsBuilder;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.HomeMarketplaceViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ClickTimeUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.meituan.android.common.ui.utils.ColorUtils;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.List;

public abstract class AbsMarketplaceLayout extends RelativeLayout implements AutoScrollRecyclerView.AutoScrollListener {
    // Robust hot-fix hook; when a patch is present, calls are dispatched through PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LinearLayout headerArea;
    protected HomeMarketplaceGoodsInfoListLayout goodsInfoList;
    protected ImageView titleImage;
    private TextView titleText;
    protected FontScaleTextView subTitleText;
    protected TextView actionButton;
    private AutoScrollRecyclerView goodsList;
    /**
     * The last marketplace passed bindData's null and size check; it is kept even if a later step
     * hides the card, and it is read by isLoopEnabled, onPositionChanged and getHeaderArea.
     */
    private KMMarketplace currentMarketplace;
    /**
     * Goods split into pages of getGroupSize items by MarketplaceGoodsBuilder; a scroll position
     * is reduced modulo its size to pick a page.
     */
    private List<List<KMMarketplace.GoodsItem>> groupedGoods;
    /**
     * Subtitle per page index, rebuilt on each bindData and read by updateSubTitle.
     */
    private List<KMMarketplace.SubTitleInfo> subTitleInfos;
    /**
     * Right-hand drawables for the action button; this class never assigns them, and
     * bindActionButton leaves the button's drawables alone unless both are non-null.
     */
    protected Drawable clickedDrawable;
    protected Drawable buyNowDrawable;

    public AbsMarketplaceLayout(Context context) {
        this(context, null);
        // The one- and two-argument constructors delegate first, so inflation and setup have
        // already run before their own patch check.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c7e0fe85c5b7945e6bc6d30407952d28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c7e0fe85c5b7945e6bc6d30407952d28");
        }
    }

    public AbsMarketplaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6adfe8a62cb4972797270952bb78648f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6adfe8a62cb4972797270952bb78648f");
        }
    }

    public AbsMarketplaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "f618a0246177182368aded5bdf79af55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "f618a0246177182368aded5bdf79af55");
            // A dispatched patch returns here, so inflation, view lookup and the subscription
            // below are skipped entirely.
            return;
        }

        // The order matters: views must be inflated before initViews looks them up, and subclass
        // hooks run here from the super constructor, before any subclass field initializers have
        // run.
        LayoutInflater.from(context).inflate(getLayoutRes(), this);
        onLayoutInflated();
        initViews();
        subscribeJumpLandingPage();
    }

    /**
     * Layout resource inflated into this view; it must contain every id looked up in initViews.
     */
    public abstract int getLayoutRes();

    /**
     * Number of goods per page; bindData hides the card when the marketplace has fewer goods than
     * this.
     */
    public abstract int getGroupSize();

    /**
     * Pixel height applied to the goods list's layout params during construction.
     */
    public abstract int getGoodsImageHeight();

    /**
     * Drawable resource used both while the title image loads and when loading fails.
     */
    public abstract int getPlaceholderRes();

    /**
     * Turns the grouped pages into list items; an empty or null result hides the card.
     */
    public abstract List<AdapterItem> buildItems(List<List<KMMarketplace.GoodsItem>> groups, int feedIndex);

    /**
     * Called with the first page on bind and with the page at each new position; the page can be
     * null when the index is out of range.
     */
    public abstract void bindGoods(List<KMMarketplace.GoodsItem> goodsItems, int feedIndex);

    /**
     * Hook run right after inflation, before any view fields are assigned.
     */
    public void onLayoutInflated() {}

    public void onInitialized() {}

    /**
     * Read during construction to set the subtitle's visibility, and on every subtitle update.
     */
    public boolean shouldShowSubTitle() {
        return true;
    }

    public boolean isLoopEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1d26749f151df4480469a1550fc81d9", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1d26749f151df4480469a1550fc81d9");
        }
        // False until a marketplace has been bound; bindData assigns currentMarketplace before
        // grouping so that this check sees the new data.
        return currentMarketplace != null && currentMarketplace.isCanLoop();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2808a3dd8cb5007de23fd8818b9ee1ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2808a3dd8cb5007de23fd8818b9ee1ce");
            return;
        }
        headerArea = (LinearLayout) findViewById(R.id.llHeaderArea);
        titleImage = (ImageView) findViewById(R.id.ivTitle);
        titleText = (TextView) findViewById(R.id.tvTitle);
        subTitleText = (FontScaleTextView) findViewById(R.id.tvSubTitleList);
        actionButton = (TextView) findViewById(R.id.tvActionBtn);
        goodsList = (AutoScrollRecyclerView) findViewById(R.id.rvGoodsList);
        goodsInfoList = (HomeMarketplaceGoodsInfoListLayout) findViewById(R.id.llGoodsInfoList);
        // Registering this view as the auto-scroll listener is what routes page changes to
        // onPositionChanged.
        goodsList.setupSnapHelper(0);
        goodsList.setTouchAllowed(false);
        goodsList.setAutoScrollInterface(this);
        ViewGroup.LayoutParams lp = goodsList.getLayoutParams();
        lp.height = getGoodsImageHeight();
        goodsList.setLayoutParams(lp);
        // INVISIBLE rather than GONE keeps the subtitle's space in the layout when it is hidden.
        if (shouldShowSubTitle()) {
            subTitleText.setVisibility(VISIBLE);
        } else {
            subTitleText.setVisibility(INVISIBLE);
        }

        onInitialized();
    }

    private void subscribeJumpLandingPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b99d50a5b2b4f665c03fc1e08c786a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b99d50a5b2b4f665c03fc1e08c786a7");
            return;
        }
        // The subscription is bound to this view's lifecycle, so it ends when the view is
        // detached; each emitted value goes to onVisibilityChanged.
        HomeMarketplaceViewModel.INSTANCE.jumpLandingPageOp.asObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.<Boolean>wrap(this::onVisibilityChanged));
    }

    public final void onVisibilityChanged(Boolean visible) {
        if (PatchProxy.isSupport(new Object[]{visible}, this, changeQuickRedirect, false, "63f7fe00505d5ddaed36dd1337d8ce61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visible}, this, changeQuickRedirect, false, "63f7fe00505d5ddaed36dd1337d8ce61");
            return;
        }
        // Only a true value records a click; false is ignored.
        if (visible) {
            recordActionClick();
        }
    }

    @Override
    public void onPositionSettled(int position) {

    }

    @Override
    public void onPositionChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "1ec150c18b9b7341f4d918c2fe416851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "1ec150c18b9b7341f4d918c2fe416851");
            return;
        }
        // Example: with 3 pages and position 7, goodsIndex is 7 % 3 = 1, so a list with looping
        // positions keeps cycling through pages 0, 1 and 2.
        if (ListUtils.isNotEmpty(groupedGoods)) {
            int goodsIndex = position % ListUtils.size(groupedGoods);
            // Passes the page index to the current header area when there is one; a null header
            // area is skipped.
            Optional.ofNullable(currentMarketplace).map(this::getHeaderArea).ifPresent(header -> updateHeaderIndex(goodsIndex, header));
            bindGoods(ListUtils.getOrDefault(groupedGoods, goodsIndex, null), currentMarketplace.feedIndex);
            updateSubTitle(goodsIndex);
        }
    }

    public void bindData(KMMarketplace kmMarketplace) {
        if (PatchProxy.isSupport(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "4384e4c110cd05d2bdc58907261a5b41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "4384e4c110cd05d2bdc58907261a5b41");
            return;
        }
        // Example: with a group size of 3 and only 2 goods, the card is hidden before any state is
        // changed.
        if (kmMarketplace == null || ListUtils.size(kmMarketplace.goodsList) < getGroupSize()) {
            setVisibility(GONE);
            return;
        }
        currentMarketplace = kmMarketplace;
        kmMarketplace.formatHeaderArea();
        // Grouping depends on the looping flag, which isLoopEnabled reads from the marketplace
        // assigned just above.
        groupedGoods = MarketplaceGoodsBuilder.groupGoods(kmMarketplace, getGroupSize(), isLoopEnabled());
        if (ListUtils.isEmpty(groupedGoods)) {
            setVisibility(GONE);
            return;
        }
        List<AdapterItem> items = buildItems(groupedGoods, kmMarketplace.feedIndex);
        if (ListUtils.isEmpty(items)) {
            setVisibility(GONE);
            return;
        }
        // Header binding happens only after every emptiness check has passed, so a hidden card
        // keeps its previous texts and listeners.
        setVisibility(VISIBLE);
        bindClickListeners(kmMarketplace);
        setBg(kmMarketplace.bgArea);
        bindTitle(kmMarketplace);
        // The subtitle list is sized by the number of built items, not by the number of goods.
        loadSubTitles(kmMarketplace, ListUtils.size(items));
        bindActionButton(kmMarketplace);
        goodsList.setData(items);
        // The first page is bound directly, since the list reports positions only as they change.
        bindGoods(ListUtils.getOrDefault(groupedGoods, 0, null), kmMarketplace.feedIndex);
    }

    /**
     * Background hook that does nothing here; subclasses override it to apply the marketplace's
     * bgArea.
     */
    public void setBg(KMMarketplace.BgArea bgArea) {
    }

    private void bindClickListeners(KMMarketplace data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2659e87418819b754d4f0de815aa83da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2659e87418819b754d4f0de815aa83da");
            return;
        }
        // The title image, the title text and the header container all route to handleHeaderClick;
        // only the action button routes to handleActionButtonClick.
        ViewClickUtils.setOnClick(titleImage, RxLogger.<Void>wrap(v -> onTitleImageClick(data, v)));
        ViewClickUtils.setOnClick(titleText, RxLogger.<Void>wrap(v -> onTitleTextClick(data, v)));
        ViewClickUtils.setOnClick(headerArea, RxLogger.<Void>wrap(v -> onSubTitleClick(data, v)));
        ViewClickUtils.setOnClick(actionButton, RxLogger.<Void>wrap(v -> onActionButtonClick(data, v)));
    }

    public final void onTitleImageClick(KMMarketplace data, Void v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "14e09e5b084d81270f0cf0d4d3b91586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "14e09e5b084d81270f0cf0d4d3b91586");
            return;
        }
        // Each click handler does nothing when the marketplace has no header area.
        if (data.headerArea != null) {
            HeaderAreaHelper.handleHeaderClick(this, data.headerArea);
            onHeaderAreaClick(data);
        }
    }

    public final void onTitleTextClick(KMMarketplace data, Void v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "7f7565ce40f1bb69fa159a7d8f2c879a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "7f7565ce40f1bb69fa159a7d8f2c879a");
            return;
        }
        if (data.headerArea != null) {
            HeaderAreaHelper.handleHeaderClick(this, data.headerArea);
            onHeaderAreaClick(data);
        }
    }

    public final void onSubTitleClick(KMMarketplace data, Void v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "257b0b0d4fead42a752e1bdec1e44c14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "257b0b0d4fead42a752e1bdec1e44c14");
            return;
        }
        if (data.headerArea != null) {
            HeaderAreaHelper.handleHeaderClick(this, data.headerArea);
            onHeaderAreaClick(data);
        }
    }

    public final void onActionButtonClick(KMMarketplace data, Void v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "e6c05bae28c1f3aef8db9e4150438a70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "e6c05bae28c1f3aef8db9e4150438a70");
            return;
        }
        if (data.headerArea != null) {
            HeaderAreaHelper.handleActionButtonClick(this, data.headerArea);
            onHeaderAreaClick(data);
        }
    }

    private void bindTitle(KMMarketplace kmMarketplace) {
        if (PatchProxy.isSupport(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "2b45ffb4e4a409236753ed335896b0e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "2b45ffb4e4a409236753ed335896b0e8");
            return;
        }
        // A title image URL takes priority over the title text.
        if (TextUtils.isEmpty(kmMarketplace.getTitleImgUrl())) {
            bindTitleText(kmMarketplace);
        } else {
            titleText.setVisibility(GONE);
            titleImage.setVisibility(VISIBLE);
            // Picasso shows the placeholder while the image loads and the same drawable if the
            // load fails.
            Picasso.with(getContext())
                    .load(kmMarketplace.getTitleImgUrl())
                    .placeholder(getPlaceholderRes())
                    .error(getPlaceholderRes())
                    .into(titleImage);
        }
    }

    public void bindTitleText(KMMarketplace kmMarketplace) {
        if (PatchProxy.isSupport(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "16e1d27050d9f7eaa5b73fd179c358c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "16e1d27050d9f7eaa5b73fd179c358c3");
            return;
        }
        // With no title text, the title image view is made visible, but nothing is loaded into it
        // on this path.
        if (TextUtils.isEmpty(kmMarketplace.getTitle())) {
            titleText.setVisibility(GONE);
            titleImage.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(kmMarketplace.getTitle());
            // Falls back to the white color resource when getTitleColor cannot be parsed.
            titleText.setTextColor(ColorUtils.parseColor(kmMarketplace.getTitleColor(), ContextCompat.getColor(getContext(), R.color.color_white)));
            titleImage.setVisibility(GONE);
        }
    }

    private void onHeaderAreaClick(KMMarketplace kmMarketplace) {
        if (PatchProxy.isSupport(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "317dbf02cc5d7cbff0b36e4430f7f2c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kmMarketplace}, this, changeQuickRedirect, false, "317dbf02cc5d7cbff0b36e4430f7f2c0");
            return;
        }
        // Users who are not logged in are sent to login and return before any click time is stored
        // or any page opens.
        if (!UserManager.getInstance().isLoggedIn()) {
            XGRouterHelps.getInstance().routeToLoginAgent(getContext());
            return;
        }
        recordActionClick();
        // Opens the header's action link in a web view; an empty link only writes an info log
        // entry.
        if (kmMarketplace.headerArea != null && !TextUtils.isEmpty(kmMarketplace.headerArea.actionLink)) {
            XGRouterHelps.getInstance().routeToKNBWebView(kmMarketplace.headerArea.actionLink, getContext());
        } else {
            LogUtils2.logInfo("AbsMarketplaceLayout标题区域点击跳转落地页失败，跳转链接为空", new Object[0]);
        }
    }

    public final KMMarketplace.HeaderArea getHeaderArea(KMMarketplace marketplace) {
        // Reads the header area of currentMarketplace; the argument is not used.
        return PatchProxy.isSupport(new Object[]{marketplace}, this, changeQuickRedirect, false, "63e899991bdfefcef8d1b9dcfdda39ae", 4611686018427387904L) ? (KMMarketplace.HeaderArea) PatchProxy.accessDispatch(new Object[]{marketplace}, this, changeQuickRedirect, false, "63e899991bdfefcef8d1b9dcfdda39ae") : currentMarketplace.headerArea;
    }

    private void recordActionClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b205e80e9af86c2b2ba6502a0c056d94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b205e80e9af86c2b2ba6502a0c056d94");
        } else {
            // Stores the current click time under "clickedActionButton"; buildActionText compares
            // it with today on the next bind, and the button is reset to "buy now" half a second
            // later.
            AppModule.getKmallPreferences().edit().putString("clickedActionButton", ClickTimeUtils.now()).apply();
            hideActionButtonDelayed();
        }
    }

    private void bindActionButton(KMMarketplace marketplace) {
        if (PatchProxy.isSupport(new Object[]{marketplace}, this, changeQuickRedirect, false, "eed6a03928edc3e31dfc8027fc8b7037", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marketplace}, this, changeQuickRedirect, false, "eed6a03928edc3e31dfc8027fc8b7037");
            return;
        }
        // With no header area the button is hidden, which also stops hideActionButtonDelayed from
        // scheduling a reset.
        if (marketplace.headerArea == null) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
            Pair<String, Boolean> result = buildActionText(marketplace.getActionBtn());
            actionButton.setText(result.first);
            if (clickedDrawable != null && buyNowDrawable != null) {
                // A null second value counts as false, and false selects buyNowDrawable.
                boolean clicked = result.second != null && result.second;
                actionButton.setCompoundDrawables(null, null, clicked ? clickedDrawable : buyNowDrawable, null);
            }
        }
    }

    private void hideActionButtonDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6df4735979132b6676c235c6a5057546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6df4735979132b6676c235c6a5057546");
        } else if (actionButton.getVisibility() != GONE) {
            // The reset runs 500 ms later on the button's message queue; a hidden button is left
            // unchanged.
            actionButton.postDelayed(this::resetActionButton, 500L);
        }
    }

    public final void resetActionButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cddef403be931c9addc7e2d98190b420", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cddef403be931c9addc7e2d98190b420");
        } else {
            // Applies the "buy now" text and buyNowDrawable regardless of the marketplace's own
            // action text.
            actionButton.setText(R.string.buy_now);
            actionButton.setCompoundDrawables(null, null, buyNowDrawable, null);
        }
    }

    // The custom action text is shown until a click has been cached; otherwise "buy now" is used
    private Pair<String, Boolean> buildActionText(String actionTitle) {
        if (PatchProxy.isSupport(new Object[]{actionTitle}, this, changeQuickRedirect, false, "eac1fe48b82fc2b3775970c4c291fbfc", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{actionTitle}, this, changeQuickRedirect, false, "eac1fe48b82fc2b3775970c4c291fbfc");
        }
        // Example: for a title "Grab it" with no stored click time, or with one that
        // ClickTimeUtils.isToday rejects, the result is ("Grab it", true); after a click today it
        // is ("buy now" string, false).
        return !TextUtils.isEmpty(actionTitle) && !ClickTimeUtils.isToday(getCachedClickedTime())
                ? new Pair<>(actionTitle, true)
                : new Pair<>(getResources().getString(R.string.buy_now), false);
    }

    private void loadSubTitles(KMMarketplace marketplace, int groupSize) {
        if (PatchProxy.isSupport(new Object[]{marketplace, Integer.valueOf(groupSize)}, this, changeQuickRedirect, false, "0363de083b31fe9d7c1360b77e73809e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marketplace, Integer.valueOf(groupSize)}, this, changeQuickRedirect, false, "0363de083b31fe9d7c1360b77e73809e");
            return;
        }
        subTitleInfos = MarketplaceGoodsBuilder.buildSubTitles(marketplace, groupSize);
        // Shows the subtitle for page 0, which matches the first page bound in bindData.
        updateSubTitle(0);
    }

    private void updateSubTitle(int goodsIndex) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(goodsIndex)}, this, changeQuickRedirect, false, "1c823a8f513112264fecf1ee1a3f98e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(goodsIndex)}, this, changeQuickRedirect, false, "1c823a8f513112264fecf1ee1a3f98e2");
            return;
        }
        if (shouldShowSubTitle()) {
            // A missing entry clears the text instead of leaving the previous page's subtitle on
            // screen.
            KMMarketplace.SubTitleInfo subTitleInfo = ListUtils.get(subTitleInfos, goodsIndex);
            if (subTitleInfo != null) {
                subTitleText.setText(subTitleInfo.subTitle);
            } else {
                subTitleText.setText(null);
            }
        } else {
            // With subtitles disabled the text is always cleared.
            subTitleText.setText(null);
        }
    }

    private String getCachedClickedTime() {
        // Returns null when no click has ever been stored.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "685f964304a3c77a7033521b2b52841f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "685f964304a3c77a7033521b2b52841f") : AppModule.getKmallPreferences().getString("clickedActionButton", null);
    }

    public static final void updateHeaderIndex(int currentIndex, KMMarketplace.HeaderArea headerArea) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(currentIndex), headerArea}, null, changeQuickRedirect, true, "6488c9266cd2fb4cdc2832fc7f32f877", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(currentIndex), headerArea}, null, changeQuickRedirect, true, "6488c9266cd2fb4cdc2832fc7f32f877");
        } else {
            // Static helper used from onPositionChanged; it tells the header area which page index
            // is now visible.
            headerArea.updateCurrentIndex(currentIndex);
        }
    }
}
