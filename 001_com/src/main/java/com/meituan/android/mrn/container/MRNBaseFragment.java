// Stand-in for the MRN (React Native) container fragment, whose engine is not in the first commit and is
// not rebuilt: no JavaScript bundle can load here, so the fragment shows the load-failure view.
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.mrn.R;

public class MRNBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createRootView(inflater.getContext());
    }

    /** The page's root view: here the view shown when the page's bundle fails to load. */
    public View createRootView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.mrn_page_load_failed);
        return view;
    }

    /** Back goes to the page's JavaScript, which does not run here, so the page closes. */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
