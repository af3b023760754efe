/*
 * Fills the banner field of an AdvertisementDialogActivity from its launching intent when ARouter
 * injection runs. inject looks up the serialization service through ARouter, reads the string
 * extra stored under KEY_BANNER and parses it into a KMBanner. When no service is found, it only
 * logs an error and leaves banner untouched.
 */
package com.priratia.xgfe.android.kmall.view.home.advertisement;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

public class AdvertisementDialogActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Looked up again on every inject call, so it holds whatever the latest lookup returned.
   */
  private SerializationService serializationService;
  public AdvertisementDialogActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ffd8709a43feb82d8809344954e9e54", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ffd8709a43feb82d8809344954e9e54", new Class[0], Void.TYPE);
	}
  }

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "6824ad28de044fec55598f545ebe5056", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "6824ad28de044fec55598f545ebe5056", new Class[]{Object.class}, Void.TYPE);
		return;
	}
    this.serializationService = ARouter.getInstance().navigation(SerializationService.class);

    // The cast throws ClassCastException if inject is handed any other type.
    AdvertisementDialogActivity substitute = (AdvertisementDialogActivity)target;
    if (this.serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic KMBanner type at runtime, so the
      // parser receives the full target type.
      substitute.banner = (KMBanner)this.serializationService.parseObject(substitute.getIntent().getStringExtra(AdvertisementDialogActivity.KEY_BANNER), (new TypeWrapper<KMBanner>() {
        }).getType());
    } else {
      // Only logs; banner keeps whatever value it had before.
      Log.e("ARouter::", "You want automatic inject the field 'banner' in class 'AdvertisementDialogActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
