/*
 * Builds the title bar of the goods detail screen. It inflates layout_goods_detail_title into this
 * FrameLayout, caches the child views, and offers setters for bar alpha, title text and visibility
 * of the service buttons. The public setters wrap their view in an Optional and pass a small
 * static Consumer that calls back into a final apply method, so nothing happens when the view is
 * missing. bindGoods stores goodsId, reports the bind, and wires the back, service and share
 * clicks through ClickLintUtils using Action1 objects wrapped by RxLogger. The share path reports
 * and calls shareClickListener only after setGoodsDetail has supplied a non-null detail, and the
 * service path reads goodsId, so bindGoods and setGoodsDetail should both run before the user
 * taps.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailReporter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.GoodsDetailActivity;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class GoodsDetailTitleLayout extends FrameLayout {
    /**
     * Checked at the top of many methods: when PatchProxy.isSupport accepts the call, it goes to
     * PatchProxy.accessDispatch with this redirect and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageButton backButton;
    public TextView titleText;
    public ImageButton shareButton;
    public ImageButton serviceButton;
    public ImageButton serviceWhiteButton;
    public View detailBar;
    public View detailBarBackground;
    public View detailShade;
    /**
     * Set by bindGoods and read when the service click is reported, so it stays 0 until bindGoods
     * runs.
     */
    public long goodsId;
    /**
     * Called after the share click has been reported; while it is null, a share tap only reports.
     */
    public Action0 shareClickListener;

    /**
     * Supplied by setGoodsDetail; while it is null the share button does nothing, because
     * onDetailReady skips both the report and the listener.
     */
    public KMGoodsDetail goodsDetail;

    public GoodsDetailTitleLayout(@NonNull Context context) {
        this(context, null);
    }

    public GoodsDetailTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly, which
        // initViews relies on because it looks them up with findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_title, this);

        initViews();

    }

    public void setShareClickListener(Action0 action0) {
        shareClickListener = action0;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // findViewById returns null for an id that is absent from the inflated layout, which is
        // why several setters below check their view with Optional before using it.
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleText = (TextView) findViewById(R.id.tvDetailTitle);
        shareButton = (ImageButton) findViewById(R.id.btnShare);
        serviceButton = (ImageButton) findViewById(R.id.btnService);
        serviceWhiteButton = (ImageButton) findViewById(R.id.btnServiceWhite);
        detailBar = findViewById(R.id.vDetailBar);
        detailBarBackground = findViewById(R.id.vDetailBarBackground);
        detailShade = findViewById(R.id.vDetailShade);
    }


    /**
     * 设置标题栏透明度
     *
     * @param alpha 透明度
     */
    public void setBarAlpha(float alpha) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "1527a0d105083f83f9fc3691ff58e656", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "1527a0d105083f83f9fc3691ff58e656"); return;}
        // When detailBarBackground is null nothing changes; otherwise BarAlphaAction calls
        // applyBarAlpha with the same alpha.
        Optional.ofNullable(detailBarBackground)
                .ifPresent(new BarAlphaAction(this, alpha));
    }

    /**
     * 设置标题栏背景及阴影透明度
     *
     * @param alpha 透明度
     */
    public final void applyBarAlpha(float alpha, View view) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{new Float(alpha), view}, this, changeQuickRedirect, false, "adbd8aa72cc161b27988a0269b1443c1", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{new Float(alpha), view}, this, changeQuickRedirect, false, "adbd8aa72cc161b27988a0269b1443c1"); return;}
        // View alpha runs from 0 (fully transparent) to 1 (opaque), and the shade gets the same
        // value so it fades in step with the background; for example, 0.5 leaves both half
        // transparent.
        detailBarBackground.setAlpha(alpha);
        detailShade.setAlpha(alpha);
    }

    /**
     * 设置标题文字
     *
     * @param title 标题文字
     */
    public void setText(String title) {
        // TitleTextAction forwards to setTitleText only when titleText was found.
        Optional.ofNullable(titleText)
                .ifPresent(new TitleTextAction(this, title));
    }

    /**
     * 设置标题文字
     *
     * @param title    标题文字
     * @param textView 显示文字
     */
    public final void setTitleText(String title, TextView textView) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{title, textView}, this, changeQuickRedirect, false, "84883fd61b2ca626ba89376cfbf2ad24", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{title, textView}, this, changeQuickRedirect, false, "84883fd61b2ca626ba89376cfbf2ad24"); return;}
        titleText.setText(title);
    }

    /**
     * 设置客服控件是否显示
     *
     * @param visible true：显示
     */
    public void setServiceVisible(boolean visible) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "830f0f8a6638c06aa91ba70c5df94121", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "830f0f8a6638c06aa91ba70c5df94121"); return;}
        // Whether serviceButton exists decides if anything changes; when it does,
        // ServiceVisibilityAction shows or hides both service buttons together.
        Optional.ofNullable(serviceButton)
                .ifPresent(new ServiceVisibilityAction(this, visible));

    }

    /**
     * 设置客服控件是否显示
     *
     * @param visible       true：显示
     */
    public final void setServiceButtonsVisible(boolean visible, ImageButton serviceButton) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), serviceButton}, this, changeQuickRedirect, false, "5391b0518ab69bdb48d9ba199d44a9cb", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), serviceButton}, this, changeQuickRedirect, false, "5391b0518ab69bdb48d9ba199d44a9cb"); return;}
        // GONE rather than INVISIBLE, so hidden buttons give up their space in the bar; the two
        // service buttons always end up with the same visibility.
        this.serviceButton.setVisibility(visible ? VISIBLE : GONE);
        this.serviceWhiteButton.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * 获取标题栏高度
     *
     * @return 标题栏高度
     */
    public int getBarHeight() {
        /** patch code */
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe2eac232f2ba05c214d9ac8aa61094c", 4611686018427387904L)) {return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe2eac232f2ba05c214d9ac8aa61094c");}
        // When the bar view is absent, the titleBarHeight dimension is converted to whole pixels
        // and returned instead.
        if (detailBar == null) {
            return getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
        }
        // View.getHeight is 0 until the bar has been laid out, so a caller that asks before the
        // first layout pass gets 0.
        return detailBar.getHeight();
    }

    /**
     * 根据商品ID绑定控件
     *
     * @param id 商品ID
     */
    public void bindGoods(long id, GoodsDetailActivity activity) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{new Long(id), activity}, this, changeQuickRedirect, false, "08ef4e40f00e090447f9eda79c44dc64", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{new Long(id), activity}, this, changeQuickRedirect, false, "08ef4e40f00e090447f9eda79c44dc64"); return;}
        // Stored before the click wiring, because the service click reads goodsId when it reports.
        goodsId = id;
        GoodsDetailReporter.reportBind(activity, id);
        bindActions(activity);
    }

    public void setGoodsDetail(KMGoodsDetail kmGoodsDetail) {
        goodsDetail = kmGoodsDetail;
    }

    /**
     * 绑定点击事件
     */
    private void bindActions(GoodsDetailActivity activity) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "0500f5634f7ae4f391b5470a7a793ceb", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "0500f5634f7ae4f391b5470a7a793ceb"); return;}
        // Back goes to the activity's onBackPressed, service opens the online chat, and share
        // reports and then calls shareClickListener; each listener is wrapped by RxLogger before
        // binding.
        ClickLintUtils.bindClick(backButton, RxLogger.wrap(new BackAction(activity)));
        ClickLintUtils.bindClick(serviceButton, RxLogger.wrap(new ServiceAction(this, activity)));
        ClickLintUtils.bindClick(shareButton, RxLogger.wrap(new ShareAction(this)));
    }


    /**
     * 点击返回
     */
    public static final void onBackClicked(GoodsDetailActivity activity, Void aVoid) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{activity, aVoid}, null, changeQuickRedirect, true, "344397884378055a1a3350eed165c864", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{activity, aVoid}, null, changeQuickRedirect, true, "344397884378055a1a3350eed165c864"); return;}
        // Static because only the activity is needed; the back tap is handed to the activity's own
        // back handling.
        activity.onBackPressed();

    }

    /**
     * 点击客服按钮
     */
    public final void onActivityClick(GoodsDetailActivity activity, Void aVoid) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{activity, aVoid}, this, changeQuickRedirect, false, "1ceb9982dc6e5a4722bf42d376d04d6b", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{activity, aVoid}, this, changeQuickRedirect, false, "1ceb9982dc6e5a4722bf42d376d04d6b"); return;}
        // A null activity makes the tap do nothing; otherwise ActivityAction gets this same
        // activity both as its captured value and as the Optional's value, so openServiceChat
        // receives one activity in both parameters.
        Optional.ofNullable(activity)
                .ifPresent(new ActivityAction(this, activity));
    }

    /**
     * 打开在线客服页面
     */
    public final void openServiceChat(GoodsDetailActivity activity, GoodsDetailActivity hostActivity) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{activity, hostActivity}, this, changeQuickRedirect, false, "65a83947a694bead1931a95319a923f2", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{activity, hostActivity}, this, changeQuickRedirect, false, "65a83947a694bead1931a95319a923f2"); return;}
        // Reports first with the stored goodsId, then opens the service screen with the config
        // cache, the host activity and the source tag goodsDetail.
        GoodsDetailReporter.reportServiceClick(activity, goodsId);
        OnlineServiceDialogActivity.startOnlineServiceDefault(ConfigCache.getInstance(), hostActivity, "goodsDetail");
    }

    public final void onDetailReady(Void aVoid) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "b0175a207494f206d32120888649f269", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "b0175a207494f206d32120888649f269"); return;}
        // Reached from the share button through ShareAction; while goodsDetail is still null,
        // neither the report nor shareClickListener runs.
        Optional.ofNullable(goodsDetail)
                .ifPresent(new DetailAction(this));
    }

    // 点击分享按钮，埋点
    public final void reportCsuDetail(KMGoodsDetail goodsDetail) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "418376ed7922fa68e8afc42aa0876eaf", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "418376ed7922fa68e8afc42aa0876eaf"); return;}
        // The payload nests the csu id under a custom key, for example {custom: {csu_id: <id>}},
        // and is sent as a click event on page_csu_detail.
        Map custom = new HashMap();
        custom.put("csu_id", goodsDetail.getCsuId());
        Map<String, Object> options = new HashMap<>();
        options.put("custom", custom);
        ReportUtils.reportClick(this, "b_avgn3p0h", "page_csu_detail", options);
        // The listener runs only after the report has been sent, and only if one was set.
        if (shareClickListener != null) {
            shareClickListener.call();
        }
    }

    /**
     * Carries the layout and the alpha so that setBarAlpha can reach applyBarAlpha through
     * Optional.ifPresent; the view it receives is detailBarBackground.
     */
    static final class BarAlphaAction implements Consumer<View> {
        private final GoodsDetailTitleLayout layout;
        private final float alpha;

        BarAlphaAction(GoodsDetailTitleLayout layout, float alpha) {
            this.layout = layout;
            this.alpha = alpha;
        }

        @Override
        public void accept(View view) {
            layout.applyBarAlpha(alpha, view);
        }
    }

    /**
     * Carries the title to setTitleText, and is only invoked once titleText has been found.
     */
    static final class TitleTextAction implements Consumer<TextView> {
        private final GoodsDetailTitleLayout layout;
        private final String title;

        TitleTextAction(GoodsDetailTitleLayout layout, String title) {
            this.layout = layout;
            this.title = title;
        }

        @Override
        public void accept(TextView textView) {
            layout.setTitleText(title, textView);
        }
    }

    /**
     * Carries the visible flag to setServiceButtonsVisible together with the serviceButton that
     * was found.
     */
    static final class ServiceVisibilityAction implements Consumer<ImageButton> {
        private final GoodsDetailTitleLayout layout;
        private final boolean visible;

        ServiceVisibilityAction(GoodsDetailTitleLayout layout, boolean visible) {
            this.layout = layout;
            this.visible = visible;
        }

        @Override
        public void accept(ImageButton button) {
            layout.setServiceButtonsVisible(visible, button);
        }
    }

    /**
     * Back-button click handler that forwards to the static onBackClicked with the activity bound
     * in bindActions.
     */
    static final class BackAction implements Action1<Void> {
        private final GoodsDetailActivity activity;

        BackAction(GoodsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Void v) {
            onBackClicked(activity, v);
        }
    }

    /**
     * Service-button click handler that forwards to onActivityClick with the activity captured
     * when bindActions ran.
     */
    static final class ServiceAction implements Action1<Void> {
        private final GoodsDetailTitleLayout layout;
        private final GoodsDetailActivity activity;

        ServiceAction(GoodsDetailTitleLayout layout, GoodsDetailActivity activity) {
            this.layout = layout;
            this.activity = activity;
        }

        @Override
        public void call(Void v) {
            layout.onActivityClick(activity, v);
        }
    }

    /**
     * Share-button click handler; it goes to onDetailReady, which acts only once goodsDetail has
     * been set.
     */
    static final class ShareAction implements Action1<Void> {
        private final GoodsDetailTitleLayout layout;

        ShareAction(GoodsDetailTitleLayout layout) {
            this.layout = layout;
        }

        @Override
        public void call(Void v) {
            layout.onDetailReady(v);
        }
    }

    /**
     * Connects the Optional check in onActivityClick to openServiceChat; shown is the value the
     * Optional held.
     */
    static final class ActivityAction implements Consumer<GoodsDetailActivity> {
        private final GoodsDetailTitleLayout layout;
        private final GoodsDetailActivity activity;

        ActivityAction(GoodsDetailTitleLayout layout, GoodsDetailActivity activity) {
            this.layout = layout;
            this.activity = activity;
        }

        @Override
        public void accept(GoodsDetailActivity shown) {
            layout.openServiceChat(activity, shown);
        }
    }

    /**
     * Receives the non-null goodsDetail from onDetailReady and passes it on to reportCsuDetail.
     */
    static final class DetailAction implements Consumer<KMGoodsDetail> {
        private final GoodsDetailTitleLayout layout;

        DetailAction(GoodsDetailTitleLayout layout) {
            this.layout = layout;
        }

        @Override
        public void accept(KMGoodsDetail detail) {
            layout.reportCsuDetail(detail);
        }
    }
}
