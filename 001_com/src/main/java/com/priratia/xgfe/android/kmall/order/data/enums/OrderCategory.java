package com.priratia.xgfe.android.kmall.order.data.enums;

/**
 * The order list's tabs: the value is the order status that the server filters the list by (0 for
 * all orders), the display name the tab's title.
 */
public enum OrderCategory {
    ALL(0, "全部"),
    UNPAID(1, "待支付"),
    ACCEPTED(3, "待配送");

    private final int value;
    private final String displayName;

    OrderCategory(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public int getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Whether {@code category} is one of the categories' values ("0", "1", "3"). */
    public static boolean include(String category) {
        for (OrderCategory item : values()) {
            if (String.valueOf(item.value).equals(category)) {
                return true;
            }
        }
        return false;
    }
}
