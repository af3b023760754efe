/*
 * Copies the title, url and share-image extras from a SalesActivity's launching intent into its
 * fields when ARouter injects it. The keys match the activity's KEY_ constants, and an absent
 * extra leaves its field null.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SalesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SalesActivity substitute = (SalesActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.imgUrl = substitute.getIntent().getStringExtra("key_img_url");

  }
}
