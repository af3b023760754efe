/*
 * Keeps the runtime registry entry's networkType, networkSubtype and networkOperator fields
 * current. NetSingletonInit calls the static update once at startup, and onReceive calls it again
 * for each broadcast the receiver gets.
 */
package com.talmetia.android.wrapper.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.paladin.b;

public class NetworkChangeReceiver extends BroadcastReceiver {

  static {
    b.c(1419018230335439819L);
  }

  static void updateNetworkInfo(Context context){
    RegistryEntry runtimeEntry = Registry.instance.getEntry("runtime");
    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo actNetInfo = null;
    // A missing connectivity service or a failing query leaves actNetInfo null. That is written as
    // "" for both type and subtype, so each update overwrites the old values.
    if (connManager != null){
      try{
        actNetInfo = connManager.getActiveNetworkInfo();
      } catch (Throwable ignored){

      }
    }
    runtimeEntry.put("networkType", actNetInfo == null ? "" : actNetInfo.getTypeName());
    runtimeEntry.put("networkSubtype", actNetInfo == null ? "" : actNetInfo.getSubtypeName());

    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String networkOperatorName = "";
    // A missing telephony service or an exception leaves the operator name as "".
    if (telephonyManager != null){
      try{
        networkOperatorName = telephonyManager.getNetworkOperatorName();
      } catch (Throwable ignored){

      }
    }
    runtimeEntry.put("networkOperator", networkOperatorName);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every broadcast triggers a full rewrite of all three fields, whatever the intent carries.
    updateNetworkInfo(context);
  }
}
