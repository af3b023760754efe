/*
 * Shows a dialog that loads a captcha image for a token and verify event, lets the user type the
 * code, and passes the typed text to callers through observeCaptcha. onCreateDialog reads the
 * arguments set by newInstance, binds the views, starts the first image fetch and makes the image
 * and error text reload the image when tapped. onShow then wires the confirm button. Every outcome
 * goes through captchaSubject: a confirmed non-empty entry is pushed into it and dismisses the
 * dialog, and a cancel pushes an empty string. Callers should subscribe to observeCaptcha before
 * the user can confirm, because a PublishSubject does not replay earlier values.
 */
package com.meituan.epassport.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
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

/**
 * 弹出验证码输入框
 */
@Deprecated
public class CaptchaDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Static redirect hook checked at the top of each method through PatchProxy.isSupport; when
     * that returns true, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** What Dagger's member injector sets; the captcha requests go through AccountApi. */
    EPassportApi ePassportApi;
    private ImageView captchaImage;
    private View loadingView;
    private TextView errorText;
    private EditText captchaEditText;
    /**
     * Single channel for the dialog's outcome. onShow feeds it confirmed non-empty text and
     * onCancel feeds it an empty string. onCreateDialog subscribes to it so that a non-empty value
     * dismisses the dialog.
     */
    private PublishSubject<String> captchaSubject;

    public CaptchaDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fd6c41b7f527e0ae2a3b6850e242879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fd6c41b7f527e0ae2a3b6850e242879");
            return;
        }
        // Created in the constructor rather than in onCreateDialog, so a caller can subscribe
        // through observeCaptcha right after newInstance, before any dialog exists.
        captchaSubject = PublishSubject.create();
    }

    /**
     * message is a string resource id, and verifyEvent is passed through to the captcha request
     * unchanged. The captchaUrl parameter is stored under the key captcha_token, and
     * onCreateDialog reads it back from that key as the token.
     */
    public static CaptchaDialogFragment newInstance(int message, int verifyEvent, String captchaUrl) {
        if (PatchProxy.isSupport(new Object[]{new Integer(message), new Integer(verifyEvent), captchaUrl}, null, changeQuickRedirect, true, "66ee425d935e714f8b59cd95daf1b200", 4611686018427387904L)) {
            return (CaptchaDialogFragment) PatchProxy.accessDispatch(new Object[]{new Integer(message), new Integer(verifyEvent), captchaUrl}, null, changeQuickRedirect, true, "66ee425d935e714f8b59cd95daf1b200");
        }
        CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("message", message);
        bundle.putInt("verify_event", verifyEvent);
        bundle.putString("captcha_token", captchaUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public Observable<String> observeCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eab114df393199e28f83fb5ba4e515e6", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eab114df393199e28f83fb5ba4e515e6");
        }
        // take(1) gives each subscriber only the first outcome and then completes. After a cancel,
        // that value is the empty string, so an empty result means no code was confirmed.
        return captchaSubject.take(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7a0a9d460942dae58acd77070bc2e220", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7a0a9d460942dae58acd77070bc2e220");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "248ac7d54b79f7869d61ec5a7e1426a3", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "248ac7d54b79f7869d61ec5a7e1426a3");
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // These defaults apply when no arguments were set. A null token makes the isEmpty check
        // below skip every image request and both tap-to-reload listeners.
        String token = null;
        int verifyEvent = 0;
        builder.setTitle(R.string.epassport_dialog_entry_image_content);
        if (getArguments() != null) {
            int message = getArguments().getInt("message");
            // The int overload of setMessage treats the value as a resource id. getInt yields 0
            // when the key is absent.
            builder.setMessage(message);
            token = getArguments().getString("captcha_token");
            verifyEvent = getArguments().getInt("verify_event");
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.epassport_dialog_captcha, null);
        // The confirm button gets a null listener here. It is wired in onShow, because
        // getButton returns null until the dialog has been created by show().
        builder.setView(view)
                .setPositiveButton(R.string.epassport_dialog_confirm, null)
                .setNegativeButton(R.string.epassport_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                });
        // The views are kept in fields so that the network callbacks and the onShow handler, which
        // run later, can toggle them through the static accessors at the bottom of the class.
        captchaImage = (ImageView) view.findViewById(R.id.captcha_image);
        loadingView = view.findViewById(R.id.biz_captcha_loading_progress);
        errorText = (TextView) view.findViewById(R.id.captcha_error);
        captchaEditText = (EditText) view.findViewById(R.id.captcha);
        // Without a token there is nothing to fetch, so the image area stays as inflated and
        // neither tap target reloads. The confirm button is still wired in onShow.
        if (!TextUtils.isEmpty(token)) {
            final String finalToken = token;
            final int finalVerifyEvent = verifyEvent;
            // Tapping the image requests a fresh captcha with the same token and event. On success
            // it replaces the image currently shown.
            RxView.clicks(captchaImage).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    onImageClick(aVoid);
                }

                public void onImageClick(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "5bdd2a0a263c73830147764829a74a15", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "5bdd2a0a263c73830147764829a74a15");
                        return;
                    }
                    requestCaptcha(CaptchaDialogFragment.this, finalToken, finalVerifyEvent);
                }
            });
            // The error text is only made visible by onFailure, so tapping it acts as a retry of
            // the same request.
            RxView.clicks(errorText).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    onErrorClick(aVoid);
                }

                public void onErrorClick(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "1c5c36d61060397c61cb2b1962caa827", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "1c5c36d61060397c61cb2b1962caa827");
                        return;
                    }
                    requestCaptcha(CaptchaDialogFragment.this, finalToken, finalVerifyEvent);
                }
            });
            // The first fetch starts while the dialog is still being built. RxSubscriber.onStart
            // runs at subscribe time and switches the views to the loading state before any result
            // arrives.
            fetchCaptcha(token, verifyEvent);
        }
        final AlertDialog dialog = builder.create();
        // The fragment itself is the show listener, so onShow below runs once the dialog is on
        // screen.
        dialog.setOnShowListener(this);
        // Empty strings are dropped here because onCancel pushes one while the dialog is already
        // closing. Only a real entry coming from the confirm button calls dismiss().
        captchaSubject.filter(new Func1<String, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(String s) {
                return isNotEmpty(s);
            }

            public Boolean isNotEmpty(String s) {
                return PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "332c95f14b9c3df841dfc1e0de6badb7", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "332c95f14b9c3df841dfc1e0de6badb7") : Boolean.valueOf(!TextUtils.isEmpty(s));
            }
        }).subscribe(new Action1<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(String s) {
                dismissDialog(s);
            }

            public void dismissDialog(String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "bc571b0565408b97b75628bbd42ec0a0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "bc571b0565408b97b75628bbd42ec0a0");
                } else {
                    dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Requests the captcha image on an IO thread and handles the result on the main thread, where
     * exactly one of the loading view, the image or the error text is left visible. Each call
     * starts a new request. If several are in flight from repeated taps, whichever finishes last
     * decides what is shown.
     */
    private void fetchCaptcha(String token, final int verifyEvent) {
        if (PatchProxy.isSupport(new Object[]{token, new Integer(verifyEvent)}, this, changeQuickRedirect, false, "737f603ff4a0049d417f6281177140dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token, new Integer(verifyEvent)}, this, changeQuickRedirect, false, "737f603ff4a0049d417f6281177140dd");
            return;
        }
        AccountApi.getInstance()
                .captcha(token, verifyEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseBody>(getActivity()) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(ResponseBody body) {
                        showCaptchaImage(body);
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaf21a9f74ebb94b7291787bd84eb2c4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaf21a9f74ebb94b7291787bd84eb2c4");
                            return;
                        }
                        super.onStart();
                        // Because this runs on every subscribe, a reload also hides an image or
                        // error left from the previous attempt.
                        getLoadingView(CaptchaDialogFragment.this).setVisibility(View.VISIBLE);
                        getCaptchaImage(CaptchaDialogFragment.this).setVisibility(View.GONE);
                        getErrorText(CaptchaDialogFragment.this).setVisibility(View.GONE);
                    }

                    public void showCaptchaImage(ResponseBody body) {
                        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "83d1172d85feff0a8450958f8a958854", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "83d1172d85feff0a8450958f8a958854");
                            return;
                        }
                        getLoadingView(CaptchaDialogFragment.this).setVisibility(View.GONE);
                        getCaptchaImage(CaptchaDialogFragment.this).setVisibility(View.VISIBLE);
                        getErrorText(CaptchaDialogFragment.this).setVisibility(View.GONE);
                        Bitmap bitmap;
                        // decodeStream reads the whole body stream and returns null for bytes it
                        // cannot decode. The finally block closes the body whether decoding
                        // returns or throws, and a failure in close is swallowed so it does not
                        // replace the decode outcome.
                        try {
                            bitmap = BitmapFactory.decodeStream(body.source());
                        } finally {
                            try {
                                body.close();
                            } catch (Exception ignored) {
                            }
                        }
                        getCaptchaImage(CaptchaDialogFragment.this).setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(BizApiException e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "e00f38f96096f6749d8e051468435e76", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "e00f38f96096f6749d8e051468435e76");
                            return;
                        }
                        // Any API failure leaves only the error text visible. Tapping it refetches
                        // through the listener set in onCreateDialog, but only when a token was
                        // present.
                        getLoadingView(CaptchaDialogFragment.this).setVisibility(View.GONE);
                        getCaptchaImage(CaptchaDialogFragment.this).setVisibility(View.GONE);
                        getErrorText(CaptchaDialogFragment.this).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "e24540a4f1914ed46df079bde17e770f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "e24540a4f1914ed46df079bde17e770f");
            return;
        }
        // Reads the fragment's current dialog rather than the parameter. If it is null, the
        // confirm button is left unwired.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button confirmButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
            // RxView.clicks installs the button's single OnClickListener. share() lets both chains
            // below use one subscription, whereas two plain subscriptions would make the second
            // listener replace the first. Replacing the listener also removes AlertDialog's
            // built-in dismiss-on-click, so the dialog stays open for an empty entry and closes
            // only through the captchaSubject subscription.
            Observable<Void> clicks = RxView.clicks(confirmButton).share();
            // First branch: when the field is empty at click time, a toast is shown and nothing
            // reaches captchaSubject.
            clicks.filter(new Func1<Void, Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean call(Void aVoid) {
                    return isEmptyInput(aVoid);
                }

                public Boolean isEmptyInput(Void aVoid) {
                    return PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "22f292933cb23240c85dd034aa2a48b0", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "22f292933cb23240c85dd034aa2a48b0") : Boolean.valueOf(TextUtils.isEmpty(getCaptchaEditText(CaptchaDialogFragment.this).getText()));
                }
            }).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    showEmptyToast(aVoid);
                }

                public void showEmptyToast(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "f3ca8b513a76dd5d5353ef45da23a6b8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "f3ca8b513a76dd5d5353ef45da23a6b8");
                        return;
                    }
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.epassport_dialog_captcha_is_null));
                }
            });
            // Second branch: it reads the field again on each click and drops empty text.
            // Non-empty text goes into captchaSubject, which both delivers it to observeCaptcha
            // subscribers and triggers dismiss(). Example: typing "ab12" and pressing confirm
            // emits "ab12" once. Pressing confirm with an empty field emits nothing.
            clicks.map(new Func1<Void, String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public String call(Void aVoid) {
                            return getInputText(aVoid);
                        }

                        public String getInputText(Void aVoid) {
                            return PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "aaae6d6de9669c7423f5348542a780c1", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "aaae6d6de9669c7423f5348542a780c1") : getCaptchaEditText(CaptchaDialogFragment.this).getText().toString();
                        }
                    }
            )
                    .filter(new Func1<String, Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean call(String s) {
                    return isNotEmpty(s);
                }

                public Boolean isNotEmpty(String s) {
                    return PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "72f2671110de0d7b95d263c2654715a3", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "72f2671110de0d7b95d263c2654715a3") : Boolean.valueOf(!TextUtils.isEmpty(s));
                }
            })
                    .subscribe(captchaSubject);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2a76e0ab16ff22108b8f36c11923f034", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2a76e0ab16ff22108b8f36c11923f034");
            return;
        }
        super.onCancel(dialog);
        // Runs when the dialog is canceled, for example by the negative button, which calls
        // cancel(). The empty string tells observeCaptcha subscribers that no code was given, and
        // the dismiss filter in onCreateDialog ignores it.
        captchaSubject.onNext("");
    }

    /**
     * These static bridges let the anonymous listeners reach the private fetch method and view
     * fields.
     */
    public static void requestCaptcha(CaptchaDialogFragment fragment, String token, int verifyEvent) {
        fragment.fetchCaptcha(token, verifyEvent);
    }

    /**
     * The view accessors read the fields directly, so they return null until onCreateDialog has
     * bound the views.
     */
    public static ImageView getCaptchaImage(CaptchaDialogFragment fragment) {
        return fragment.captchaImage;
    }

    public static EditText getCaptchaEditText(CaptchaDialogFragment fragment) {
        return fragment.captchaEditText;
    }

    public static TextView getErrorText(CaptchaDialogFragment fragment) {
        return fragment.errorText;
    }

    public static View getLoadingView(CaptchaDialogFragment fragment) {
        return fragment.loadingView;
    }
}
