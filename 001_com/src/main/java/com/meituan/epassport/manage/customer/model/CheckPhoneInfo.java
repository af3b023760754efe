package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for the answer to a phone check (IManagerApi); no caller reads its fields.
 */
public class CheckPhoneInfo {
}
