/*
 * Shows a dialog with a message and two labelled buttons. newInstance puts the three texts into
 * the fragment's arguments and keeps the two click handlers in fields. onCreate applies the dialog
 * style, onCreateView inflates the layout, and onViewCreated fills the message and button labels
 * from the arguments and attaches whichever handlers are non-null.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.yoda.R;

public class InfoErrorDialogFragment extends DialogFragment {
    /**
     * These handlers live only in fields, not in the arguments bundle. A fragment rebuilt by the
     * framework from its arguments has them null, so its buttons get labels but no click handler.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public static InfoErrorDialogFragment newInstance(String mainContent, String leftContent, View.OnClickListener leftClick,
                                                      String rightContent, View.OnClickListener rightClick) {
        InfoErrorDialogFragment infoErrorDialogFragment =  new InfoErrorDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("main_content", mainContent);
        bundle.putString("left_content", leftContent);
        bundle.putString("right_content", rightContent);

        infoErrorDialogFragment.leftClickListener = leftClick;
        infoErrorDialogFragment.rightClickListener = rightClick;

        infoErrorDialogFragment.setArguments(bundle);

        return infoErrorDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog and its view are built.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the dialog fragment places it itself.
        return inflater.inflate(R.layout.yoda_fragment_infoerrordialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //信息
        TextView content = (TextView) view.findViewById(R.id.yoda_infoerror_content);

        content.setText(getStringArgument("main_content"));
        //左按钮
        Button positive = (Button) view.findViewById(R.id.yoda_infoerror_button_left);
        positive.setText(getStringArgument("left_content"));
        if (leftClickListener != null) {
            positive.setOnClickListener(leftClickListener);
        }
        //右按钮
        Button neutral = (Button) view.findViewById(R.id.yoda_infoerror_button_right);
        neutral.setText(getStringArgument("right_content"));
        if (rightClickListener != null) {
            neutral.setOnClickListener(rightClickListener);
        }
    }

    /**
     * Returns an empty string when there are no arguments, or the key is absent or was stored as
     * null. For example, passing a null rightContent to newInstance gives the right button an
     * empty label.
     */
    private String getStringArgument(String s) {
        String extra = "";
        if (getArguments() != null) {
            extra = getArguments().getString(s);
            if (extra == null) {
                extra = "";
            }
        }
        return extra;
    }
}
