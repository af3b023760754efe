package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** A help page of the verification pages: the web address in the "wenview_url" argument. */
public class SimpleWebViewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        if (getArguments() != null && getArguments().getString("wenview_url") != null) {
            webView.loadUrl(getArguments().getString("wenview_url"));
        }
        return webView;
    }
}
