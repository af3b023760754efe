/*
 * Overlays a FrameLayout's content with a panel that shows one of three states: a progress
 * indicator, a message with an icon and optional sub-text, or a message with an action button.
 * onFinishInflate inflates the panel, looks up its child views and adds it as the last child, so
 * every show and hide method depends on that step having run outside edit mode. Each show method
 * sets the visibility of every child itself, so the result does not depend on which state came
 * before, while hideLoading hides the panel as a whole. A separate LoadingDialog is created lazily
 * by toggleLoadingDialog and dismissed by hideLoading and by both message methods. Every method
 * first asks PatchProxy whether a Robust patch replaces it, and if so runs the patch instead of
 * its own body.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KMallLoadingView extends FrameLayout {
    // Robust hot-patch hook
    public static ChangeQuickRedirect redirector;
    /**
     * Root of the inflated panel, shown or hidden as a whole by the show and hide methods; null
     * until onFinishInflate has run.
     */
    public View reloadLayout;
    /**
     * Inner view of the panel whose gravity and top padding the two setters below adjust.
     */
    public View reloadView;
    public TextView messageText;
    public TextView subMessageText;
    public Button actionButton;
    public ImageView iconView;
    /**
     * An ImageView shown only in the loading state and hidden by both message states.
     */
    public ImageView loadingIndicator;

    /**
     * Null until the first toggleLoadingDialog(true), then kept and reused, including after it is
     * dismissed.
     */
    public LoadingDialog loadingDialog;

    /**
     * Each constructor only calls the matching FrameLayout constructor before the patch check and
     * has no body of its own, so every view field stays null until onFinishInflate.
     */
    public KMallLoadingView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirector, false, "4ecae4cdee29808bb6f68ceec819a0aa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirector, false, "4ecae4cdee29808bb6f68ceec819a0aa", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public KMallLoadingView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        if (PatchProxy.isSupport(new Object[]{context, attributeset}, this, redirector, false, "6b6ce17499c35c550613c5c92b278c3b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeset}, this, redirector, false, "6b6ce17499c35c550613c5c92b278c3b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public KMallLoadingView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeset, new Integer(i)}, this, redirector, false, "019814967ef68e9ea7497e0e97ec8078", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeset, new Integer(i)}, this, redirector, false, "019814967ef68e9ea7497e0e97ec8078", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public KMallLoadingView(Context context, AttributeSet attributeset, int i, int j) {
        super(context, attributeset, i, j);
        if (PatchProxy.isSupport(new Object[]{context, attributeset, new Integer(i), new Integer(j)}, this, redirector, false, "1b48c1202422a51b46b6fe8a26a5cf57", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeset, new Integer(i), new Integer(j)}, this, redirector, false, "1b48c1202422a51b46b6fe8a26a5cf57", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Hides only the panel root and leaves each child's visibility as the last show call set it;
     * the next show call rewrites all of them, so no stale child reappears. Also dismisses the
     * loading dialog if one was ever created.
     */
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "f3c2152fff6d151449dac2f9c310bc75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "f3c2152fff6d151449dac2f9c310bc75", new Class[0], Void.TYPE);
        } else {
            reloadLayout.setVisibility(GONE);
            toggleLoadingDialog(false);
        }
    }

    /**
     * The cast needs reloadView's parent in layout_reload to give it FrameLayout.LayoutParams, or
     * a ClassCastException follows. The params are handed back through setLayoutParams because
     * changing the gravity field alone does not make the view lay itself out again; for example,
     * Gravity.CENTER then centres it.
     */
    public void setReloadViewGravity(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirector, false, "1e8f918e2a5cca45971519266cd24166", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirector, false, "1e8f918e2a5cca45971519266cd24166", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) reloadView
                .getLayoutParams();
        layoutparams.gravity = i;
        reloadView.setLayoutParams(layoutparams);
    }

    /**
     * Replaces all four paddings: the top becomes i (in pixels, as View.setPadding takes) and
     * left, right and bottom become 0, so any padding the layout gave reloadView is lost.
     */
    public void setReloadViewTopPadding(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirector, false, "4cab691e1c8f0d491c845e372becc60d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirector, false, "4cab691e1c8f0d491c845e372becc60d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            reloadView.setPadding(0, i, 0, 0);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "52ffae6b85cb000d750a36646a7af9ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "52ffae6b85cb000d750a36646a7af9ab", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // isInEditMode is true in the layout editor preview; there the panel is not inflated and
        // the fields stay null.
        if (!isInEditMode()) {
            // Inflated with attachToRoot false so the panel's root gets layout parameters built
            // for this FrameLayout, then attached by addView below. Because this runs after the
            // XML children have been added, the panel is the last child and is drawn over them.
            reloadLayout = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_reload, this, false);
            reloadView = reloadLayout.findViewById(R.id.reloadView);
            messageText = (TextView) reloadLayout.findViewById(R.id.tvMessage);
            iconView = (ImageView) reloadLayout.findViewById(R.id.ivMessage);
            subMessageText = (TextView) reloadLayout.findViewById(R.id.tvSubMessage);
            actionButton = (Button) reloadLayout.findViewById(R.id.btnAction);
            loadingIndicator = (ImageView) reloadLayout.findViewById(R.id.pgLoading);
            addView(reloadLayout);
        }
    }

    public void showDefaultLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "3862e9c7883eac032d00629157cb47a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "3862e9c7883eac032d00629157cb47a4", new Class[0], Void.TYPE);
        } else {
            // The string is passed on, but showLoading keeps the message text hidden, so only the
            // progress indicator is seen.
            showLoading(getContext().getString(R.string.loading));
        }
    }

    public void showLoading(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, redirector, false, "455b8280a2339f8c75007328b4f5eb9f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, redirector, false, "455b8280a2339f8c75007328b4f5eb9f", new Class[]{String.class}, Void.TYPE);
        } else {
            // The text is set but kept hidden, so only the progress indicator shows. iconView
            // is hidden as well, whatever an earlier showMessage left it with.
            reloadLayout.setVisibility(VISIBLE);
            // Unlike the two message methods, this does not dismiss the loading dialog, so a
            // dialog opened by toggleLoadingDialog(true) stays up over the panel.
            messageText.setText(s);
            messageText.setVisibility(GONE);
            iconView.setVisibility(GONE);
            subMessageText.setVisibility(GONE);
            actionButton.setVisibility(GONE);
            loadingIndicator.setVisibility(VISIBLE);
            // Alpha is reset to fully opaque on every show call, so any earlier change to the
            // panel's alpha does not carry into the new state.
            ViewCompat.setAlpha(reloadLayout, 1.0f);
        }
    }

    public void showMessage(String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{s, s1}, this, redirector, false, "79e8357669879193963aadbfbb77d068", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, s1}, this, redirector, false, "79e8357669879193963aadbfbb77d068", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Delegates with 0 as the icon resource id; the icon view is still made visible.
            showMessage(0, s, s1);
        }
    }

    public void showMessage(int i, String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), s, s1}, this, redirector, false, "72fcad0b62462206b02be50e6d564bde", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), s, s1}, this, redirector, false, "72fcad0b62462206b02be50e6d564bde", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            // Dismisses the dialog first so only the inline message state remains on screen.
            toggleLoadingDialog(false);
            reloadLayout.setVisibility(VISIBLE);
            messageText.setText(s);
            messageText.setVisibility(VISIBLE);
            // i is a drawable resource id, set before the icon is made visible.
            iconView.setImageResource(i);
            iconView.setVisibility(VISIBLE);
            // Sub-text is shown only when s1 is non-null and non-empty: null or "" hides it, while
            // "Try again later" shows it under the message.
            if (s1 != null && !"".equals(s1)) {
                subMessageText.setVisibility(VISIBLE);
                subMessageText.setText(s1);
            } else {
                subMessageText.setVisibility(GONE);
            }
            // The button is hidden, but any listener set by an earlier showMessageWithAction stays
            // attached to it.
            actionButton.setVisibility(GONE);
            loadingIndicator.setVisibility(GONE);
            ViewCompat.setAlpha(reloadLayout, 1.0f);
        }
    }

    public void showMessageWithAction(String s, String s1,
            View.OnClickListener onclicklistener) {
        if (PatchProxy.isSupport(new Object[]{s, s1, onclicklistener}, this, redirector, false, "6bd987ee1df07f743b2e9a10890f6349", 4611686018427387904L, new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, s1, onclicklistener}, this, redirector, false, "6bd987ee1df07f743b2e9a10890f6349", new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            // Same as the four-argument form with icon resource id 0.
            showMessageWithAction(0, s, s1, onclicklistener);
        }
    }

    public void showMessageWithAction(int i, String s, String s1,
            View.OnClickListener onclicklistener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), s, s1, onclicklistener}, this, redirector, false, "048ebd013e404b668cad29bc22587d39", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), s, s1, onclicklistener}, this, redirector, false, "048ebd013e404b668cad29bc22587d39", new Class[]{Integer.TYPE, String.class, String.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            // Here s1 labels the action button rather than a sub-message, so subMessageText is
            // always hidden. Each call replaces the button's click listener, so only the most
            // recent one fires.
            toggleLoadingDialog(false);
            reloadLayout.setVisibility(VISIBLE);
            messageText.setText(s);
            messageText.setVisibility(VISIBLE);
            iconView.setImageResource(i);
            iconView.setVisibility(VISIBLE);
            subMessageText.setVisibility(GONE);
            actionButton.setText(s1);
            actionButton.setVisibility(VISIBLE);
            actionButton.setOnClickListener(onclicklistener);
            loadingIndicator.setVisibility(GONE);
            ViewCompat.setAlpha(reloadLayout, 1.0f);
        }
    }

    /**
     * true creates the dialog on first use and passes it to DialogHelper.show; false dismisses it
     * only if it was ever created, so calling with false before any true does nothing.
     */
    public void toggleLoadingDialog(boolean flag) {
        // The boolean argument is boxed as a Byte of 1 or 0 for the patch call.
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, redirector, false, "a276d1eb17905b68c13b18cc59cc141d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, redirector, false, "a276d1eb17905b68c13b18cc59cc141d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (flag && loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (flag) {
            DialogHelper.show(loadingDialog);
        } else if (loadingDialog != null) {
            DialogHelper.dismiss(loadingDialog);
        }
    }
}
