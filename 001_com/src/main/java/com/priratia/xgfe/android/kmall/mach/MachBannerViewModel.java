package com.priratia.xgfe.android.kmall.mach;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * A notice banner described by a template: the template's config (title, subtitle) is read under
 * the template id. A template that is switched off or has no title shows nothing.
 */
public class MachBannerViewModel {

  public final RelayHolder<Pair<String, String>> noticeBannerData = RelayHolder.create();

  public void loadTemplate(String templateId) {
    Horn.register(templateId, (enable, config) -> {
      if (!enable || TextUtils.isEmpty(config)) {
        return;
      }
      try {
        JsonObject template = new JsonParser().parse(config).getAsJsonObject();
        String title = template.has("title") ? template.get("title").getAsString() : null;
        if (!TextUtils.isEmpty(title)) {
          noticeBannerData.emit(Pair.create(title, template.has("subtitle") ? template.get("subtitle").getAsString() : null));
        }
      } catch (RuntimeException e) {
        LogUtils2.logErrorWithThrowable(e, "notice banner template " + templateId + " unreadable");
      }
    });
  }
}
