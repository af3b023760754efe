package com.priratia.xgfe.android.kmall.order.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.common.cms.CmsRuleFetcher;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import java.util.Map;

/**
 * The deposit refund notice: its text is the CMS rule "deposit_notice"; answers on depositNotice,
 * or with a message on errorMessage when there is none.
 */
public class DepositNoticeViewModel {

    public static final String RULE_KEY = "deposit_notice";

    public final RelayHolder<String> depositNotice = RelayHolder.create();
    public final RelayHolder<String> errorMessage = RelayHolder.create();

    private final CmsRuleFetcher ruleFetcher = new CmsRuleFetcher();

    public DepositNoticeViewModel() {
        ruleFetcher.ruleSubject.asObservable().subscribe(this::onRules, error -> errorMessage.emit("押金说明加载失败"));
    }

    public void requestDepositNotice() {
        ruleFetcher.fetchRules(RULE_KEY);
    }

    private void onRules(Map<String, String> rules) {
        String notice = rules == null ? null : rules.get(RULE_KEY);
        if (TextUtils.isEmpty(notice)) {
            errorMessage.emit("押金说明加载失败");
        } else {
            depositNotice.emit(notice);
        }
    }
}
