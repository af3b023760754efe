/*
 * Copies the "login_permission_message" string extra of a LoginActivity's launching Intent into
 * its permissionMessage field; the component passed in must be a LoginActivity or the cast throws.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class LoginActivity$$Route$$ParamInject implements Injector {
  public static ChangeQuickRedirect changeQuickRedirect;
  public JsonParser2 serializationService;

  @Override
  public void inject(final Object component) {
    Object[] objects = new Object[]{component};
    // When PatchProxy.isSupport returns true for this method's id, accessDispatch takes the call
    // and the extra is not read here.
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 738425)) {
      PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 738425);
      return;
    }
    serializationService = RouterFactory.getInstance().getSerializationService();
    LoginActivity realTarget = (LoginActivity)component;

    String annotationdataPermission_hostcomponentKeyloginpermission_message= realTarget.getIntent().getStringExtra("login_permission_message");
    realTarget.permissionMessage = annotationdataPermission_hostcomponentKeyloginpermission_message;

  }

}
