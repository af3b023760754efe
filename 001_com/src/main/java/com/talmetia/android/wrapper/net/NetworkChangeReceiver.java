package com.talmetia.android.wrapper.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.mmpaas.d;
import com.meituan.android.paladin.b;

public class NetworkChangeReceiver extends BroadcastReceiver {

  static {
    b.c(1419018230335439819L);
  }

  /**
   * Writes the active network type, subtype and operator name into the runtime entry. Called once
   * at init and again on each broadcast.
   */
  static void updateNetworkInfo(Context context){
    com.meituan.android.mmpaas.b runtimeEntry = d.c.b("runtime");
    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Stays null when the service is absent, the call throws, or no network is active. Type and
    // subtype are then stored as "".
    NetworkInfo actNetInfo = null;
    if (connManager != null){
      try{
        actNetInfo = connManager.getActiveNetworkInfo();
      } catch (Throwable ignored){

      }
    }
    runtimeEntry.b("networkType", actNetInfo == null ? "" : actNetInfo.getTypeName());
    runtimeEntry.b("networkSubtype", actNetInfo == null ? "" : actNetInfo.getSubtypeName());

    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Stays "" when the telephony service is absent or the call throws.
    String networkOperatorName = "";
    if (telephonyManager != null){
      try{
        networkOperatorName = telephonyManager.getNetworkOperatorName();
      } catch (Throwable ignored){

      }
    }
    runtimeEntry.b("networkOperator", networkOperatorName);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    updateNetworkInfo(context);
  }
}
