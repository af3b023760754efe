// Stand-in for the MSC mini-program engine's container page (outside code, not served; the engine is not
// rebuilt): the page that would run the mini program named by the intent's "appId" at its "targetPath".
// No mini program runs here: it shows the page path it was asked for.
package com.meituan.msc.modules.container;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

public class MSCActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(l0());
        setContentView(page);
    }

    /** The mini program's page path that this container opens. */
    public String l0() {
        return getIntent().getStringExtra("targetPath");
    }
}
