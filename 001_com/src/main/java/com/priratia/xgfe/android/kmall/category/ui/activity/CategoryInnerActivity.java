/*
 * Landing page for the category route: onCreate reads the category ids, a product code, two source
 * fields and a prefetch id from the launching intent. It then builds the category URL from them,
 * opens it through the Router and finishes itself. The extras are copied into public fields before
 * use. The activity finishes even when the intent is null or opening fails; in those cases only a
 * log entry is written.
 */
package com.priratia.xgfe.android.kmall.category.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * 分类页落地页
 * 打开mmp的分类页，然后finish自己
 */
@Route(path = "/mall/page/innerCategory", needLogin = true)
public class CategoryInnerActivity extends StatusBarBaseActivity{

    /**
     * Filled from intent extras in toMMPCategory; each one stays null if its extra is absent.
     */
    public String cat1Id;
    public String cat2Id;
    public String appointCsuCode;
    public String source;
    public String guideSource;
    public String preFetcherId;

    static {
        com.meituan.android.paladin.b.c(8485193664607454371L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toMMPCategory(getIntent());
        finish();
    }

    private void toMMPCategory(Intent intent) {
        if (intent == null) {
            LogUtils.getLogger().log(Logger.Level.E, "null intent, maybe finishing");
            return;
        }
        try {
            cat1Id = intent.getStringExtra("cat1Id");
            cat2Id = intent.getStringExtra("cat2Id");
            appointCsuCode = intent.getStringExtra("appointCsuCode");
            source = intent.getStringExtra("source");
            guideSource = intent.getStringExtra("guideSource");
            // The extra key has a double-underscore prefix that the field name lacks.
            preFetcherId = intent.getStringExtra("__preFetcherId");
            Router.getInstance().open(this, MMPUrlBuilder.categoryUrl(cat1Id, cat2Id, appointCsuCode, source,
                    guideSource, preFetcherId));
        } catch (Exception e) {
            // Any exception while reading extras or opening the URL is only logged, so onCreate
            // still calls finish.
            LogUtils2.logError("CategoryInnerActivity toMMPCategory error : {0}", e);
        }
    }
}
