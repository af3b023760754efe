/*
 * Hosts a KNB web container in an activity and forwards each lifecycle, back-press, permission and
 * activity-result callback to one KNBWebCompat. onCreate injects dependencies, passes the intent
 * extras to the container and sets up its title bar. It then installs the container's view as the
 * content and completes the container's setup. The page's localStorage is cleared by JavaScript
 * after creation and again before destruction.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;

@SuppressLint("Registered")
public class KNBBaseActivity extends BaseActivity {

    /**
     * Created in the constructor, so it exists before onCreate; every lifecycle override uses it
     * directly.
     */
    private KNBWebCompat mKnbWebCompat;

    public KNBBaseActivity() {
        mKnbWebCompat = KNBWebCompactFactory.getKNBCompact(0);
    }

    public KNBWebCompat getKnbWebCompat() {
        return mKnbWebCompat;
    }

    public void loadJs(String js) {
        com.annimon.stream.g.b(mKnbWebCompat)
                .a(KNBWebCompat::getWebHandler)
                .a(webHandler -> !TextUtils.isEmpty(js))
                .a(webHandler -> {webHandler.loadJs(js);});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.b(this).b().inject(this);

        // Falls back to an empty Bundle when the intent has no extras, so the container always
        // gets a Bundle.
        Bundle extras = com.annimon.stream.g.b(getIntent())
                .a(Intent::getExtras)
                .c(new Bundle());
        mKnbWebCompat.onCreate(this, extras);

        //设置头部

        com.dianping.titans.ui.d uiManager = new com.dianping.titans.ui.d();
        uiManager.a(new XGDefaultWebTitle(this)); //自定义顶部
        uiManager.a(R.drawable.icon_webview_back); //显示返回箭头

        uiManager.d(R.drawable.icon_webview_back);
        uiManager.e(R.drawable.icon_webview_close);

        // Title bar height in pixels, read from a dimension resource.
        uiManager.i(getResources().getDimensionPixelSize(R.dimen.titleBarHeight));

        // The UI manager goes into the web settings before the view is created below.
        com.annimon.stream.g.b(mKnbWebCompat.getWebSettings()).a(webSettings -> webSettings.setUIManager(uiManager));

        setContentView(mKnbWebCompat.onCreateView(getLayoutInflater(), null));
        // Runs after the content view is set and receives the saved state for restoring.
        mKnbWebCompat.onActivityCreated(savedInstanceState);

        // Clears storage left by an earlier session when the page is first set up.
        loadJs("javascript:localStorage.clear()");
    }

    @Override
    public void onStart() {
        super.onStart();
        mKnbWebCompat.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mKnbWebCompat.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mKnbWebCompat.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mKnbWebCompat.onStop();
    }

    @Override
    public void onDestroy() {

        // Runs before super.onDestroy and the container's onDestroy, while the web handler is
        // still alive.
        loadJs("javascript:localStorage.clear()");
        super.onDestroy();
        mKnbWebCompat.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish by default; back handling is left
        // to the container.
        mKnbWebCompat.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mKnbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mKnbWebCompat.onActivityResult(requestCode, resultCode, data);
    }

    public void reload() {
        // Reloads the current page through the container's web handler.
        com.annimon.stream.g.b(mKnbWebCompat)
                .a(KNBWebCompat::getWebHandler)
                .a(KNBWebCompat.WebHandler::reload);
    }
}
