package com.sankuai.android.share.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareListener;
import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * The share module's panel page: a dimmed background, the panel's content above its bottom bar (with
 * the close button) and a loading view; and the module's short toasts.
 */
public abstract class ToastUtil extends Fragment {
    protected View rootView;
    protected View loadingLayout;
    protected View loadingView;
    /** Told how the share ended; may be null. */
    public ShareListener shareListener;
    protected boolean closeClicked;
    /** Whether the panel's clicks are reported. */
    protected boolean reportEnabled = true;

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The kind of panel, for the reports. */
    public abstract int getPanelType();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.share_panel_fragment, container, false);
        loadingLayout = rootView.findViewById(R.id.share_loading_layout);
        loadingView = rootView.findViewById(R.id.progress);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> onCloseClick());
    }

    /** The close button: the share is cancelled and the page that shows the panel closes. */
    public void onCloseClick() {
        if (shareListener != null) {
            shareListener.share(ShareTarget.ShareCallback.INVALID, ShareCallback2.Status.CANCEL);
        }
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
