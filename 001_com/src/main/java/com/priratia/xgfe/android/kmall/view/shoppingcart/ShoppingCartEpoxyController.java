/*
 * Turns the shopping-cart price response into the rows of a RecyclerView, using Epoxy. setData and
 * updateCartListAndRefreshUI split the response into enabled and disabled entries through
 * shoppingCartFeature, then request a rebuild. buildModels walks the enabled entries first and
 * then the disabled ones, sending each to the package-group, common-group or single-item binder,
 * which add header, item, gift, footer and divider models in display order. Edit mode and the
 * attached RecyclerView are shared state read during every build. Every method starts with a
 * PatchProxy check that can hand the call to a hot patch and skip the body.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.CollectionUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;
import com.priratia.xgfe.android.kmall.common.utils.CartItemUtils;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.repo.http.OpenDetailData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.IShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResCartTotalPrice;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartGroup;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.view.aftersale.items.DividerItemModel_;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.ActivityHeaderModel_;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CsuCartItemModel_;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.DisableGroupHeaderModel_;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.GiftGoodsModel_;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.PackageFooterModel_;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.PackageHeaderModel_;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are keyed by string ids built from the enabled flag, a group or item index and an identity.
 * Callers must assign logger, shoppingCartFeature and injector, since nothing here sets them. The
 * controller must also be attached to a RecyclerView before groups are built, because divider
 * heights read its context.
 */
public class ShoppingCartEpoxyController extends EpoxyController {

    /**
     * Static, so it is shared by all instances; PatchProxy reads it in every method to decide
     * whether a patched version should run instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to log swallowed Epoxy exceptions and refresh calls, so it must be set before
     * either happens.
     */
    public Logger logger;

    /**
     * Supplies the enabled/disabled split and receives disabled-header clicks; it must be set
     * before setData, updateCartListAndRefreshUI or a disabled-header click.
     */
    public ShoppingCartFeature shoppingCartFeature;
    public ShoppingCartEditFeature editFeature;

    /**
     * Read on each build: it picks the raw activity info for common-group headers and is passed to
     * every header, item and footer model. It changes only through setEditMode.
     */
    private boolean isEditMode;
    /**
     * Assigned only in onAttachedToRecyclerView; its context turns the 10dp divider height into
     * pixels, so it stays null until then.
     */
    private RecyclerView recyclerView;

    // 可用的商品列表
    private List<IShoppingCart> enabledCartList;
    // 不可用的商品列表
    private List<IShoppingCart> disabledCartList;
    // 导航回调接口
    private ShoppingCartBaseFragment.ShoppingCartNavigator callback;
    // 是否显示动画
    private boolean displayCartAnimation;
    // 依赖注入入口
    public ShoppingCartComponent injector;

    public ShoppingCartEpoxyController(ShoppingCartBaseFragment.ShoppingCartNavigator callback, boolean displayCartAnimation) {
        // Robust hot-patch hook: when a patch is registered for this signature, the call is
        // dispatched to it and the body below is skipped. The same pattern opens each method that
        // follows.
        if (PatchProxy.isSupport(new Object[]{callback, new Byte(displayCartAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5d73e30662fb705d1b8242e3e6cabba8", RobustBitConfig.DEFAULT_VALUE, new Class[]{ShoppingCartBaseFragment.ShoppingCartNavigator.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Byte(displayCartAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5d73e30662fb705d1b8242e3e6cabba8", new Class[]{ShoppingCartBaseFragment.ShoppingCartNavigator.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Both lists are created once here and later cleared and refilled in place, so their
        // references stay the same for the controller's life.
        enabledCartList = new ArrayList<>();
        disabledCartList = new ArrayList<>();
        this.callback = callback;
        this.displayCartAnimation = displayCartAnimation;
        // With duplicate filtering on, Epoxy drops a model whose id repeats an earlier one in the
        // same build instead of failing the build.
        setFilterDuplicates(true);
    }

    /**
     * Rebuilds the whole list from the two cached lists. The order in which models are added here
     * is the on-screen order, so enabled rows always come before the disabled header and its rows.
     */
    @Override
    public void buildModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af0dc94552ffb06d634bfdfa61467d41", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af0dc94552ffb06d634bfdfa61467d41", new Class[0], Void.TYPE);
            return;
        }
        // build enable cart group
        final int enableSize = enabledCartList.size();
        // enableSize is the size of the whole list, nulls included, and is handed to bindCartEntry
        // so it can spot the last slot; the first lambda returns false for null entries.
        Stream.a(enabledCartList).a(cart -> cart != null).c().a(entry -> bindCartEntry(enableSize, entry));

        // 禁用的活动列表
        if (CollectionUtil.isNotEmpty(disabledCartList)) {
            // The disabled header has a fixed id because at most one is added per build. Its count
            // is the raw disabled list size, and a tap goes to selectDisabledCarts.
            new DisableGroupHeaderModel_().id("disable_group_header").editMode(isEditMode)
                    .disabledCount(disabledCartList.size())
                    .clickEvent(v -> selectDisabledCarts(v))
                    .addTo(this);

            // Disabled entries are bound after the header and without a total, because this
            // section adds no trailing divider.
            Stream.a(disabledCartList).a(cart -> cart != null).c().a(entry -> bindDisabledCartEntry(entry));
        }
    }

    /**
     * Adapter for common-group items: the id index is the item's position plus the group index,
     * and the group index becomes the order index. For group 2, the item at position 1 gets
     * groupIndex 3 and orderIndex 2.
     */
    public final void bindIndexedCsuCartItem(int index, boolean enabled, IntPair<KMShoppingCartItem> entry) {
        if (PatchProxy.isSupport(new Object[]{index, new Byte(enabled ? (byte) 1 : (byte) 0), entry}, this, changeQuickRedirect, false, "a71124d1df3f39594962808950dd011f", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, Boolean.TYPE, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index, new Byte(enabled ? (byte) 1 : (byte) 0), entry}, this, changeQuickRedirect, false, "a71124d1df3f39594962808950dd011f", new Class[]{Integer.TYPE, Boolean.TYPE, IntPair.class}, Void.TYPE);
            return;
        }
        bindCsuCartItem(entry.getFirst() + index,
                entry.getSecond(), enabled, index);
    }

    /**
     * Emits an optional activity header, the group's items whose enabled state matches the flag,
     * an optional gift row and a 10dp divider, all keyed off one base id. For enabled group 2 with
     * identity A the base is truecommon_group2A, so the header id is truecommon_group2Aheader.
     */
    private void bindCommonCartGroup(final int index, final KMShoppingCartGroup cartGroup, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{index, cartGroup, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e43ae3a61e34320db90507a31e36a05e", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, KMShoppingCartGroup.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index, cartGroup, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e43ae3a61e34320db90507a31e36a05e", new Class[]{Integer.TYPE, KMShoppingCartGroup.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String usedId = String.valueOf(enabled) + "common_group" + index + cartGroup.getIdentity();
        // In edit mode the header shows the raw activity info, otherwise the current one; a null
        // result suppresses both the header and the gift row.
        final KMActivityInfo rawActivityInfo = isEditMode ? cartGroup.getRawActivityInfo() : cartGroup.activityInfo;

        if (rawActivityInfo != null) {
            new ActivityHeaderModel_().id(usedId + "header")
                    .activityId(rawActivityInfo.activityId)
                    .activityDesc(rawActivityInfo.title)
                    .type(rawActivityInfo.activityType)
                    .actionName(rawActivityInfo.actionName)
                    .addTo(this);

        }

        // The gift click takes its activity id from the current activityInfo even when the header
        // used the raw one, and that id is null when the info is absent.
        final Long curActivityId = cartGroup.activityInfo == null ? null : cartGroup.activityInfo.activityId;
        // Items whose enabled state differs from the flag are left out here, so an enabled group
        // does not show its disabled items in this block.
        Stream.b(cartGroup.cartItemList).a(item -> matchesEnabledState(enabled, item)).c()
                .a(entry -> bindIndexedCsuCartItem(index, enabled, entry));

        // gift goods
        if (rawActivityInfo != null && rawActivityInfo.giftGoods != null) {
            new GiftGoodsModel_().id(usedId + "giftGoods")
                    .activityId(rawActivityInfo.activityId)
                    .giftGoodsInfo(rawActivityInfo.giftGoods)
                    .openDetailEvent(v -> openGiftDetail(rawActivityInfo, curActivityId, v))
                    .addTo(this);
        }

        // The divider reads recyclerView's context, so this step needs the controller to be
        // attached first.
        new DividerItemModel_()
                .id(usedId + "divider")
                .color(R.color.color_f8f8f8)
                .height(DisplayUtil.dp2px(recyclerView.getContext(), 10.0F))
                .addTo(this);
    }

    // 只保留可用状态与当前分组一致的商品
    public static final boolean matchesEnabledState(boolean enabled, KMShoppingCartItem item) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), item}, null, changeQuickRedirect, true, "6b4e616a6dd55ce14c9a82ddff7afb3d", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.TYPE, KMShoppingCartItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), item}, null, changeQuickRedirect, true, "6b4e616a6dd55ce14c9a82ddff7afb3d", new Class[]{Boolean.TYPE, KMShoppingCartItem.class}, Boolean.TYPE);
        }
        // Static and used as a filter by the group binders: true only when
        // CartItemUtils.isEnabled(item) equals the requested state, so passing false keeps only
        // the disabled items.
        return enabled == CartItemUtils.isEnabled(item);
    }

    /**
     * Reached only from a gift row, which exists only when giftGoods is non-null; it opens the
     * gift's detail through the navigator with its csuId and the passed activity id.
     */
    public final void openGiftDetail(KMActivityInfo act, Long activityId, View v) {
        if (PatchProxy.isSupport(new Object[]{act, activityId, v}, this, changeQuickRedirect, false, "7e7cac6bd6e854aa564e353691bb0ea6", RobustBitConfig.DEFAULT_VALUE, new Class[]{KMActivityInfo.class, Long.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act, activityId, v}, this, changeQuickRedirect, false, "7e7cac6bd6e854aa564e353691bb0ea6", new Class[]{KMActivityInfo.class, Long.class, View.class}, Void.TYPE);
            return;
        }
        callback.openDetail(new OpenDetailData(
                act.giftGoods.csuId, activityId));
    }

    /**
     * Emits a header, every non-null item, an optional footer and a divider for a package group;
     * unlike common groups, its items are not filtered by enabled state. For index 3, identity X
     * and enabled true the base id is pkg_group3Xtrue.
     */
    private void bindPackageCartGroup(final int index, KMShoppingCartGroup cartGroup, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{index, cartGroup, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8208bf31478a412d92ad83c7a50e0336", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, KMShoppingCartGroup.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index, cartGroup, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8208bf31478a412d92ad83c7a50e0336", new Class[]{Integer.TYPE, KMShoppingCartGroup.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A group without identity is skipped entirely, since the identity feeds every id and the
        // activityId of the header and items.
        if (cartGroup.getIdentity() == null) {
            return;
        }
        final String usedId = "pkg_group" + index + cartGroup.getIdentity() + String.valueOf(enabled);
        // Tags stay null unless both activityInfo and its pkgInfo exist.
        List<?> tags = null;
        if (cartGroup.activityInfo != null && cartGroup.activityInfo.pkgInfo != null) {
            tags = cartGroup.activityInfo.pkgInfo.tagList;
        }
        // The header gets the tag list only as its hashCode, with 0 standing for no tags.
        new PackageHeaderModel_()
                .id(usedId + "header")
                .activityId(cartGroup.getIdentity())
                .injector(injector)
                .editMode(isEditMode)
                .selected(cartGroup.isSelected())
                .selectableInEditMode(cartGroup.isEditSelected())
                .onShelf(cartGroup.onShelf())
                .activityInfo(cartGroup.activityInfo)
                .tagHashCode(tags == null ? 0 : tags.hashCode())
                .addTo(this);

        Stream.a(cartGroup.cartItemList).a(item -> item != null).c()
                .a(entry -> bindPackageCsuCartItem(usedId, index, cartGroup, entry));

        // The footer tip falls back to an empty string when there is no package info.
        final String groupTip = cartGroup.activityInfo != null && cartGroup.activityInfo.pkgInfo != null
                ? cartGroup.activityInfo.pkgInfo.rareStockMsg : "";
        // The footer is added only when activityInfo is non-null; groupNum carries the package
        // index.
        new PackageFooterModel_()
                .id(usedId + "footer")
                .activityInfo(cartGroup.activityInfo)
                .onShelf(cartGroup.onShelf())
                .editMode(isEditMode)
                .tip(groupTip)
                .groupNum(index)
                .displayAnimation(displayCartAnimation)
                .addIf(cartGroup.activityInfo != null, this);

        // Enabled packages end with a 10dp gap in the divider's default color; disabled ones end
        // with a 1-pixel line, since height(1) is passed without dp conversion.
        if (enabled) {
            new DividerItemModel_()
                    .id(usedId + "divider")
                    .height(DisplayUtil.dp2px(recyclerView.getContext(), 10.0F))
                    .addTo(this);
        } else {
            new DividerItemModel_()
                    .id(usedId + "divider")
                    .color(R.color.color_0d000000)
                    .height(1)
                    .addTo(this);
        }

    }

    /**
     * Package items are keyed by the package base id plus their position, so the same product in
     * two packages gets distinct ids. The order index is the package index, and edit-mode
     * selectability comes from the group, not the item.
     */
    public final void bindPackageCsuCartItem(String usedId, final int index,
                                             KMShoppingCartGroup cartGroup, IntPair<KMShoppingCartItem> entry) {
        if (PatchProxy.isSupport(new Object[]{usedId, index, cartGroup, entry}, this, changeQuickRedirect, false, "b2a57785c6008035d1e6727c840ace5a", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Integer.TYPE, KMShoppingCartGroup.class, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{usedId, index, cartGroup, entry}, this, changeQuickRedirect, false, "b2a57785c6008035d1e6727c840ace5a", new Class[]{String.class, Integer.TYPE, KMShoppingCartGroup.class, IntPair.class}, Void.TYPE);
            return;
        }
        final int csuIndex = entry.getFirst();
        KMShoppingCartItem item = entry.getSecond();
        new CsuCartItemModel_()
                .id(usedId + "cusIndex" + csuIndex)
                .injector(injector)
                .cartItem(item)
                .quantity(item.quantity)
                .editMode(isEditMode)
                .isSelected(item.isSelected())
                .isEditSelect(item.isEditSelected())
                .packageActivity(true)
                .orderIndex(index)
                .activityId(cartGroup.getIdentity())
                .selectableInEditMode(cartGroup.isEditSelected())
                .addTo(this);
    }

    /**
     * Shared binder for standalone items, common-group items and disabled items. The id joins the
     * enabled flag, csu_goods, groupIndex and the item identity, for example truecsu_goods3A;
     * every disabled caller passes -1 as orderIndex.
     */
    private void bindCsuCartItem(final int groupIndex,
                                 KMShoppingCartItem item, boolean enable, int orderIndex) {
        if (PatchProxy.isSupport(new Object[]{groupIndex, item, new Byte(enable ? (byte) 1 : (byte) 0), orderIndex}, this, changeQuickRedirect, false, "d704196655340f9f3bd3b3752c4c46df", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, KMShoppingCartItem.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupIndex, item, new Byte(enable ? (byte) 1 : (byte) 0), orderIndex}, this, changeQuickRedirect, false, "d704196655340f9f3bd3b3752c4c46df", new Class[]{Integer.TYPE, KMShoppingCartItem.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final String id = String.valueOf(enable) + "csu_goods" + groupIndex + item.getIdentity();
        new CsuCartItemModel_()
                .id(id)
                .injector(injector)
                .cartItem(item)
                .quantity(item.quantity)
                .editMode(isEditMode)
                .isSelected(item.isSelected())
                .isEditSelect(item.isEditSelected())
                .packageActivity(false)
                .orderIndex(orderIndex)
                .addTo(this);
    }

    /**
     * Replaces the contents of both cached lists with the split from shoppingCartFeature without
     * building models; a null half leaves that list empty rather than keeping old entries.
     */
    private void updateUICartList(KMResCartTotalPrice.KMCartTotalPrice cartTotalPrice) {
        if (PatchProxy.isSupport(new Object[]{cartTotalPrice}, this, changeQuickRedirect, false, "e47a96c2a966a7fa1ccc77ccb91b9353", RobustBitConfig.DEFAULT_VALUE, new Class[]{KMResCartTotalPrice.KMCartTotalPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartTotalPrice}, this, changeQuickRedirect, false, "e47a96c2a966a7fa1ccc77ccb91b9353", new Class[]{KMResCartTotalPrice.KMCartTotalPrice.class}, Void.TYPE);
            return;
        }
        Pair<List<IShoppingCart>, List<IShoppingCart>> cartListPair = shoppingCartFeature.splitCartList(cartTotalPrice);
        enabledCartList.clear();
        if (cartListPair.first != null) {
            enabledCartList.addAll(cartListPair.first);
        }
        disabledCartList.clear();
        if (cartListPair.second != null) {
            disabledCartList.addAll(cartListPair.second);
        }
    }

    /**
     * The cached lists are refreshed before the build is requested, so the next buildModels sees
     * the new data.
     */
    public final void setData(KMResCartTotalPrice.KMCartTotalPrice cartInfo) {
        if (PatchProxy.isSupport(new Object[]{cartInfo}, this, changeQuickRedirect, false, "89586175eb1bfe3ed68c221cd06b90e7", RobustBitConfig.DEFAULT_VALUE, new Class[]{KMResCartTotalPrice.KMCartTotalPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartInfo}, this, changeQuickRedirect, false, "89586175eb1bfe3ed68c221cd06b90e7", new Class[]{KMResCartTotalPrice.KMCartTotalPrice.class}, Void.TYPE);
            return;
        }
        updateUICartList(cartInfo);
        requestModelBuild();
    }

    // set list layout mode
    public final void setEditMode(boolean editMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a9c5900be5cd4adf4486874dba1b9f3", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a9c5900be5cd4adf4486874dba1b9f3", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The flag is read during the next build, which requestModelBuild schedules; nothing is
        // redrawn before that.
        this.isEditMode = editMode;
        requestModelBuild();
    }

    @Override
    public void onExceptionSwallowed(RuntimeException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "a10473c16af96d78935341263d21c40a", RobustBitConfig.DEFAULT_VALUE, new Class[]{RuntimeException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "a10473c16af96d78935341263d21c40a", new Class[]{RuntimeException.class}, Void.TYPE);
            return;
        }
        // Epoxy's default handling runs first, then the exception is logged at error level, so
        // logger must already be set.
        super.onExceptionSwallowed(exception);
        logger.log(Logger.Level.E, exception, "Epoxy发生异常");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "eba06a057370a8544095bef29960c3f1", RobustBitConfig.DEFAULT_VALUE, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "eba06a057370a8544095bef29960c3f1", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for its context, which divider heights need during builds.
        this.recyclerView = recyclerView;
    }

    /**
     * Marks the disabled-header click on the feature, then passes the controller's own disabled
     * list, the same instance that the next updateUICartList clears and refills.
     */
    public final void selectDisabledCarts(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3bf0e8c29c6e6eec8165b249bb434a4f", RobustBitConfig.DEFAULT_VALUE, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3bf0e8c29c6e6eec8165b249bb434a4f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        shoppingCartFeature.disabledHeaderClickEvent.setValue(true);
        shoppingCartFeature.handleDisabledCarts(disabledCartList);
    }

    /**
     * Routes an enabled entry by type: package group, other group, or standalone item, whose
     * position serves as both id index and order index. An entry of any other type adds nothing.
     */
    public final void bindCartEntry(int total, IntPair<IShoppingCart> entry) {
        if (PatchProxy.isSupport(new Object[]{total, entry}, this, changeQuickRedirect, false, "b4cd09ade774e5551cc8a75cfa181cdc", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{total, entry}, this, changeQuickRedirect, false, "b4cd09ade774e5551cc8a75cfa181cdc", new Class[]{Integer.TYPE, IntPair.class}, Void.TYPE);
            return;
        }
        int index = entry.getFirst();
        IShoppingCart cart = entry.getSecond();
        if (cart instanceof KMShoppingCartGroup) {
            if (((KMShoppingCartGroup) cart).isPackageGoods()) {
                bindPackageCartGroup(index, (KMShoppingCartGroup) cart, true);
            } else {
                bindCommonCartGroup(index, (KMShoppingCartGroup) cart, true);
            }
        } else if (cart instanceof KMShoppingCartItem) {
            bindCsuCartItem(index, (KMShoppingCartItem) cart, true, index);
        }

        // A standalone item in the last slot gets a trailing 10dp divider before the disabled
        // section, and only when that section is non-empty; groups already end with their own
        // divider. With total 4, only index 3 qualifies.
        if (index == total - 1 && cart instanceof KMShoppingCartItem) {
            new DividerItemModel_()
                    .id("disable_group_header_divider")
                    .color(R.color.color_f8f8f8)
                    .height(DisplayUtil.dp2px(recyclerView.getContext(), 10.0F))
                    .addIf(CollectionUtil.isNotEmpty(disabledCartList), this);
        }
    }

    /**
     * Package groups keep their full header and footer here, while other disabled groups show only
     * their disabled items, with no activity header, gift row or divider.
     */
    public final void bindDisabledCartEntry(IntPair<IShoppingCart> entry) {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, "ea55c01e0be2bfec36df8bf5a881e35f", RobustBitConfig.DEFAULT_VALUE, new Class[]{IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, "ea55c01e0be2bfec36df8bf5a881e35f", new Class[]{IntPair.class}, Void.TYPE);
            return;
        }
        int index = entry.getFirst();
        IShoppingCart cart = entry.getSecond();
        if (cart instanceof KMShoppingCartGroup) {
            KMShoppingCartGroup group = (KMShoppingCartGroup) cart;
            if (group.isPackageGoods()) {
                bindPackageCartGroup(index, (KMShoppingCartGroup) cart, false);
            } else {
                // Each item's id index is its position inside its group; the group index is not
                // used.
                Stream.b(group.cartItemList).a(item -> matchesEnabledState(false, item)).c()
                        .a(itemEntry -> bindDisabledCsuItem(itemEntry));

            }
        } else if (cart instanceof KMShoppingCartItem) {
            // Standalone disabled items have no order and pass -1.
            bindCsuCartItem(index, (KMShoppingCartItem) cart, false, -1);
        }
    }

    public final void bindDisabledCsuItem(IntPair<KMShoppingCartItem> entry) {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, "688303c5ec6a3a5f9949fa8921d820ff", RobustBitConfig.DEFAULT_VALUE, new Class[]{IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, "688303c5ec6a3a5f9949fa8921d820ff", new Class[]{IntPair.class}, Void.TYPE);
        } else {
            bindCsuCartItem(entry.getFirst(),
                    entry.getSecond(), false, -1);
        }
    }

    /**
     * The count itself is not stored: any non-null value only triggers a rebuild so the models
     * re-read item selection, and null is ignored.
     */
    public final void setSelectCount(Integer selectCount) {
        if (PatchProxy.isSupport(new Object[]{selectCount}, this, changeQuickRedirect, false, "71f2c070465f5479b436859b2441119a", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectCount}, this, changeQuickRedirect, false, "71f2c070465f5479b436859b2441119a", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        if (selectCount == null) {
            return;
        }
        requestModelBuild();
    }

    public final void updateCartListAndRefreshUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "796e540b2cc0f555beb4c3e751be2aac", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "796e540b2cc0f555beb4c3e751be2aac", new Class[0], Void.TYPE);
            return;
        }
        // Pulls the current totals from shoppingCartFeature, refreshes the cached lists and
        // rebuilds, logging the call at info level first.
        logger.log(Logger.Level.I, "updateCartListAndRefreshUI");
        updateUICartList(shoppingCartFeature.getCartTotalPrice());
        requestModelBuild();
    }
}
