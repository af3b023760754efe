/*
 * Shows a countdown, ticking once per second, before the user may request a new code again.
 * startCountdown begins at 59, and each step shows the formatted timer text with the view
 * disabled. Each step then posts a delayed call that lowers the count by one. When the count
 * reaches zero, or the view has been detached, the chain stops: the view shows the retrieve text
 * and is enabled again.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class TimerTextView extends AppCompatTextView {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Written by the attach and detach callbacks and read by scheduleCountdown on each tick.
     */
    private boolean detached;

    public TimerTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this,
                patchRedirect, false, "0ab66feec9b251dcbdcbce518ce7d5ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    patchRedirect, false, "0ab66feec9b251dcbdcbce518ce7d5ad");
            return;
        }
        detached = false;
        initView();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this,
                patchRedirect, false, "df9de5848ea4d323a5fc26e8d1ac6123", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    patchRedirect, false, "df9de5848ea4d323a5fc26e8d1ac6123");
            return;
        }
        detached = false;
        initView();
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this,
                patchRedirect, false, "0be633d823e6626aa04254f403dd8717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this,
                    patchRedirect, false, "0be633d823e6626aa04254f403dd8717");
            return;
        }
        detached = false;
        initView();
    }

    private void initView() {
    }

    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "86d4e707e948b9bb42f70024d5524f7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "86d4e707e948b9bb42f70024d5524f7f");
            return;
        }
        // Starting at 59 shows 59 down to 1, one value per second, and the retrieve text appears
        // about 59 seconds after this call.
        scheduleCountdown(59);
    }

    private void scheduleCountdown(int seconds) {
        if (PatchProxy.isSupport(new Object[]{seconds}, this,
                patchRedirect, false, "fd86dbb028f41cd11e70079b2c6fb6e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seconds}, this,
                    patchRedirect, false, "fd86dbb028f41cd11e70079b2c6fb6e2");
            return;
        }
        // The detached flag ends the chain at the next tick after the view leaves the window. It
        // is cleared again when the view is reattached.
        if (seconds <= 0 || detached) {
            showRetrieveText();
        } else {
            showCountdownText(seconds);
            // The lambda captures this tick's count, and one second later decrementCountdown
            // passes that count minus one back to scheduleCountdown.
            postDelayed(() -> decrementCountdown(seconds), 1000);
        }
    }

    private void decrementCountdown(int seconds) {
        if (PatchProxy.isSupport(new Object[]{seconds}, this,
                patchRedirect, false, "00b5fff344c5983d92d948cdc32b8f3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seconds}, this,
                    patchRedirect, false, "00b5fff344c5983d92d948cdc32b8f3b");
            return;
        }
        scheduleCountdown(seconds - 1);
    }

    private void showCountdownText(int seconds) {
        if (PatchProxy.isSupport(new Object[]{seconds}, this,
                patchRedirect, false, "33207be66098ceef80506bb489d0ac91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seconds}, this,
                    patchRedirect, false, "33207be66098ceef80506bb489d0ac91");
            return;
        }
        // Disabled while the count runs, so clicks are not delivered until showRetrieveText
        // enables the view again.
        setEnabled(false);
        // The count is passed as a String, so the resource's format must use a string placeholder;
        // a numeric placeholder would make String.format throw.
        setText(String.format(
                Locale.getDefault(),
                getContext().getString(R.string.epassport_register_resend_sms_timer),
                String.valueOf(seconds)));
    }

    private void showRetrieveText() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "3c0ea236f4da0540013240e3f6ef2767", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "3c0ea236f4da0540013240e3f6ef2767");
            return;
        }
        // Re-enabling the view lets clicks through again, for example to call startCountdown for a
        // new round.
        setEnabled(true);
        setText(getContext().getString(R.string.epassport_retrieve_code));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "c6359303a48bb9605d5a8b2d8ab06afe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "c6359303a48bb9605d5a8b2d8ab06afe");
            return;
        }
        super.onDetachedFromWindow();
        // The flag is set after the superclass call; a tick that is already pending then sees it
        // and ends the chain.
        detached = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the flag does not restart a chain that has already ended; startCountdown has to
        // be called again.
        detached = false;
    }
}
