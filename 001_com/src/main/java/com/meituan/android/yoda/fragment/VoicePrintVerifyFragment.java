package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.fragment.voiceprint.VoicePrintSubFragment1;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.retrofit.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * The voiceprint way of a Yoda check: its steps show inside it (VoicePrintSubFragment1 explains
 * and asks for the microphone, VoicePrintSubFragment2 records the user reading the digits that the
 * service gave), and it sends the recording to the service.
 */
public class VoicePrintVerifyFragment extends BaseFragment {
    public SubFragmentNavigator subFragmentNavigator;
    private String digits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_voiceprint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subFragmentNavigator = new SubFragmentNavigator(getChildFragmentManager());
        requestInfo(null, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String code, YodaResult result) {
                digits = result.data == null ? null : (String) result.data.get("digits");
            }

            @Override
            public void onError(String code, Error error) {
                handleError(code, error, true);
            }
        });
        if (savedInstanceState == null) {
            subFragmentNavigator.replaceFragment(VoicePrintSubFragment1.newInstance(null, null), "voice_fragment1");
        }
    }

    /** The digits the user reads out. */
    public String getDigits() {
        return digits;
    }

    /** The "other way" link of a step: hidden, as the service offers one way per request. */
    public void initChooseOtherType(View root, int id, String bid, Runnable onClick) {
        initOtherTypeView(root, id, bid, v -> onClick.run());
    }

    /** Sends the recording (16 kHz, 16-bit mono PCM); a refused one is told, and the user records again. */
    public void submitVoice(byte[] pcm) {
        Map<String, String> data = new HashMap<>();
        data.put("voiceprint", Base64.encodeToString(pcm, Base64.NO_WRAP));
        verify(data, new YodaResultListener() {
            @Override
            public void onYodaResponse(String code, String responseCode) {
                if (verifyListener != null) {
                    verifyListener.onYodaResponse(code, responseCode);
                }
            }

            @Override
            public void onError(String code, Error error) {
                handleError(code, error, true);
            }
        });
    }

    @Override
    public String getPageCid() {
        return "c_yoda_voiceprint";
    }

    /** Shows one step of the page at a time. */
    public static class SubFragmentNavigator {
        private final FragmentManager fragmentManager;

        SubFragmentNavigator(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public void replaceFragment(Fragment step, String tag) {
            fragmentManager.beginTransaction().replace(R.id.yoda_voiceprint_container, step, tag).commitAllowingStateLoss();
        }
    }
}
