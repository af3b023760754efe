package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for a customer's accounts (IManagerApi); no caller reads its fields.
 */
public class CustomerAccountInfo {
}
