/*
 * Class with no fields, so Gson parsing into it keeps no data.
 */
package com.meituan.android.sakbus.core.config;

public class SchemeParamsConfig {

}
