/*
 * Fills the player activity's URL field from its launching intent. inject casts the target to
 * ExoPlayerActivity and copies the "KEY_URL" string extra into movieUrl, which stays null when the
 * extra is absent.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExoPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExoPlayerActivity substitute = (ExoPlayerActivity)target;
    substitute.movieUrl = substitute.getIntent().getStringExtra("KEY_URL");
  }
}
