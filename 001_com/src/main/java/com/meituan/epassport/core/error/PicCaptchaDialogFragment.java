/*
 * Shows a picture captcha in an AlertDialog, fetches the image through AccountApi, and passes the
 * text the user types to a callback the caller supplies. newInstance stores the message resource,
 * the verify event and the captcha token as fragment arguments. onCreateDialog reads them back,
 * binds the views, loads the first image, and wires the image and the error text so a tap reloads
 * it. onShow runs once the dialog's buttons exist and takes over the positive button: empty input
 * shows a toast, while non-empty input goes into inputSubject, whose subscriber calls
 * resultCallback and dismisses the dialog.
 */
package com.meituan.epassport.core.error;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.RxSubscriber;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PicCaptchaDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {
    /**
     * Every PatchProxy.isSupport guard in this class checks this field. When a guard reports
     * support, PatchProxy.accessDispatch handles the call and the local body is skipped. Each
     * anonymous class declares its own field with this name for its own guards.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives the submitted captcha text, and its return value is ignored. It is set by
     * setResultCallback and cleared in onDestroy.
     */
    private Func1<String, Void> resultCallback;
    /**
     * Carries non-empty captcha text from the positive-button stream in onShow to the subscriber
     * set up in onCreateDialog. It is created in the constructor so it exists before either side
     * uses it.
     */
    private PublishSubject<String> inputSubject;

    /**
     * The four view fields are bound in onCreateDialog and stay null before it runs. The network
     * callbacks in loadCaptcha and the onShow handlers read them through the static accessors
     * below.
     */
    private View loadingView;

    private ImageView captchaImage;

    private TextView errorText;

    private EditText captchaInput;

    public PicCaptchaDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        this.inputSubject = PublishSubject.create();
    }

    /**
     * These static accessors let the anonymous classes below reach the private fields and
     * loadCaptcha.
     */
    public static Func1 getResultCallback(PicCaptchaDialogFragment fragment) {
        return fragment.resultCallback;
    }

    public static void dispatchLoadCaptcha(PicCaptchaDialogFragment fragment, String captchaToken, int verifyEvent) {
        fragment.loadCaptcha(captchaToken, verifyEvent);
    }

    public static View getLoadingView(PicCaptchaDialogFragment fragment) {
        return fragment.loadingView;
    }

    public static ImageView getCaptchaImage(PicCaptchaDialogFragment fragment) {
        return fragment.captchaImage;
    }

    public static TextView getErrorText(PicCaptchaDialogFragment fragment) {
        return fragment.errorText;
    }

    public static EditText getCaptchaInput(PicCaptchaDialogFragment fragment) {
        return fragment.captchaInput;
    }

    /**
     * message is a string resource id, later passed to AlertDialog.Builder.setMessage(int). All
     * three values travel as fragment arguments so that onCreateDialog can read them back.
     */
    public static PicCaptchaDialogFragment newInstance(int message, int verifyEvent, String captchaToken) {
        if (PatchProxy.isSupport(new Object[]{new Integer(message), new Integer(verifyEvent), captchaToken}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (PicCaptchaDialogFragment) PatchProxy.accessDispatch(new Object[]{new Integer(message), new Integer(verifyEvent), captchaToken}, null, patchRedirect, true, "");
        }
        PicCaptchaDialogFragment fragment = new PicCaptchaDialogFragment();
        Bundle args = new Bundle();
        args.putInt("message", message);
        args.putInt("verify_event", verifyEvent);
        args.putString("captcha_token", captchaToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.epassport_dialog_entry_image_content);
        // If there are no arguments, the token stays null, the event stays 0 and no message is
        // set, so the captcha loading block below is skipped.
        String captchaToken = null;
        int verifyEvent = 0;
        if (getArguments() != null) {
            builder.setMessage(getArguments().getInt("message"));
            captchaToken = getArguments().getString("captcha_token");
            verifyEvent = getArguments().getInt("verify_event");
        }

        View captchaDialog = getActivity().getLayoutInflater().inflate(R.layout.epassport_dialog_captcha, null);
        // Both buttons get null listeners here, and AlertDialog's own handling would dismiss the
        // dialog on any button tap. onShow later replaces the positive button's listener, so empty
        // input keeps the dialog open.
        builder.setView(captchaDialog)
                .setPositiveButton(R.string.epassport_dialog_confirm, null)
                .setNegativeButton(R.string.epassport_dialog_cancel, null);

        this.captchaImage = (ImageView) captchaDialog.findViewById(R.id.captcha_image);
        this.loadingView = captchaDialog.findViewById(R.id.biz_captcha_loading_progress);
        this.errorText = (TextView) captchaDialog.findViewById(R.id.captcha_error);
        this.captchaInput = (EditText) captchaDialog.findViewById(R.id.captcha);

        // Image loading and the tap-to-reload handlers are set up only when a token is present.
        // With an empty token the dialog shows just the input field, and no image is requested.
        if (!TextUtils.isEmpty(captchaToken)) {
            final String token = captchaToken;
            final int event = verifyEvent;

            // Tapping the image requests a fresh captcha with the same token and event. The token
            // and event are copied into final locals so the anonymous classes can capture them.
            RxView.clicks(this.captchaImage).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Void v) {
                    reloadCaptcha(v);
                }

                public void reloadCaptcha(Void v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "");
                        return;
                    }
                    PicCaptchaDialogFragment.dispatchLoadCaptcha(PicCaptchaDialogFragment.this, token, event);

                }
            });
            // The error text appears when a load fails and acts as the retry target, reloading the
            // same way an image tap does.
            RxView.clicks(this.errorText).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Void v) {
                    reloadCaptcha(v);
                }

                public void reloadCaptcha(Void v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "");
                        return;
                    }
                    PicCaptchaDialogFragment.dispatchLoadCaptcha(PicCaptchaDialogFragment.this, token, event);
                }
            });

            // The first load starts while the dialog is still being built. Its callbacks update
            // the views bound just above.
            loadCaptcha(captchaToken, verifyEvent);
        }
        AlertDialog dialog = builder.create();
        // The positive button is looked up in onShow because AlertDialog creates its buttons only
        // as the dialog is shown.
        dialog.setOnShowListener(this);

        // Only non-empty strings reach the subscriber. It passes them to resultCallback, if one is
        // set, and then dismisses the dialog.
        inputSubject.filter(new Func1<String, Boolean>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Boolean call(String input) {
                return isNotEmpty(input);
            }

            public Boolean isNotEmpty(String input) {
                return PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "") : !TextUtils.isEmpty(input);
            }
        }).subscribe(new Action1<String>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void call(String input) {
                submitCaptcha(input);
            }

            public void submitCaptcha(String input) {
                if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "");
                    return;
                }
                // If the callback is null, because it was never set or onDestroy cleared it,
                // nothing is delivered, but the dialog is still dismissed.
                if (PicCaptchaDialogFragment.getResultCallback(PicCaptchaDialogFragment.this) != null) {
                    PicCaptchaDialogFragment.getResultCallback(PicCaptchaDialogFragment.this).call(input);
                }

                PicCaptchaDialogFragment.this.dismiss();
            }

        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        super.onDestroy();
        // Once the reference is dropped, any later emission hits the null check in submitCaptcha
        // and calls nothing.
        this.resultCallback = null;
    }

    private void loadCaptcha(String captchaToken, int verifyEvent) {
        if (PatchProxy.isSupport(new Object[]{captchaToken, new Integer(verifyEvent)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{captchaToken, new Integer(verifyEvent)}, this, patchRedirect, false, "");
            return;
        }
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the view changes below have to happen.
        AccountApi.getInstance().captcha(captchaToken, verifyEvent)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber(getActivity()) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(Object body) {
                        // The body arrives untyped and is cast to ResponseBody before decoding.
                        showCaptcha((ResponseBody) body);
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                            return;
                        }
                        // This runs when the subscription starts, before any response arrives. It
                        // shows the progress view and hides both the image and the error text.
                        super.onStart();
                        PicCaptchaDialogFragment.getLoadingView(PicCaptchaDialogFragment.this).setVisibility(View.VISIBLE);
                        PicCaptchaDialogFragment.getCaptchaImage(PicCaptchaDialogFragment.this).setVisibility(View.GONE);
                        PicCaptchaDialogFragment.getErrorText(PicCaptchaDialogFragment.this).setVisibility(View.GONE);
                    }

                    public void showCaptcha(ResponseBody body) {
                        if (PatchProxy.isSupport(new Object[]{body}, this, patchRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{body}, this, patchRedirect, false, "");
                            return;
                        }
                        PicCaptchaDialogFragment.getLoadingView(PicCaptchaDialogFragment.this).setVisibility(View.GONE);
                        PicCaptchaDialogFragment.getCaptchaImage(PicCaptchaDialogFragment.this).setVisibility(View.VISIBLE);
                        PicCaptchaDialogFragment.getErrorText(PicCaptchaDialogFragment.this).setVisibility(View.GONE);

                        // decodeStream reads the body, which is closed right afterwards. If the
                        // bytes can't be decoded, the bitmap is null and the image view ends up
                        // empty.
                        Bitmap bitmap = BitmapFactory.decodeStream(body.source());
                        body.close();
                        PicCaptchaDialogFragment.getCaptchaImage(PicCaptchaDialogFragment.this).setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(BizApiException e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "");
                            return;
                        }
                        // On failure only the error text stays visible. If a token was given,
                        // tapping the error text loads the captcha again.
                        PicCaptchaDialogFragment.getLoadingView(PicCaptchaDialogFragment.this).setVisibility(View.GONE);
                        PicCaptchaDialogFragment.getCaptchaImage(PicCaptchaDialogFragment.this).setVisibility(View.GONE);
                        PicCaptchaDialogFragment.getErrorText(PicCaptchaDialogFragment.this).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "");
            return;
        }

        final AlertDialog alertDialog = (AlertDialog) getDialog();
        // If getDialog returns null, no handling is attached and the positive button keeps the
        // dialog's default behaviour.
        if (alertDialog != null) {
            // share() lets both subscribers below use one click listener. RxView.clicks installs a
            // single listener on the button, and that listener replaces the dialog's default
            // dismiss-on-click.
            Observable<Void> buttonClicks = RxView.clicks(
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)).share();

            // First branch: a click with an empty field shows a toast and leaves the dialog open.
            // For example, clicking with nothing typed shows the toast, and clicking after typing
            // text skips this branch.
            buttonClicks.filter(new Func1<Void, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(Void input) {
                    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "");
                    }
                    return TextUtils.isEmpty(PicCaptchaDialogFragment.getCaptchaInput(PicCaptchaDialogFragment.this).getText());
                }
            }).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Void input) {
                    showEmptyToast(input);
                }

                public void showEmptyToast(Void input) {
                    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "");
                        return;
                    }
                    ToastUtils.showToast(PicCaptchaDialogFragment.this.getActivity(),
                            PicCaptchaDialogFragment.this.getActivity()
                                    .getString(R.string.epassport_dialog_captcha_is_null));
                }
            });

            // Second branch: the field text is read at click time, empty text is dropped, and the
            // rest is fed into inputSubject. The two filters test the same emptiness in opposite
            // ways, so each click takes one of the two branches.
            buttonClicks.map(new Func1<Void, String>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public String call(Void input) {
                    return readCaptchaText(input);
                }

                public String readCaptchaText(Void input) {
                    return PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "") : PicCaptchaDialogFragment.getCaptchaInput(PicCaptchaDialogFragment.this).getText().toString();
                }
            }).filter(new Func1<String, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(String captchaText) {
                    return isNotEmpty(captchaText);
                }

                public Boolean isNotEmpty(String captchaText) {
                    return PatchProxy.isSupport(new Object[]{captchaText}, this, patchRedirect, false, "", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{captchaText}, this, patchRedirect, false, "") : !TextUtils.isEmpty(captchaText);
                }
            }).subscribe(inputSubject);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance. submitCaptcha reads the field
     * only at submit time, so setting it any time before the user confirms is enough.
     */
    public PicCaptchaDialogFragment setResultCallback(Func1<String, Void> callback) {
        this.resultCallback = callback;
        return this;
    }

    /**
     * Cancelling delivers nothing to resultCallback; only the default DialogFragment handling
     * runs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "");
            return;
        }
        super.onCancel(dialog);
    }

}
