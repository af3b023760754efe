// Stand-in for the MRN (React Native) container activity, whose engine is not in the first commit
// and is not rebuilt: no JavaScript bundle can load here, so every page shows its load-failure view.
package com.meituan.android.mrn.container;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.mrn.R;

public class MRNBaseActivity extends RoboActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(b(this));
    }

    /** The view shown when the page's bundle fails to load. */
    public View b(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.mrn_page_load_failed);
        return view;
    }

    /** Read by the React Native engine, which this stand-in does not run. */
    public int r() {
        return 0;
    }
}
