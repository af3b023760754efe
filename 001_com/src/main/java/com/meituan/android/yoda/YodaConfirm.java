// Stand-in for the Yoda verification SDK's entry (outside code, not served; in 001_com because it
// opens the program's verification pages). The verification service (stubs' VerifyRequester) says
// how an open request is verified; that page is shown over the activity and its outcome goes to the
// listener. A request the service has not opened can't be verified: the listener is told that the
// service is unavailable.
package com.meituan.android.yoda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.fragment.BaseDialogFragment;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.fragment.CompleteBankCardFragment;
import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompleteIDCardFragment;
import com.meituan.android.yoda.fragment.CompleteNameFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.FaceDetectionLoginFragment;
import com.meituan.android.yoda.fragment.FaceDetectionLoginFragment2;
import com.meituan.android.yoda.fragment.HistoryAddressFragment;
import com.meituan.android.yoda.fragment.HistoryBoughtFragment;
import com.meituan.android.yoda.fragment.MerchantTradeNumber;
import com.meituan.android.yoda.fragment.NineDiagramDialogFragment;
import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.fragment.SliderDialogFragment;
import com.meituan.android.yoda.fragment.SmsFragment;
import com.meituan.android.yoda.fragment.VoiceFragment;
import com.meituan.android.yoda.fragment.VoicePrintVerifyFragment;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.VerifyListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;

import java.util.Collections;

/**
 * Opens the page for a request's verification type over one activity and routes its outcome to the
 * caller's listener; the service's request info is fetched alongside and kept in DataStore under
 * the request code.
 */
public final class YodaConfirm {
    /**
     * Reported when the request's type has no page or there is no activity.
     */
    public static final int CODE_UNAVAILABLE = ErrorChecker.CODE_UNAVAILABLE;
    public static final String PAGE_TAG = "yoda_verify_page";

    private final FragmentActivity activity;
    private final YodaResponseListener listener;

    private YodaConfirm(FragmentActivity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Each call makes a new confirm bound to one activity and listener.
     */
    public static YodaConfirm getInstance(FragmentActivity activity, YodaResponseListener listener) {
        return new YodaConfirm(activity, listener);
    }

    public void startConfirm(String requestCode) {
        int type = VerifyRequester.getInstance().typeOf(requestCode);
        Fragment page = pageFor(type);
        // Both checks come before any request is sent, so an unknown type or a missing activity is
        // told to the listener at once, before startConfirm returns, and nothing is left in
        // DataStore.
        if (page == null || activity == null) {
            listener.onError(requestCode, new Error(CODE_UNAVAILABLE, "verification service unavailable", requestCode));
            return;
        }
        // The info request runs alongside showing the page; a failure drops the stored entry,
        // takes the page away if it got added, and reports to the caller.
        VerifyRequester.getInstance().requestInfo(requestCode, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String code, YodaResult result) {
                // The entry pairs the result with the page's type, wrapped as one list holding one
                // list: with a type t it holds [[t]]. BaseFragment reads it as dataHolder under
                // the same code.
                DataStore.put(code, new DataStore.Entry(result, Collections.singletonList(Collections.singletonList(type))));
            }

            @Override
            public void onError(String code, Error error) {
                DataStore.remove(code);
                // The page may not be added yet, or may already be gone, when the failure arrives,
                // so removal is only tried on an added page.
                if (page.isAdded()) {
                    activity.getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
                }
                listener.onError(code, error);
            }
        });
        // close reads the request code back from these arguments, and the page's onCreate reads it
        // under the same key.
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        page.setArguments(args);
        // Sits between the page and the caller: each ending closes the page first and then passes
        // the same code on, so the page and its stored entry are gone before the caller acts.
        VerifyListener pageListener = new VerifyListener() {
            @Override
            public void onNextStep(String code, int step, Bundle extra) {
                // the service verifies a request in one step
            }

            @Override
            public void onSwitchStep(String code, int step, Bundle extra) {
                // the service offers one way per request
            }

            @Override
            public void onYodaResponse(String code, String responseCode) {
                close(page);
                listener.onYodaResponse(code, responseCode);
            }

            @Override
            public void onCancel(String code) {
                close(page);
                listener.onCancel(code);
            }

            @Override
            public void onError(String code, Error error) {
                close(page);
                listener.onError(code, error);
            }
        };
        // Dialogs also get the caller's listener, for a further check they lead to, and show
        // themselves under PAGE_TAG; they are not added into the content view.
        if (page instanceof BaseDialogFragment) {
            ((BaseDialogFragment) page).setListeners(pageListener, listener);
            ((BaseDialogFragment) page).show(activity.getSupportFragmentManager(), PAGE_TAG);
            return;
        }
        ((BaseFragment) page).setVerifyListener(pageListener);
        // Other pages are added over the activity's whole content view; commitAllowingStateLoss
        // lets this go through after the activity saved its state, at the cost of the change not
        // being kept in that state.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, PAGE_TAG).commitAllowingStateLoss();
    }

    /**
     * Maps the service's type to a new page each time, so a page instance is never reused across
     * confirms.
     */
    private static Fragment pageFor(int type) {
        switch (type) {
            case VerifyRequester.TYPE_PAY_PASSWORD:
                return new PwdFragment();
            case VerifyRequester.TYPE_BIRTHDAY:
                return new CompleteBirthdayFragment();
            case VerifyRequester.TYPE_PHONE:
                return new CompletePhoneFragment();
            case VerifyRequester.TYPE_ID_CARD:
                return new CompleteIDCardFragment();
            case VerifyRequester.TYPE_NAME:
                return new CompleteNameFragment();
            case VerifyRequester.TYPE_BANK_CARD:
                return new CompleteBankCardFragment();
            case VerifyRequester.TYPE_SMS:
                return new SmsFragment();
            case VerifyRequester.TYPE_VOICE:
                return new VoiceFragment();
            case VerifyRequester.TYPE_MERCHANT_ORDER:
                return new MerchantTradeNumber();
            case VerifyRequester.TYPE_HISTORY_ADDRESS:
                return new HistoryAddressFragment();
            case VerifyRequester.TYPE_HISTORY_BOUGHT:
                return new HistoryBoughtFragment();
            case VerifyRequester.TYPE_FACE:
                return new FaceDetectionLoginFragment();
            case VerifyRequester.TYPE_FACE_2:
                return new FaceDetectionLoginFragment2();
            case VerifyRequester.TYPE_VOICEPRINT:
                return new VoicePrintVerifyFragment();
            case VerifyRequester.TYPE_SLIDER:
                return new SliderDialogFragment();
            case VerifyRequester.TYPE_NINE_DIAGRAM:
                return new NineDiagramDialogFragment();
            // Any other type gives null, which startConfirm reports as CODE_UNAVAILABLE.
            default:
                return null;
        }
    }

    private void close(Fragment page) {
        // The stored entry goes for every page, dialog or not.
        DataStore.remove(page.getArguments().getString("request_code"));
        // a dialog closes itself once its outcome is shown
        if (page.isAdded() && !(page instanceof BaseDialogFragment)) {
            activity.getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }
}
