/*
 * Shared constants: country dialling-code labels, the flag values for remembering the password,
 * and two string keys for the country code and the phone number.
 */
package com.meituan.epassport.constants;

public class BizConstants {
    public static String[] COUNTRY_ARRAY = {"+86(中国)", "+65(新加坡)", "+852(香港)", "+853(澳门)"};
    public static final int IS_REMEMBER_PASSWORD = 1;
    public static final int IS_NOT_REMEMBER_PASSWORD = 0;
    public static String INTER_CODE = "inter_code";
    public static String PHONE_NUM = "phone_num";
}
