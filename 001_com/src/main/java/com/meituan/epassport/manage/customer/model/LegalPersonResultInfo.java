package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for the result of a legal-person check (IManagerApi); no caller reads its fields.
 */
public class LegalPersonResultInfo {
}
