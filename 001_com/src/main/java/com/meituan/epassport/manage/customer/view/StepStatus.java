package com.meituan.epassport.manage.customer.view;

/**
 * Where one step of a {@link StepStatusView} stands.
 */
public enum StepStatus {
    UNSELECTED,
    SELECTED,
    COMPLETED
}
