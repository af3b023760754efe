// Stand-in for the business pay SDK's pay kinds (not in the first commit).
package com.meituan.android.bizpaysdk.model;

public enum PayType {
    MT_BIZ_PAY_TYPE_COMMON
}
