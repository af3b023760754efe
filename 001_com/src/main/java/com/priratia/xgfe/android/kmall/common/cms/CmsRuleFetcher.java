/*
 * Fetches CMS rule values for a single rule key and publishes the result as a string map through a
 * relay that callers subscribe to. The constructor creates the relay and takes the API repository
 * from HttpModule. fetchRules wraps the key in a request, runs it with the default scheduler
 * transformer, unwraps the response data and emits it on the relay. A failed request emits an
 * empty map instead, so a failure still reaches subscribers rather than going silent.
 */
package com.priratia.xgfe.android.kmall.common.cms;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.cms.data.KMNewCMSRes;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMRuleKeys;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 用来获取cms的规则
 *
 */
public class CmsRuleFetcher {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(-1266236455867262674L);
    }
    /**
     * Shared by every fetchRules call; emissions carry only the map, so overlapping fetches are
     * not tagged with the call that produced them.
     */
    public RelayHolder<Map<String, String>> ruleSubject;
    public KMallApiRepo apiRepo;
    
    public CmsRuleFetcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CmsRuleFetcher.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7011751)) {
            this.ruleSubject = RelayHolder.create();
            this.apiRepo = HttpModule.getInstance().kMallApiRepo();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7011751);
        }
    }
    
    public void fetchRules(String ruleKey) {
        Object[] objArr = {ruleKey};
        ChangeQuickRedirect changeQuickRedirect = CmsRuleFetcher.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11495611)) {
            // The request type takes a list, but this method always sends exactly one key.
            KMRuleKeys ruleKeys = new KMRuleKeys();
            List<String> ruleKeyList = new ArrayList<>();
            ruleKeyList.add(ruleKey);
            ruleKeys.setRuleKeys(ruleKeyList);
            
            // Nothing is returned to the caller: the unwrapped data map is delivered only through
            // ruleSubject, so results must be observed there.
            this.apiRepo.fetchNewCmsRules(ruleKeys).compose(RxSchedulers.defaultTransformer()).map(KMNewCMSRes::getData)
                    .subscribe(RxSubscribers.onNextAndError(this.ruleSubject::emit, e -> handleRulesError(e)));
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11495611);
        }
    }
    
    private void handleRulesError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = CmsRuleFetcher.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4976045)) {
            // The error itself is dropped; subscribers see an empty map, the same as a fetch that
            // found no rules.
            this.ruleSubject.emit(Collections.emptyMap());
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4976045);
        }
    }

}
