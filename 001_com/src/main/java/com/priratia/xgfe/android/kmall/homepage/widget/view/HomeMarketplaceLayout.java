/*
 * Home-page marketplace section built on AbsMarketplaceLayout: it supplies the layout and title
 * placeholder resources, prepares two arrow drawables after inflation, sizes goods images so four
 * fit across a row, and turns groups of goods into adapter items through MarketplaceGoodsBuilder.
 * Once initialized, it paints the title image with the current title skin, then subscribes to skin
 * changes and reapplies the skin on each one. The subscription is bound to this view with
 * RxLifecycleAndroid.bindView. Most methods first ask PatchProxy whether a hot patch is registered
 * for them and, if so, dispatch to it in place of their own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.homepage.MarketplaceGoodsBuilder;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.List;

public class HomeMarketplaceLayout extends AbsMarketplaceLayout {
    /**
     * Static redirect slot passed to every PatchProxy check in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeRedirect;

    public HomeMarketplaceLayout(Context context) {
        // The two shorter constructors chain down to the three-argument one, so a patch check here
        // runs only after that whole chain has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "0b3f6897c2f1bdcbd465a98f837dfc7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "0b3f6897c2f1bdcbd465a98f837dfc7d");
        }
    }

    public HomeMarketplaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "e71e1b5e954d01cdfa39601839df2d08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "e71e1b5e954d01cdfa39601839df2d08");
        }
    }

    public HomeMarketplaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In a constructor the patch can only run after the super call, never instead of it, so
        // the base setup always happens.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "8731701ca1543b16052f4c4c139440e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "8731701ca1543b16052f4c4c139440e0");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_homepage_marketplace;
    }

    @Override
    public void onLayoutInflated() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d573ffdc555a0627e4a269a9b1e4f578", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d573ffdc555a0627e4a269a9b1e4f578");
        } else {
            // clickedDrawable and buyNowDrawable are inherited fields, set here because the
            // drawables need a Context and the inflated view.
            clickedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right_red_round);
            buyNowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_ff3b0a_15_24_arrow_right);
            // Bounds must be set or the drawables have a zero size when drawn; clickedDrawable
            // becomes a 14dp square, converted to pixels for the current density.
            clickedDrawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 14.0F), DensityUtils
                    .dp2px(getContext(), 14.0F));
            // These bounds are raw pixels, unlike the dp-converted size above.
            buyNowDrawable.setBounds(0, 0, 15, 24);
        }
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.icon_home_marketplace_title;
    }

    @Override
    public void onInitialized() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "43f535ebad2b5276586dbd8a7c1d1633", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "43f535ebad2b5276586dbd8a7c1d1633");
            // Returning here keeps the skin from being applied and subscribed a second time after
            // the patch has run.
            return;
        }
        // Applying first shows the current skin at once; the subscription below only covers later
        // changes.
        applySkin();
        subscribeSkinChanges();
    }

    /**
     * Example: a 1080px screen at density 3 gives 86dp = 258px, so each image is (1080 - 258) / 4
     * = 205px, because integer division drops the .5.
     */
    @Override
    public int getGoodsImageHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6cc0215561cc6fd2ab503ab78eba950f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6cc0215561cc6fd2ab503ab78eba950f")).intValue();
        }
        // Screen width minus 86dp of spacing, shared by the four images of a row
        return (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 86.0F)) / 4;
    }

    @Override
    public int getGroupSize() {
        // Must match the divisor of 4 in getGoodsImageHeight, or images would be sized for a
        // different row length.
        return 4;
    }

    @Override
    public List<AdapterItem> buildItems(List<List<KMMarketplace.GoodsItem>> goodsGroups, int goodsImageHeight) {
        if (PatchProxy.isSupport(new Object[]{goodsGroups, new Integer(goodsImageHeight)}, this, changeRedirect, false, "b814a2c039d8561fb69c0e6b4e6083eb", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{goodsGroups, new Integer(goodsImageHeight)}, this, changeRedirect, false, "b814a2c039d8561fb69c0e6b4e6083eb");
        }
        // Every group uses the normal style, built from the height passed in, usually the value of
        // getGoodsImageHeight.
        return MarketplaceGoodsBuilder.build(goodsGroups, HomeMarketplaceGoodsImageListLayout.LayoutStyle.createNormal(goodsImageHeight));
    }

    @Override
    public void bindGoods(List<KMMarketplace.GoodsItem> goods, int groupIndex) {
        if (PatchProxy.isSupport(new Object[]{goods, new Integer(groupIndex)}, this, changeRedirect, false, "7f4b7759a82dc61f44a7e0aacf9071a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Integer(groupIndex)}, this, changeRedirect, false, "7f4b7759a82dc61f44a7e0aacf9071a1");
        } else {
            // goodsInfoList is inherited; the goods and the group index are passed to it
            // unchanged.
            goodsInfoList.bindGoods(goods, groupIndex);
        }
    }

    private void applySkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a82e0065a9ece4dcd0c453bbb94eb3a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a82e0065a9ece4dcd0c453bbb94eb3a0");
        } else {
            // Reads the title skin from the SkinManager singleton each time, so it always uses the
            // skin that is current at the moment of the call.
            SkinManager.getInstance().getTitleSkin().apply(getContext(), titleImage);
        }
    }

    private void subscribeSkinChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "cd9723c553877f9c5eb8ddbfb83cca14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "cd9723c553877f9c5eb8ddbfb83cca14");
        } else {
            // bindView ends the subscription with this view's lifecycle, so a detached layout no
            // longer reacts to skin changes.
            SkinManager.getInstance().getSkinProvider().observeSkinChanges().compose(RxLifecycleAndroid.bindView(this))
                    .compose(RxSchedulers.ioMainThreadTransformer())
                    .subscribe(RxLogger.wrapAction(this::onSkinChanged));
        }
    }

    public final void onSkinChanged(KMResSkinInfo.Data info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, "e49e8a8fcfebd2165bb09649ce5447bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, "e49e8a8fcfebd2165bb09649ce5447bc");
        } else {
            // The emitted info is not used; applySkin reads the skin again from SkinManager.
            applySkin();
        }
    }
}
