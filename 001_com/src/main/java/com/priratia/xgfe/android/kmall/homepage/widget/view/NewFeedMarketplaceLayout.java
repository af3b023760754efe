/*
 * Lays out a marketplace block with a header and an auto-scrolling goods list, and keeps the
 * header's current index in step with the scroll. Scroll callbacks arrive through
 * onPositionChanged, which wraps the raw position over cardLists and passes it to
 * marketplace.headerArea. marketplace and cardLists must be set for this to do anything. Helpers
 * set the gradient background, read a cached preference and resize the list.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.changeskin.SkinHelper;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Arrays;
import java.util.List;

public class NewFeedMarketplaceLayout extends RelativeLayout
        implements AutoScrollRecyclerView.AutoScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.rl_header_area)
    public RelativeLayout headerAreaRL;

    @BindView(R.id.iv_title)
    public DPImageView titleIV;

    @BindView(R.id.tv_title)
    public FontScaleTextView titleTV;

    @BindView(R.id.tv_action)
    public FontScaleTextView actionTV;

    @BindView(R.id.rv_goods_list)
    public AutoScrollRecyclerView goodsListRV;

    public KMMarketplace marketplace;

    /**
     * One entry per card group; its size is the modulus for wrapping scroll positions.
     */
    public List<List<KMMarketplace.CardInfo>> cardLists;

    @Override
    public void onPositionChanged(int position) {
        if (ListUtils.isNotEmpty(cardLists)) {
            // The list scrolls past its group count, so the position is wrapped: position 7 with 3
            // groups gives index 1.
            int index = position % ListUtils.size(cardLists);
            // A null marketplace or a null headerArea ends the chain without an update.
            Optional.ofNullable(marketplace).map(this::getHeaderArea)
                    .ifPresent(headerArea -> updateHeaderIndex(index, headerArea));
        }
    }

    @Override
    public void onPositionSettled(int position) {
        //no need to do anything
    }

    public final KMMarketplace.HeaderArea getHeaderArea(KMMarketplace marketplace) {
        if (PatchProxy.isSupport(new Object[]{marketplace}, this, changeQuickRedirect, false, "e99a65a2a8ce97afe069713627c9ee62", 4611686018427387904L)) {
            return (KMMarketplace.HeaderArea) PatchProxy.accessDispatch(new Object[]{marketplace}, this, changeQuickRedirect, false, "e99a65a2a8ce97afe069713627c9ee62");
        }
        // Reads the field, not the argument; in onPositionChanged both are the same object.
        return this.marketplace.headerArea;
    }

    public static final void updateHeaderIndex(int index, KMMarketplace.HeaderArea headerArea) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), headerArea}, null, changeQuickRedirect, true, "a648e6cf255daac01a89e554d0940d90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), headerArea}, null, changeQuickRedirect, true, "a648e6cf255daac01a89e554d0940d90");
            return;
        }
        headerArea.updateCurrentIndex(index);
    }

    private void setBg(KMMarketplace.BgArea bgArea) {
        // A null background area is replaced by a fresh one. format is always given two white
        // colour strings before startBg and endBg are read for the gradient.
        if (bgArea == null) {
            bgArea = new KMMarketplace.BgArea();
        }
        bgArea.format("#FFFFFF", "#FFFFFF");
        LogUtils2.logDebug("setBg - BgArea bgColorList - " + Arrays.toString(bgArea.bgColorList));
        SkinHelper.setGradientBg(getContext(), this,
                bgArea.startBg(), bgArea.endBg(), R.drawable.bg_ffffff_corner_9);
    }

    private String getCachedClickedTime() {
        // Returns null when the key has never been stored.
        return AppModule.getKmallPreferences().getString("clickedActionButton", null);
    }

    private void setAutoScrollHeight(int scrollerHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollerHeight)}, this, changeQuickRedirect, false, "99d138a35e643dc745729452684b8a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollerHeight)}, this, changeQuickRedirect, false, "99d138a35e643dc745729452684b8a51");
            return;
        }
        // goodsListRV must already carry layout params, and the new height only takes effect once
        // they are set back on the view.
        ViewGroup.LayoutParams lp = goodsListRV.getLayoutParams();
        lp.height = scrollerHeight;
        goodsListRV.setLayoutParams(lp);
    }

    protected NewFeedMarketplaceLayout() {
        super(null);
    }
}
