package com.priratia.xgfe.android.kmall.usercenter.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMStoreDetail;

/** The chosen shop's details as the settings page shows them. */
public class KMResStoreDetail extends KMResBase {
    public KMStoreDetail data;
}
