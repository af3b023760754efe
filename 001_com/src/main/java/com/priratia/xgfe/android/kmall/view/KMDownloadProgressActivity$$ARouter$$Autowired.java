/*
 * Fills the activity's downloadId from the long intent extra "download_id", which is 0 when the
 * extra is absent. inject must run before the activity reads downloadId.
 */
package com.priratia.xgfe.android.kmall.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KMDownloadProgressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KMDownloadProgressActivity substitute = (KMDownloadProgressActivity)target;
    substitute.downloadId = substitute.getIntent().getLongExtra("download_id", 0);
  }
}
