package com.meituan.epassport.manage.customer;

/**
 * The kind of work a customer-service flow does; the view models only carry it.
 */
public enum WorkType {
}
