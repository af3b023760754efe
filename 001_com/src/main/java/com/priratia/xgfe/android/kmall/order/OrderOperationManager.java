package com.priratia.xgfe.android.kmall.order;

import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons an order shows in a list, by the order: an unpaid order can be cancelled (operation
 * 1) and paid (2); an order the back end lets be bought again gets "再来一单" (3).
 */
public final class OrderOperationManager {

    private static final OrderOperationManager INSTANCE = new OrderOperationManager();

    private OrderOperationManager() {
    }

    public static OrderOperationManager getInstance() {
        return INSTANCE;
    }

    public List<OrderOrderOperation.Operation> getOperations(NWOrderItem order) {
        List<OrderOrderOperation.Operation> operations = new ArrayList<>();
        if (order.status == OrderCategory.UNPAID.getValue()) {
            operations.add(new OrderOrderOperation.Operation("取消订单", 1));
            operations.add(new OrderOrderOperation.Operation("去支付", 2));
        }
        if (order.showBuyAgain) {
            operations.add(new OrderOrderOperation.Operation("再来一单", 3));
        }
        return operations;
    }
}
