/*
 * Wires the privacy library into the app in three steps. It registers a provider for the device
 * uuid, an app value and the app icon. It calls into the library on each switch to foreground or
 * background. It also registers monitor switches read from the privacy registry entry. The
 * registry entries are captured once and queried on every call.
 */
package com.talmetia.android.wrapper.privacy;

import android.app.Application;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.privacy.impl.monitor.e;
import com.meituan.android.privacy.interfaces.y;
import com.meituan.android.talmetia.RegistryEntry;

public class PrivacyInitAdapter {

  static {
    b.c(6380592775130679364L);
  }

  @Init(id = "privacy.init")
  public static void init(final Application application){
    final Registry registry = Registry.instance;
    final RegistryEntry deviceEntry = registry.getEntry("device");
    final RegistryEntry privacyEntry = registry.getEntry("privacy");

    com.meituan.android.privacy.impl.d.b(application, new y() {

      @Override
      public String f() {
        // Unset keys read as "", as does the app value below.
        return deviceEntry.get("uuid", "");
      }

      @Override
      public String a() {
        return privacyEntry.get("app", "");
      }

      @Override
      public int c() {
        // This is the manifest icon resource id, which is 0 when the application sets none.
        return application.getApplicationInfo().icon;
      }
    });

    application.registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
      // These hooks fire on app-level switches, as reported by ActivitySwitchCallbacks, not on
      // every activity change.
      @Override
      public void onForeground() {
        com.meituan.android.privacy.impl.a.d();
      }

      @Override
      public void onBackground() {
        com.meituan.android.privacy.impl.a.c();
      }
    });

    com.meituan.android.privacy.impl.monitor.d.i(new e() {
      @Override
      public boolean a() {
        // When their keys are unset, enableBabel and enableLogan default to true and enableLogcat
        // defaults to false.
        return privacyEntry.get("enableBabel", Boolean.TRUE);
      }

      @Override
      public boolean b() {
        return privacyEntry.get("enableLogan", Boolean.TRUE);
      }

      @Override
      public boolean c() {
        return privacyEntry.get("enableLogcat", Boolean.FALSE);
      }
    });
  }

}
