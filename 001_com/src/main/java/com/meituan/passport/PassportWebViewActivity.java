/*
 * Hosts a KNB web container in a login-themed activity, and opens it only when a URL is supplied.
 * onCreate takes the URL from the "url" extra or from the "url" query parameter of the intent
 * data, then hands webCompat a bundle from buildLaunchArguments before creating and attaching its
 * view. Each later lifecycle, result and back callback is forwarded to that same webCompat
 * instance.
 */
package com.meituan.passport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.passport.utils.PassportLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.util.UriUtil;

public class PassportWebViewActivity extends PassportBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor so that it exists before onCreate, since every lifecycle override
     * below calls it.
     */
    public KNBWebCompat webCompat;

    public PassportWebViewActivity() {
        webCompat = KNBWebCompactFactory.getKNBCompact(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url;
        // The extra wins whenever it is present, even if empty: an empty "url" extra finishes the
        // activity without looking at the data Uri.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        } else {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getPath() != null && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                url = uri.getQueryParameter("url");
            } else {
                url = null;
            }
        }
        // The resolved url only decides whether to open; the container gets its address through
        // the bundle, which carries both the extras and the query parameters.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Bundle bundle = buildLaunchArguments();
        webCompat.onCreate(this, bundle);
        View webView = webCompat.onCreateView(getLayoutInflater(), null);
        setContentView(webView);
        webCompat.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        webCompat.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        webCompat.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webCompat.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        webCompat.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        webCompat.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webCompat.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The privacy hooks wrap both the activity's result handling and the container's.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        webCompat.onActivityResult(requestCode, resultCode, data);
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so webCompat alone decides whether back moves inside the page or
        // closes the activity.
        webCompat.onBackPressed();
    }

    @Override
    public void applyLoginTheme() {
        setTheme(AppResources.Style.LoginTheme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When PatchProxy.isSupport reports a redirect, the result comes from accessDispatch and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8")).booleanValue();
        } else if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    public Bundle buildLaunchArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "722b974d4fc058090021707ccc73f88c", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "722b974d4fc058090021707ccc73f88c");
        }
        // Extras are copied first; a failed copy is logged and leaves the bundle without them, but
        // the query parameters are still added.
        Bundle annexBundle = new Bundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                annexBundle.putAll(bundle);
            } catch (Exception e) {
                PassportLogger.log(e);
            }
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Runs after the extras are copied, so the data Uri's query parameters are written on
            // top of them.
            UriUtil.fillQueryParameterInBundle(uri, annexBundle);
        }
        return annexBundle;
    }
}
