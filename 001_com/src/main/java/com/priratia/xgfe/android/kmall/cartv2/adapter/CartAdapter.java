/*
 * Turns the view model's cart rows into list items, one item type per row class, and binds each
 * with the current edit mode of the CartViewModel. setData keeps a copy of the rows and calls
 * updateItems. buildItems walks those rows in order and appends one item each, giving every gift
 * the id of the activity line above it. The lookup methods search the built items or the rows for
 * goods and suits by id, else by index. A disabled group's holder keeps the view model that was
 * set when the holder was created.
 */
package com.priratia.xgfe.android.kmall.cartv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.adapter.holder.CartDisableGroupViewHolder;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartActivityInfoData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartDisableGroupData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartGiftGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartGroupDividerData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartNewRecommendGroupData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cart.widget.CartActivityGiftView;
import com.priratia.xgfe.android.kmall.cart.widget.CartActivityInfoView;
import com.priratia.xgfe.android.kmall.cart.widget.CartGroupDividerView;
import com.priratia.xgfe.android.kmall.cart.widget.CartRecommendContainerView;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartCsuGoodsViewV2;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSuitCsuGoodsViewV2;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSuitGoodsFooterViewV2;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSuitGoodsHeaderViewV2;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart page's list: one row per cart row of the view model (activity line, goods, suit, gift,
 * group divider, the disabled goods' header), bound in the view model's edit mode.
 */
public class CartAdapter extends MultiItemRecyclerAdapter {

    /**
     * Starts empty so that buildItems and getCsuIndex can iterate before the first setData.
     */
    private List<ICartData> data = new ArrayList<>();

    private boolean showPrice = true;

    /**
     * May be null until setCartViewModel is called, and the views are then handed a null view
     * model.
     */
    private CartViewModel cartViewModel;

    public CartAdapter() {
        init();
        // Rows are redrawn on every change, since edit mode changes how unchanged rows look.
        resetDiffFlags();
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    public void setData(List<ICartData> data) {
        // A null list becomes empty; any other list is copied into a new ArrayList, so later
        // changes to the caller's list don't alter the rows until setData is called again.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        updateItems();
    }

    /**
     * A row of a class not tested here adds no item, so it does not appear in the list.
     */
    @Override
    public void buildItems() {
        // a group's gift follows its activity line: the gift belongs to the last activity seen
        Long activityId = null;
        for (ICartData row : data) {
            if (row instanceof CartCsuGoodsData) {
                appendItem(new CsuItem((CartCsuGoodsData) row));
            } else if (row instanceof CartActivityInfoData) {
                // Example: rows [activity 11, goods, gift A, activity 12, gift B] give A the id 11
                // and B the id 12, and a gift before any activity line gets null. The id carries
                // on past goods, suits and dividers until the next activity line.
                activityId = ((CartActivityInfoData) row).activityId;
                appendItem(new ActivityInfoItem((CartActivityInfoData) row));
            } else if (row instanceof CartGroupDividerData) {
                appendItem(new DividerItem((CartGroupDividerData) row));
            } else if (row instanceof CartDisableGroupData) {
                appendItem(new DisableGroupItem((CartDisableGroupData) row));
            } else if (row instanceof CartSuitGoodsData) {
                appendItem(new SuitItem((CartSuitGoodsData) row));
            } else if (row instanceof CartGiftGoodsData) {
                appendItem(new GiftItem((CartGiftGoodsData) row, activityId));
            } else if (row instanceof CartNewRecommendGroupData) {
                appendItem(new RecommendGroupItem((CartNewRecommendGroupData) row));
            }
        }
    }

    /** The list position of the goods with this CSU id, else of the goods at this index; -1 if neither. */
    public int findCsuPosition(Long csuId, Integer index) {
        // An id match returns at once; an index match is only remembered, the first one winning,
        // in case no id matches. Example: goods at positions 0 (csuId 5, index 1) and 1 (csuId 7,
        // index 0); findCsuPosition(7, 1) notes position 0 for the index, then returns 1 for the
        // id.
        int byIndex = -1;
        // Searches the built items, so the result is a position among items; rows that built no
        // item are not counted.
        for (int i = 0; i < items.size(); i++) {
            Object row = items.get(i).getData();
            if (row instanceof CartCsuGoodsData) {
                CartCsuGoodsData goods = (CartCsuGoodsData) row;
                if (csuId != null && csuId.equals(goods.csuId)) {
                    return i;
                }
                if (byIndex < 0 && index != null && index.equals(goods.index)) {
                    byIndex = i;
                }
            }
        }
        return byIndex;
    }

    /** The list position of the suit of this activity, else of the suit at this index; -1 if neither. */
    public int findActivityPosition(Long activityId, Integer index) {
        // Same search as findCsuPosition, over suits: a suit whose activity id matches wins over
        // an earlier index match, and null arguments never match.
        int byIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            Object row = items.get(i).getData();
            if (row instanceof CartSuitGoodsData) {
                CartSuitGoodsData suit = (CartSuitGoodsData) row;
                if (activityId != null && activityId.equals(suit.getActivityId())) {
                    return i;
                }
                if (byIndex < 0 && index != null && index.equals(suit.index)) {
                    byIndex = i;
                }
            }
        }
        return byIndex;
    }

    /** The row index of the goods with this CSU id, -1 when the cart has none. */
    public Integer getCsuIndex(Long csuId) {
        // Searches the rows, not the items, and returns the goods' own index field, which is null
        // when that field is. A null csuId always gives -1.
        for (ICartData row : data) {
            if (row instanceof CartCsuGoodsData && csuId != null && csuId.equals(((CartCsuGoodsData) row).csuId)) {
                return ((CartCsuGoodsData) row).index;
            }
        }
        return -1;
    }

    /**
     * False while no view model is set, so rows bound before setCartViewModel are drawn out of
     * edit mode.
     */
    private boolean isEditMode() {
        return cartViewModel != null && cartViewModel.isEditMode();
    }

    /**
     * Finds the GiftItem holding this very gift object (compared by reference, not equals) and
     * returns the activity id buildItems gave it. The result is null if no item holds the gift or
     * no activity line came before it.
     */
    private Long findGiftActivityId(CartGiftGoodsData gift) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GiftItem && items.get(i).getData() == gift) {
                return ((GiftItem) items.get(i)).activityId;
            }
        }
        return null;
    }

    /**
     * Not static, since its holder reads the adapter's view model and edit mode at each bind.
     * ActivityInfoItem, DividerItem and RecommendGroupItem need neither and are static.
     */
    private final class CsuItem extends AdapterItem<CartCsuGoodsData> {

        CsuItem(CartCsuGoodsData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            return new CartCsuGoodsViewV2(context);
        }

        @Override
        public ItemViewHolder<CartCsuGoodsData> createViewHolder(View itemView) {
            CartCsuGoodsViewV2 view = (CartCsuGoodsViewV2) itemView;
            return new ItemViewHolder<CartCsuGoodsData>(itemView) {
                @Override
                public void bindData(CartCsuGoodsData goods) {
                    // The view model, the edit mode and the adapter position are handed over on
                    // every bind, before bindData, so a recycled card gets the current mode and
                    // its position at this bind.
                    view.setCartViewModel(cartViewModel);
                    view.setEditMode(isEditMode());
                    view.setAdapterPosition(getAdapterPosition());
                    view.bindData(goods);
                }
            };
        }
    }

    private static final class ActivityInfoItem extends AdapterItem<CartActivityInfoData> {

        ActivityInfoItem(CartActivityInfoData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            return new CartActivityInfoView(context);
        }

        @Override
        public ItemViewHolder<CartActivityInfoData> createViewHolder(View itemView) {
            return new ItemViewHolder<CartActivityInfoData>(itemView) {
                @Override
                public void bindData(CartActivityInfoData info) {
                    ((CartActivityInfoView) itemView).setActivityInfo(info);
                }
            };
        }
    }

    private static final class DividerItem extends AdapterItem<CartGroupDividerData> {

        DividerItem(CartGroupDividerData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            return new CartGroupDividerView(context);
        }

        @Override
        public ItemViewHolder<CartGroupDividerData> createViewHolder(View itemView) {
            return new ItemViewHolder<CartGroupDividerData>(itemView) {
                // Nothing from the divider row is passed to the view.
                @Override
                public void bindData(CartGroupDividerData divider) {
                }
            };
        }
    }

    private final class DisableGroupItem extends AdapterItem<CartDisableGroupData> {

        DisableGroupItem(CartDisableGroupData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the layout root's layout params are not applied here.
            return LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_disable_group, null, false);
        }

        @Override
        public ItemViewHolder<CartDisableGroupData> createViewHolder(View itemView) {
            // Created once per view with the view model of that moment; a later setCartViewModel
            // does not reach holders already made.
            CartDisableGroupViewHolder holder = new CartDisableGroupViewHolder(itemView, cartViewModel);
            return new ItemViewHolder<CartDisableGroupData>(itemView) {
                @Override
                public void bindData(CartDisableGroupData group) {
                    holder.bindData(group, isEditMode());
                }
            };
        }
    }
    /**
     * A suit: its header, one card per goods of the suit (the normal cards of a suit that can be
     * bought, else the cards that can't) and its footer, bound in the view model's edit mode.
     */
    private final class SuitItem extends AdapterItem<CartSuitGoodsData> {

        SuitItem(CartSuitGoodsData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            // Children are added in a fixed order: header at 0, goods container at 1, footer at 2.
            // createViewHolder reads them back by those indexes, so the two methods must change
            // together.
            LinearLayout suitView = new LinearLayout(context);
            suitView.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView layout params make the suit fill the list's width and wrap its own
            // height.
            suitView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            suitView.addView(new CartSuitGoodsHeaderViewV2(context));
            suitView.addView(new LinearLayout(context));
            ((LinearLayout) suitView.getChildAt(1)).setOrientation(LinearLayout.VERTICAL);
            suitView.addView(new CartSuitGoodsFooterViewV2(context));
            return suitView;
        }

        @Override
        public ItemViewHolder<CartSuitGoodsData> createViewHolder(View itemView) {
            LinearLayout suitView = (LinearLayout) itemView;
            CartSuitGoodsHeaderViewV2 header = (CartSuitGoodsHeaderViewV2) suitView.getChildAt(0);
            LinearLayout goodsViews = (LinearLayout) suitView.getChildAt(1);
            CartSuitGoodsFooterViewV2 footer = (CartSuitGoodsFooterViewV2) suitView.getChildAt(2);
            return new ItemViewHolder<CartSuitGoodsData>(itemView) {
                @Override
                public void bindData(CartSuitGoodsData suit) {
                    boolean editMode = isEditMode();
                    header.setEditMode(editMode);
                    header.setCartViewModel(cartViewModel);
                    header.bindData(suit);
                    // Goods cards are not reused: each bind removes them and makes one new card
                    // per goods, so a suit with three goods gets three new cards. A null goods
                    // list leaves the container empty.
                    goodsViews.removeAllViews();
                    if (suit.goodsList != null) {
                        for (CartCsuGoodsData goods : suit.goodsList) {
                            CartSuitCsuGoodsViewV2 goodsView = new CartSuitCsuGoodsViewV2(itemView.getContext());
                            goodsView.setEditMode(editMode);
                            goodsView.setCartViewModel(cartViewModel);
                            // canBuy is read for each goods but depends only on the suit, so every
                            // card of one suit gets the same flag, 1 or 0.
                            goodsView.bindData(suit.canBuy() ? 1 : 0, goods);
                            goodsViews.addView(goodsView);
                        }
                    }
                    footer.setEditMode(editMode);
                    footer.setCartViewModel(cartViewModel);
                    // The footer gets the adapter position at this bind, as the goods cards do.
                    footer.setAdapterPosition(getAdapterPosition());
                    footer.bindData(suit);
                }
            };
        }
    }
    /** A group activity's gift, under that activity's id. */
    private final class GiftItem extends AdapterItem<CartGiftGoodsData> {

        /**
         * The id of the last activity line before this gift in the rows, or null; buildItems sets
         * it once.
         */
        private final Long activityId;

        GiftItem(CartGiftGoodsData data, Long activityId) {
            super(data);
            this.activityId = activityId;
        }

        @Override
        public View createView(Context context) {
            return new CartActivityGiftView(context);
        }

        @Override
        public ItemViewHolder<CartGiftGoodsData> createViewHolder(View itemView) {
            return new ItemViewHolder<CartGiftGoodsData>(itemView) {
                // The activity id comes through findGiftActivityId, which finds the item holding
                // this same gift object.
                @Override
                public void bindData(CartGiftGoodsData gift) {
                    ((CartActivityGiftView) itemView).setActivityId(findGiftActivityId(gift));
                    ((CartActivityGiftView) itemView).setGiftGoods(gift);
                }
            };
        }
    }

    /** A row of three recommended goods on the cart (shop) page. */
    private static final class RecommendGroupItem extends AdapterItem<CartNewRecommendGroupData> {

        RecommendGroupItem(CartNewRecommendGroupData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            return new CartRecommendContainerView(context);
        }

        @Override
        public ItemViewHolder<CartNewRecommendGroupData> createViewHolder(View itemView) {
            return new ItemViewHolder<CartNewRecommendGroupData>(itemView) {
                @Override
                public void bindData(CartNewRecommendGroupData group) {
                    ((CartRecommendContainerView) itemView).bindGroupDataToShop(group);
                }
            };
        }
    }
}
