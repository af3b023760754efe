/*
 * Drives the pull-to-refresh header: a spinner plus a status line whose text and opacity follow
 * the pull gesture. While the user pulls, onPullStart and onPullProgress keep the spinner still,
 * and onPullProgress makes the text visible and fades it in from the pull ratio. showPullHint and
 * showReleaseHint swap the text between the pull and release prompts, and hideHint starts the
 * spinner and hides the text. Only onPullProgress makes the text visible again, so a hint set
 * after hideHint stays hidden until the next progress callback. Every method here opens with a
 * PatchProxy check that can replace its body.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.CommonSpinLoadingView;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.listener.PullHeader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultHeader extends RelativeLayout implements PullHeader {

    /**
     * Static redirect hook read by the PatchProxy checks at the top of each method.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Both views are looked up in initView and used without checks by the callbacks below, so
     * initView must have run first.
     */
    private CommonSpinLoadingView spinner;

    private TextView statusText;

    public DefaultHeader(Context context) {
        // This redirect check runs only after the three-argument constructor, and so initView, has
        // completed.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "905fe4e33a1970724b10f3f89ae34ec4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "905fe4e33a1970724b10f3f89ae34ec4", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "e0d31d4f1016207359beeaef846fe895", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "e0d31d4f1016207359beeaef846fe895", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "ce5b1c8caf463c637738b4a4e3bdf1a5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "ce5b1c8caf463c637738b4a4e3bdf1a5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69bd40eda1ff805c01caca457ae92e71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69bd40eda1ff805c01caca457ae92e71", new Class[0], Void.TYPE);
        } else {
            // Inflating with this as root adds the layout's children straight into the header, so
            // the ids below resolve against them.
            inflate(getContext(), R.layout.paybase__pull_to_refresh_default_header, this);
            spinner = (CommonSpinLoadingView) findViewById(R.id.refreshing_icon);
            statusText = (TextView) findViewById(R.id.text);
        }
    }

    @Override
    public void showPullHint() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2be8895ab89d5458ad748815a54f8472", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2be8895ab89d5458ad748815a54f8472", new Class[0], Void.TYPE);
            return;
        }
        spinner.stopSpin();
        // Only the text changes here; its visibility and alpha keep whatever hideHint or
        // onPullProgress last set.
        statusText.setText(getContext().getString(R.string.paybase__pull_to_refresh));
    }

    @Override
    public void showReleaseHint() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "074a63afe1aea2fcab4d39bad856028b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "074a63afe1aea2fcab4d39bad856028b", new Class[0], Void.TYPE);
            return;
        }
        spinner.stopSpin();
        // Same as showPullHint apart from the string resource.
        statusText.setText(getContext().getString(R.string.paybase__release_to_refresh));
    }

    @Override
    public void hideHint() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9b97afa32e4d0599dcc90534d4823ff8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9b97afa32e4d0599dcc90534d4823ff8", new Class[0], Void.TYPE);
        } else {
            spinner.startSpin();
            // INVISIBLE keeps the text's space in the layout, unlike GONE, which would drop it.
            statusText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPullStart(float distance, float ratio) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance), new Float(ratio)}, this, patchRedirect, false, "e5e1905e46548ebabdf666478fc64da4", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance), new Float(ratio)}, this, patchRedirect, false, "e5e1905e46548ebabdf666478fc64da4", new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // distance and ratio are ignored; the call only freezes the spinner.
        spinner.stopSpin();
    }

    @Override
    public void onPullProgress(float distance, float ratio) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance), new Float(ratio)}, this, patchRedirect, false, "3da1b41010ab1cb64c8880bbe742b9c4", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance), new Float(ratio)}, this, patchRedirect, false, "3da1b41010ab1cb64c8880bbe742b9c4", new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Undoes the INVISIBLE left by hideHint, if any.
        statusText.setVisibility(View.VISIBLE);
        spinner.stopSpin();
        // text fades in over the first tenth of the pull, capped at fully opaque
        float alpha = ratio * 10;
        if (alpha > 1) {
            alpha = 1;
        }
        ViewCompat.setAlpha(statusText, alpha);
    }

}
