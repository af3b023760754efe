/*
 * Shows the privacy text and reacts to the user's choice. The layout has a content panel with
 * title, HTML text and agree/disagree buttons, and an image panel with a picture, tips and a
 * return button; showContent and showImage make exactly one of them visible. Agreeing stores true
 * through PrivacyResult and finishes the host PrivacyActivity. Disagreeing opens the activity's
 * confirmation dialog: its success path does the same, and its cancel path switches to the image
 * panel, from which the image or the return button switches back.
 */
package com.rentenia.android.ui.klprivacydialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.android.ui.klprivacydialog.export.PrivacyCallback;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyConfig.Builder2;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyTarget;
import com.rentenia.android.ui.klprivacydialog.logic.PrivacyResult;
import com.priratia.xgfe.android.kmall.R;

import java.lang.ref.WeakReference;

public class PrivacyFragment extends Fragment {
    /**
     * Set in onAttach only when the host is a PrivacyActivity and cleared in onDetach; the click
     * handlers call get() on it and rely on that attachment.
     */
    private WeakReference<PrivacyActivity> activityRef;
    private Builder2 config;
    /**
     * Root of the content panel; onCreateView shadows this name with a local TextView for the text
     * itself.
     */
    private View contentView;
    private View imageLayout;

    /**
     * Only config is kept, in a plain field rather than the arguments Bundle; callback and params
     * are accepted but not stored.
     */
    public static PrivacyFragment newInstance(Builder2 config, PrivacyCallback callback, PrivacyTarget params) {
        PrivacyFragment fragment = new PrivacyFragment();
        fragment.config = config;
        return fragment;
    }

    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
    }

    private void showImage() {
        contentView.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The choice is saved before finishWithResult, so it is already persisted when the manager's
     * callback runs.
     */
    private void onAgreeClick(View view) {
        PrivacyActivity activity = activityRef.get();
        PrivacyResult.setResult(true);
        activity.finishWithResult(true);
    }

    /**
     * The dialog's success path repeats onAgreeClick, while its cancel path keeps the page open
     * and shows the image panel.
     */
    private void onDisagreeClick(View view) {
        PrivacyActivity activity = activityRef.get();
        activity.showDialog(new PrivacyActivity.Callback2() {
            @Override
            public void onSuccess() {
                PrivacyResult.setResult(true);
                activity.finishWithResult(true);
            }

            @Override
            public void onCancel() {
                showImage();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any other host is only logged, and activityRef stays null.
        if (context instanceof PrivacyActivity) {
            activityRef = new WeakReference<>((PrivacyActivity) context);
        } else {
            Log.e("PrivacyFragment", "onAttach: " + context.toString() + " must be MyActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.meituan.android.paladin.b.d(R.layout.fragment_privacy), container, false);
        contentView = view.findViewById(R.id.content_view);
        TextView titleView = view.findViewById(R.id.title);

        TextView contentView = view.findViewById(R.id.content);
        Button agreeButton = view.findViewById(R.id.btn_agree);
        Button disagreeButton = view.findViewById(R.id.btn_disagree);

        // Makes links inside the HTML content clickable.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        imageLayout = view.findViewById(R.id.image_view_layout);
        ImageView imageView = view.findViewById(R.id.image_view);
        Button againButton = view.findViewById(R.id.btn_return);
        TextView defaultTips = view.findViewById(R.id.default_tips);

        Builder2 currentConfig = config;

        if (currentConfig != null) {
            titleView.setText(currentConfig.getAppName());
            contentView.setText(Html.fromHtml(config.getContent()));

            String agreeText = TextUtils.isEmpty(config.getAgreeText()) ? "同意" : config.getAgreeText();
            String disagreeText = TextUtils.isEmpty(config.getDisagreeText()) ? "不同意" : config.getDisagreeText();

            agreeButton.setText(agreeText);
            disagreeButton.setText(disagreeText);

            // getDialogStyle is used as a drawable resource id; zero or a negative value keeps the
            // image the layout defines.
            if (config.getDialogStyle() > 0) {
                imageView.setImageResource(config.getDialogStyle());
            }

            // Empty confirm text hides the tips view instead of showing an empty line.
            if (TextUtils.isEmpty(config.getConfirmText())) {
                defaultTips.setVisibility(View.GONE);
            } else {
                defaultTips.setText(config.getConfirmText());
            }

            // The return button's label comes from getAgreeButtonText, with "同意" when that is
            // empty.
            String againText = !TextUtils.isEmpty(config.getAgreeButtonText()) ? config.getAgreeButtonText() : "同意";
            againButton.setText(againText);
        }

        // Listeners are attached even when config is null, so the buttons still work with the
        // layout's own texts.
        agreeButton.setOnClickListener(v -> onAgreeClick(v));
        disagreeButton.setOnClickListener(v -> onDisagreeClick(v));
        imageView.setOnClickListener(v -> onImageClick(v));
        againButton.setOnClickListener(v -> onReturnClick(v));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityRef = null;
    }

    private void onImageClick(View v) {
        showContent();
    }

    private void onReturnClick(View v) {
        showContent();
    }
    static {
        com.meituan.android.paladin.b.c(-8417748445866133900L);
    }
}
