package com.priratia.xgfe.android.kmall.common.utils;

import com.priratia.xgfe.android.kmall.repo.database.ShoppingCartDB;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsBase;

/**
 * The rules of a goods row's cart control (the older CartButton): how many of the goods the cart
 * may hold, and which of its buttons work.
 */
public final class GoodsUtils {

    private GoodsUtils() {
    }

    /** How many of the goods the cart may hold: the goods' stock; none when no stock is given. */
    public static int getStockLimit(IGoodsBase goods) {
        return goods == null || goods.getStock() == null ? 0 : goods.getStock();
    }

    /** Whether the add button works for goods not yet in the cart: while their stock isn't empty. */
    public static boolean getEmptyStock(IGoodsBase goods) {
        return getStockLimit(goods) > 0;
    }

    /** Whether one more fits the cart line: its quantity is below its stock. */
    public static boolean canAdd(ShoppingCartDB line) {
        return line.getQuantity() < getStockLimit(line);
    }

    /**
     * Whether the minus button works: always where the line may be deleted, else while more than
     * one is in the cart (a row that may not delete stops at one).
     */
    public static boolean canSubtract(ShoppingCartDB line, boolean deletable) {
        return deletable || line.getQuantity() > 1;
    }

    /** The lowest count the count dialog takes: 0 (delete) where the line may be deleted, else 1. */
    public static int getMaxQuantity(boolean deletable) {
        return deletable ? 0 : 1;
    }
}
