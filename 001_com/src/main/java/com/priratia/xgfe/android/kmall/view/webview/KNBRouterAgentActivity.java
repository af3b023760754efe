/*
 * Acts as a pass-through activity that reads the Uri from its launching intent and rewrites
 * home-tab paths. It hands the result to ARouter with the r_l_in and r_l_out animations, then
 * finishes itself whether or not a Uri was found. interceptorHomeRouter is the only rewriting step
 * and returns other Uris unchanged. When ARouter reports the route lost, the callback shows a
 * toast. Arrival needs no action.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;

/**
 * 接收url并进行路由跳转，首页各tab的路径转换为首页路由加index参数.
 */
public class KNBRouterAgentActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public KNBRouterAgentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8d939771096c1caa4e382b1392c9f42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8d939771096c1caa4e382b1392c9f42", new Class[0], Void.TYPE);
        }
    }

    /**
     * Rewrites any path starting with /mall/page/home to exactly that path and appends an index
     * query parameter chosen by the tab segment after it. For example, /mall/page/home/shopTab?x=1
     * becomes /mall/page/home?x=1&index=2.
     */
    private Uri interceptorHomeRouter(Uri uri) {

        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "b0023375decdec5b1360546ac3b769d0", 4611686018427387904L, new Class[]{Uri.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "b0023375decdec5b1360546ac3b769d0", new Class[]{Uri.class}, Uri.class);
        }
        Uri result = uri;
        String path = uri.getPath();
        if (path.startsWith("/mall/page/home")) {
            Uri.Builder builder = uri.buildUpon().path("/mall/page/home");
            if (path.startsWith("/mall/page/home" + "/mainTab")) {
                builder.appendQueryParameter("index", String.valueOf(0));
            } else if (path.startsWith("/mall/page/home" + "/categoryTab")) {
                builder.appendQueryParameter("index", String.valueOf(1));
            } else if (path.startsWith("/mall/page/home" + "/shopTab")) {
                builder.appendQueryParameter("index", String.valueOf(2));
            } else if (path.startsWith("/mall/page/home" + "/orderListTab")) {
                builder.appendQueryParameter("index", String.valueOf(3));
            } else if (path.startsWith("/mall/page/home" + "/profileTab")) {
                builder.appendQueryParameter("index", String.valueOf(4));
            } else {
                // Any other path under the prefix gets index 0, the same value as mainTab, because
                // matching is by prefix. This covers the bare /mall/page/home and also
                // /mall/page/homeX.
                builder.appendQueryParameter("index", String.valueOf(0));
            }

            result = builder.build();
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "183ba41122dc4a2dbea2485102c25ada", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "183ba41122dc4a2dbea2485102c25ada", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // uri ends up null when no data Uri is available. Both null checks below depend on that.
        Uri uri = (Uri) com.annimon.stream.g.b(getIntent()).a(Intent::getData).c(null);
        if (null != uri) {
            uri = interceptorHomeRouter(uri);
        }
        if (null != uri) {
            ARouter.getInstance().build(uri).withTransition(R.anim
                    .r_l_in, R.anim.r_l_out).navigation(this, new NavCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onArrival(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                    if (PatchProxy.isSupport(new Object[]{postcard}, this, changeQuickRedirect, false, "f21da662cf157c20a538f000c2b02d4e", 4611686018427387904L, new Class[]{Postcard.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{postcard}, this, changeQuickRedirect, false, "f21da662cf157c20a538f000c2b02d4e", new Class[]{Postcard.class}, Void.TYPE);
                        return;
                    }
                    super.onLost(postcard);
                    // The toast text says that the current app version cannot open this page.
                    ToastHelper.getInstance().setText("当前版本不支持跳转该页面").show(getApplicationContext());
                }
            });
        }

        // finish is reached on every path through onCreate except a PatchProxy redirect, including
        // a null Uri and a lost route.
        finish();
    }

}
