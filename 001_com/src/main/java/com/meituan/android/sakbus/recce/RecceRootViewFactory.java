package com.meituan.android.sakbus.recce;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.context.RecceOptions;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceRootViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(5355036060795285103L);
    }

    public static RecceRootView createRootView(Activity activity, String path, String businessData, RecceCallback callback, RecceExceptionHandler exceptionHandler) {
        Object[] objArr = {activity, path, businessData, callback, exceptionHandler};
        ChangeQuickRedirect changeQuickRedirect = RecceRootViewFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13666288)) {
            return (RecceRootView) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13666288);
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("recce");
        builder.authority("pay");
        builder.path(path);
        // Null or empty business data leaves out the query entirely instead of adding an empty
        // business_data parameter; appendQueryParameter percent-encodes the value.
        if (!TextUtils.isEmpty(businessData)) {
            builder.appendQueryParameter("business_data", businessData);
        }
        // A new BusReccePackage is created for each root view, so views share no package instance.
        RecceOptions recceOptions = RecceOptions.builder(activity, builder.toString(), "sakbus")
                .setCallback(callback)
                .setExceptionHandler(exceptionHandler)
                .setPackage(new BusReccePackage())
                .build();
        RecceRootView rootView = new RecceRootView(recceOptions);
        // Width fills the parent while height follows the rendered content; these are FrameLayout
        // parameters set before the view is returned.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

}
