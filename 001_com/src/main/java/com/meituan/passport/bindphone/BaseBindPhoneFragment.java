package com.meituan.passport.bindphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.PrivacyCheckListener;

/**
 * A bind-phone page: reads the sign-in token, way of signing in and page from its arguments, and
 * keeps the agreement box's listener, which clicks on the box, its text or tips container reach.
 */
public abstract class BaseBindPhoneFragment extends Fragment {
    public String token;
    public String loginType;
    public String currentPage;
    /** The page a bind request runs for. */
    public Fragment requestController = this;
    public PrivacyCheckListener privacyCheckListener;
    public final View.OnClickListener agreementClickListener = view -> {
        if (privacyCheckListener != null) {
            privacyCheckListener.onCheckViewClick(view);
        }
    };

    public abstract int getLayoutId();

    /** The way of signing in as statistics name it; "-999" when none. */
    public static String getStatLoginType(String loginType) {
        return TextUtils.isEmpty(loginType) ? "-999" : loginType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            token = arguments.getString("token");
            loginType = arguments.getString("loginType");
            currentPage = arguments.getString("currentPage");
        }
        onPageCreated(savedInstanceState);
    }

    public void onPageCreated(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitViews(view, savedInstanceState);
    }

    public void onInitViews(View view, Bundle savedInstanceState) {
    }

    /**
     * Shows the tips that ask to agree to the terms before a bind; tapping them agrees (the box is
     * checked and the bind goes on) and hides them.
     */
    public void showPrivacyTips(TextView termText, final View tipsView, final String opType, String operatorName, Runnable onShown) {
        if (tipsView == null) {
            return;
        }
        if (tipsView instanceof TextView && termText != null) {
            ((TextView) tipsView).setText(termText.getText());
        }
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setOnClickListener(v -> {
            tipsView.setVisibility(View.GONE);
            if (privacyCheckListener != null) {
                privacyCheckListener.onAgreed(opType);
            }
        });
        if (onShown != null) {
            onShown.run();
        }
    }
}
