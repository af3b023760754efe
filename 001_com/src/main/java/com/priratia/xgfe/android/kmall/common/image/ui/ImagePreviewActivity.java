/*
 * Acts as a pass-through route target that never shows a screen of its own. It turns a
 * comma-separated list of image URLs into an image-viewer page opened through the router, then
 * closes itself. onCreate must run the route injector first, because the URL list is read from the
 * injected imgUrls field.
 */
package com.priratia.xgfe.android.kmall.common.image.ui;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/imagePreview")
public final class ImagePreviewActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(8690004399926465360L);
    }

    @ParamInject(key = "title")
    public String title;

    @ParamInject(key = "pageCid")
    public String pageCid;

    @ParamInject(key = "imgUrls")
    public String imgUrls;

    @IntRange(from = 1)
    @ParamInject(key = "position")
    public int position;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = ImagePreviewActivity.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12405679)) {
            super.onCreate(bundle);
            // Injection must follow super.onCreate and come before the checks below; without it
            // every field keeps its default and the activity just finishes.
            RouteInjector.getInstance().inject(this);
            LogUtils2.logError("FlowCheckTag:: ImagePreviewActivity");
            // A null or empty list skips opening the viewer, but the activity still finishes.
            if (!TextUtils.isEmpty(this.imgUrls)) {
                // split drops trailing empty items but keeps leading and inner ones: "a,b," gives
                // [a, b], while "a,,b" gives [a, "", b].
                String[] split = this.imgUrls.split(",");
                Router.getInstance().open(this, MMPUrlBuilder.imageViewUrl(split));
            }
            // Runs on every path, so this activity is finished right after handing off, whether or
            // not a viewer was opened.
            finish();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12405679);
        }
    }
}
