/*
 * Shows a centered dialog that cannot be cancelled, with HTML text and agree and disagree buttons,
 * and reports the user's choice through an Action1<Boolean> callback. The class overrides its base
 * class's hooks for the layout, listeners and size. showContent() shows the dialog and then sets
 * the text. A tap on either button dismisses the dialog and then passes true for agree, or false
 * for any other view, to the callback.
 */
package com.priratia.xgfe.android.kmall.splash.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.ActionBarIcons;

import rx.functions.Action1;

public class PrivacyDialog extends ActionBarIcons {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;
    @BindView(R.id.tv_disagree)
    public TextView tvDisagree;

    /**
     * May be null; in that case handleResult only dismisses the dialog.
     */
    private Action1<Boolean> callback;

    /**
     * A single method reference to onClick, shared by both buttons.
     */
    private View.OnClickListener clickListener;

    public PrivacyDialog(Context context, Action1<Boolean> callback) {
        super(context);
        Object[] args = {context, callback};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "7988673755fcaed0e71d8963996cd83e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "7988673755fcaed0e71d8963996cd83e");
        } else {
            // Skipped when a patch handles the constructor, which leaves clickListener and
            // callback null.
            clickListener = this::onClick;
            this.callback = callback;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_privacy_dialog;
    }


    @Override
    public void initListeners() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "c336d96f549f8cc75f95cf7c5ab29546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "c336d96f549f8cc75f95cf7c5ab29546");
            return;
        }

        // Both buttons reach onClick, which tells them apart by view id.
        tvAgree.setOnClickListener(clickListener);
        tvDisagree.setOnClickListener(clickListener);
        // LinkMovementMethod lets the user tap links in the HTML text.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showContent(String content) {
        Object[] args = {content};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "a53c571bbc2289667825bb24b21ad7d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "a53c571bbc2289667825bb24b21ad7d9");
            return;
        }
        // show() runs before the text is set; when tvContent is still null, the dialog is shown
        // and the text is not set.
        show();
        if (tvContent != null) {
            // Html.fromHtml parses the content as HTML, so markup such as links is rendered rather
            // than shown as raw tags.
            tvContent.setText(Html.fromHtml(content));
        }
    }

    public final void onClick(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "1c10a0f5dd1abcefad187987e4a42a32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "1c10a0f5dd1abcefad187987e4a42a32");
            return;
        }

        // Any view other than tv_agree counts as a refusal, and that includes tv_disagree.
        handleResult(view.getId() == R.id.tv_agree);

    }

    private void handleResult(boolean isAgree) {
        // The flag is boxed as a Byte for the patch dispatch: 1 for agree, 0 otherwise.
        Object[] args = {new Byte(isAgree ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "affc68f070f3db4fc208fd0bcfc423b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "affc68f070f3db4fc208fd0bcfc423b5");
            return;
        }

        // The dialog is dismissed before the callback is notified.
        dismiss();

        if (callback != null) {
            callback.call(isAgree);
        }
    }
    @Override
    public int getDialogWidth() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "aa14adc203590520aebd41442bbe98e1", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, patchRedirect, false, "aa14adc203590520aebd41442bbe98e1")).intValue();
        }
        // Leaves 43dp on each side; if dp2px gives 129px for 43dp, a 1080px-wide screen yields
        // 1080 - 2 * 129 = 822px.
        return getScreenWidth() - DensityUtils.dp2px(getContext(), 43f) * 2;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelable() {
        // Tells the base class that this dialog is not cancelable.
        return false;
    }
}
