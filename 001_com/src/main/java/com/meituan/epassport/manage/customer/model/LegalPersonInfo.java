package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for the legal person of a reservation (IManagerApi); no caller reads its fields.
 */
public class LegalPersonInfo {
}
