package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for a recognised business licence (IManagerApi); no caller reads its fields.
 */
public class RecognizeLicenseInfo {
}
