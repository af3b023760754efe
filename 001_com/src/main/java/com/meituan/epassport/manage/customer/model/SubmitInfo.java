package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for the answer to a submitted customer form (IManagerApi); no caller reads its fields.
 */
public class SubmitInfo {
}
