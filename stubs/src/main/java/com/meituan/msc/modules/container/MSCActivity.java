// Stand-in for the MSC mini-program engine's container page (outside code, not served; the engine is not
// rebuilt): the page that would run the mini program named by the intent's "appId" at its "targetPath".
// No mini program runs here: it shows the path of the page its page manager has open; the MSI calls of its mini
// program reach the host's APIs by name.
package com.meituan.msc.modules.container;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.msi.MsiApiDispatcher;

import java.util.HashMap;

public class MSCActivity extends FragmentActivity {

    /** The container's controller: its page manager opens pages and tells which one is open. */
    public final ContainerController pageDispatcher = new ContainerController(this);

    private TextView page;
    private MsiApiDispatcher msiApis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new TextView(this);
        setContentView(page);
        pageDispatcher.g().t0(l0(), System.currentTimeMillis(), null);
        // The app's properties are at hand at once here: no package is downloaded.
        J3();
    }

    /** The mini program's page path that this container opens. */
    public String l0() {
        return getIntent().getStringExtra("targetPath");
    }

    /** The mini program's app id. */
    public String V2() {
        return getIntent().getStringExtra("appId");
    }

    /** Called once the mini program's app properties are known. */
    public void J3() {
    }

    /** Called when a page can't be rendered. */
    public void onRenderError(String message, int code, Throwable error) {
    }

    /** Page events that the engine hands to its container: none here. */
    public void b4(String url, HashMap<String, Object> params) {
    }

    public void c4(long value, int code) {
    }

    /** A container option that subclasses set; the stand-in reads it nowhere. */
    public boolean m2() {
        return true;
    }

    /** The MSI APIs that the mini program calls by name: those the host registers, found at the first call. */
    public MsiApiDispatcher getMsiApis() {
        if (msiApis == null) {
            msiApis = new MsiApiDispatcher(this);
            msiApis.registerHostApis();
        }
        return msiApis;
    }

    void showPage(String pagePath) {
        if (page != null) {
            page.setText(pagePath);
        }
    }
}
