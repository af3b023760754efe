/*
 * Base dialog fragment that draws without a frame using the configured theme. It creates a loading
 * provider once its view exists and turns loading off when destroyed.
 */
package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.epassport.core.error.LoadingProvider;
import com.meituan.epassport.theme.ThemeConfig;

public class BaseDialogFragment extends DialogFragment {

    protected LoadingProvider errorHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ThemeConfig.theme.getThemeResId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorHandler = new LoadingProvider(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was created.
        if (errorHandler != null) {
            errorHandler.setLoading(false);
        }
    }
}
