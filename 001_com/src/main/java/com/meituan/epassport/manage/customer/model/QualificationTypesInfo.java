package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for the qualification types (IManagerApi); no caller reads its fields.
 */
public class QualificationTypesInfo {
}
