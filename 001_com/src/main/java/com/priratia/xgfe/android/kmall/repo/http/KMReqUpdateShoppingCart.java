/*
 * Request body for updating cart items. It holds a list of UpdateShoppingCartItem entries, and
 * each entry carries a csuId, an item id, a quantity and a userId. Callers fill entries through a
 * constructor or the setters, then hand the list over with setCartItemList. Some constructors and
 * setters first ask PatchProxy, through the static changeQuickRedirect field, whether it takes the
 * call. When it does, the call is dispatched there and the local field assignments are skipped.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMReqUpdateShoppingCart {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Items sent in one update: null until setCartItemList runs, and the list is stored as given,
     * not copied.
     */
    public List<UpdateShoppingCartItem> cartItemList;

    public List<UpdateShoppingCartItem> getCartItemList() {
        return cartItemList;
    }

    public void setCartItemList(List<UpdateShoppingCartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }

    /**
     * One cart line to update; with the no-argument constructor every numeric field starts at 0.
     */
    public static class UpdateShoppingCartItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long csuId;
        public long id;
        public int quantity;
        public long userId;
            
        public UpdateShoppingCartItem() {
        }

        /**
         * Builds an item without an id, so id stays 0; when PatchProxy takes the call, none of the
         * three fields are set here.
         */
        public UpdateShoppingCartItem(long csuId, int quantity, long userId) {
            if (PatchProxy.isSupport(new Object[]{csuId, quantity, userId}, this, changeQuickRedirect, false,
                    "12b4d06a3eb84a622fde4826a891b6a9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{csuId, quantity, userId}, this, changeQuickRedirect, false,
                        "12b4d06a3eb84a622fde4826a891b6a9");
                return;
            }
            this.csuId = csuId;
            this.quantity = quantity;
            this.userId = userId;
        }

        /**
         * Same as the three-argument form but also sets id. For example (csuId 101, id 7, quantity
         * 2, userId 55) stores exactly those four values.
         */
        public UpdateShoppingCartItem(long csuId, long id, int quantity, long userId) {
            if (PatchProxy.isSupport(new Object[]{csuId, id, quantity, userId}, this, changeQuickRedirect, false,
                    "024e9091ed7fca3849aff9b0e46c377d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{csuId, id, quantity, userId}, this, changeQuickRedirect, false,
                        "024e9091ed7fca3849aff9b0e46c377d");
                return;
            }
            this.csuId = csuId;
            this.id = id;
            this.quantity = quantity;
            this.userId = userId;
        }

        public long getCsuId() {
            return csuId;
        }

        public void setCsuId(long csuId) {
            // When PatchProxy takes the call, the assignment below is skipped, so the dispatched
            // code decides what csuId becomes.
            if (PatchProxy.isSupport(new Object[]{csuId}, this, changeQuickRedirect, false,
                    "abca4d69698aeb61930bf173fc2e2a87", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{csuId}, this, changeQuickRedirect, false,
                        "abca4d69698aeb61930bf173fc2e2a87");
                return;
            }
            this.csuId = csuId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            // No range check: zero or negative quantities are stored as given.
            this.quantity = quantity;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            // As with setCsuId, userId is only assigned when PatchProxy does not take the call.
            if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false,
                    "a8f4acf9791e4c13dc95c4ff6947ef3b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false,
                        "a8f4acf9791e4c13dc95c4ff6947ef3b");
                return;
            }
            this.userId = userId;
        }
    }
}
