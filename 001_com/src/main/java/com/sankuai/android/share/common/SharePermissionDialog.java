/*
 * Shows a dialog that asks the user to open storage permission settings, and reports the outcome
 * through a PermissionCallback. The static show and dismiss helpers find the dialog by the tag
 * "sharePermission", so one fragment under that tag is reused rather than stacked. The close
 * button dismisses the dialog and calls close. The open button either hands off to a
 * SettingsListener or launches system settings and sets a flag. When the dialog resumes with that
 * flag set, it checks the storage permission, reports onGranted or close, then dismisses itself.
 * Both button clicks are also sent as statistics events.
 */
package com.sankuai.android.share.common;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.android.share.common.util.GradientBuilder;
import com.sankuai.android.share.util.ShareUtils2;
import com.sankuai.android.share.util.StatisticsEvents;
import com.sankuai.common.utils.ColorUtils;
import com.priratia.xgfe.android.kmall.R;

import java.util.HashMap;
import java.util.Map;

public class SharePermissionDialog extends DialogFragment {
    /**
     * Set only when this dialog itself launched system settings. onResume consumes and clears it,
     * so an ordinary resume reports nothing.
     */
    private boolean awaitingSettingsReturn;
    private String title, notOpenText, openText;
    /**
     * Read in onViewCreated, so it must be set before the view is built. When true, the close
     * button gets an outline and all three texts are bold.
     */
    public boolean highlighted = false;

    /**
     * When set, it replaces the built-in settings launch. The flag then stays false, so onResume
     * reports no result and the listener's owner must handle it.
     */
    private SettingsListener settingsListener;

    private PermissionCallback callback;

    static {
        PaladinLoader.trace(153802505618522438L);
    }

    /**
     * Does nothing when the manager is null or no added DialogFragment holds the tag. Dismissing
     * with state loss allowed lets this run after the activity has saved its state.
     */
    public static void dismissPermissionDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        Fragment sharePermission = fragmentManager.findFragmentByTag("sharePermission");
        if ((sharePermission instanceof DialogFragment) && sharePermission.isAdded()) {
            ((DialogFragment) sharePermission).dismissAllowingStateLoss();
        }
    }

    private void onCloseClicked(View v) {
        dismissAllowingStateLoss();
        PermissionCallback callback = this.callback;
        if (callback != null) callback.close();
    }

    /**
     * The dialog stays open here and is dismissed from onResume once the user comes back from
     * settings.
     */
    private void onOpenClicked(View v) {
        if (settingsListener != null) settingsListener.onSettingsOpened();
        else {
            ShareUtils2.openPermissionSettings(getActivity());
            awaitingSettingsReturn = true;
        }
    }

    /**
     * An existing DialogFragment under the tag is reused, and the callback is attached only to a
     * newly created dialog. A dialog that is already showing keeps its earlier callback.
     */
    public static void showPermissionDialog(FragmentManager fragmentManager, PermissionCallback callback) {
        if (fragmentManager == null) return;
        Fragment sharePermission = fragmentManager.findFragmentByTag("sharePermission");
        if (!(sharePermission instanceof DialogFragment)) {
            sharePermission = new SharePermissionDialog();
            ((SharePermissionDialog) sharePermission).setCallback(callback);
        }
        // This check prevents adding the same fragment twice when the dialog is already showing.
        if (!sharePermission.isAdded()) {
            fragmentManager.beginTransaction().add(sharePermission, "sharePermission").commitAllowingStateLoss();
        }
    }

    /**
     * The texts are applied in onViewCreated, so call this before the view exists. A null or empty
     * value leaves the layout's own text in place.
     */
    public void setTexts(String title, String notOpenText, String openText) {
        this.title = title;
        this.notOpenText = notOpenText;
        this.openText = openText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window lets the rounded white background applied in onViewCreated show its
        // corners.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(PaladinLoader.traceLayout(R.layout.share_permission_dialog), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the settings screen: report whether storage access was granted
        if (callback != null && awaitingSettingsReturn) {
            // A result above zero counts as granted. Any other result is reported as close.
            if (Privacy.createPermissionGuard().checkPermission(getActivity(), "Storage.write", "") > 0) {
                callback.onGranted();
            } else {
                callback.close();
            }
            dismissPermissionDialog(getActivity().getFragmentManager());
            awaitingSettingsReturn = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title, notOpenView, openView;
        title = (TextView) view.findViewById(R.id.title);
        notOpenView = (TextView) view.findViewById(R.id.notOpenView);
        openView = (TextView) view.findViewById(R.id.openView);
        // The instanceof test also rejects null, which guards against a view id missing from the
        // layout.
        if (!TextUtils.isEmpty(this.title) && title instanceof TextView) {
            ((TextView) title).setText(this.title);
        }
        if (!TextUtils.isEmpty(notOpenText) && notOpenView instanceof TextView) {
            ((TextView) notOpenView).setText(notOpenText);
        }
        if (!TextUtils.isEmpty(openText) && openView instanceof TextView) {
            ((TextView) openView).setText(openText);
        }
        // The root becomes a white card with 12dp corners. The buttons use 22.5dp corners, which
        // gives them a pill shape.
        GradientBuilder
                .create()
                .solidColor(Color.WHITE)
                .cornerRadius(BitmapEncoder.dpToPx(getActivity(), 12.0f))
                .applyTo(view);
        if (highlighted) {
            // Any exception while building the outline is swallowed, so the bold typefaces below
            // are still applied.
            try {
                GradientBuilder.create().solidColor(Color.WHITE)
                        .stroke(BitmapEncoder.dpToPx(getActivity(), 1.0f), Color.parseColor(""))
                        .cornerRadius(BitmapEncoder.dpToPx(getActivity(), 22.5f))
                        .applyTo(notOpenView);
            } catch (Exception ignored) {
            }
            notOpenView.setTypeface(Typeface.DEFAULT_BOLD);
            openView.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            GradientBuilder.create().solidColor(ColorUtils.parseColor("", Color.WHITE))
                    .cornerRadius(BitmapEncoder.dpToPx(getActivity(), 22.5f))
                    .applyTo(notOpenView);
        }
        GradientBuilder.create().horizontalColors(ColorUtils.parseColor("", Color.YELLOW), ColorUtils.parseColor("", Color.YELLOW))
                .cornerRadius(BitmapEncoder.dpToPx(getActivity(), 22.5f))
                .applyTo(openView);
        // Each handler is wrapped, so its own action runs first and a click statistic follows.
        notOpenView.setOnClickListener(new StatisticsClickListener(this::onCloseClicked));
        openView.setOnClickListener(new StatisticsClickListener(this::onOpenClicked));
        if (Statistics.isInitialized()) {
            StatisticsEvents.createModelViewEvent("", null).withCid("").send();
        }
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setSettingsListener(@Nullable SettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    /**
     * onGranted is called only from onResume after a return from settings with permission granted.
     * close is called from the close button or from a return without permission.
     */
    public interface PermissionCallback {
        void onGranted();

        void close();
    }

    /**
     * Runs the wrapped listener, then, for a TextView and only when Statistics is initialised,
     * sends a click event carrying the view's current text as "button_name".
     */
    private static class StatisticsClickListener implements View.OnClickListener {
        private final View.OnClickListener delegate;

        public StatisticsClickListener(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {

            if (delegate != null) delegate.onClick(v);
            if (v instanceof TextView && Statistics.isInitialized()) {
                Map<String, Object> map = new HashMap<>();
                map.put("button_name", ((TextView) v).getText());
                StatisticsEvents.createClickEvent("", map).withCid("").send();
            }
        }
    }

    /**
     * Lets the host take over opening settings instead of the dialog's default system-settings
     * launch.
     */
    public interface SettingsListener {
        void onSettingsOpened();
    }
}
