/*
 * Packages a survey id, one Answer per question with the indexes of the chosen options, and the
 * BizInfo taken from the survey content response. The main constructor and the Answer constructor
 * let a loaded Robust patch take over before any field is assigned, so a handled call leaves the
 * fields at their defaults.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResSurveyContent;

import java.util.List;

/**
 * 提交问卷请求
 */
public class KMReqSurveySubmit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long surveyId;
    public List<Answer> answerList;
    public KMResSurveyContent.BizInfo bizInfo;

    /**
     * The list and bizInfo are stored by reference, so later changes to the caller's list show up
     * in this request.
     */
    public KMReqSurveySubmit(long surveyId, List<Answer> answerList, KMResSurveyContent.BizInfo bizInfo) {
        Object[] os = {new Long(surveyId), answerList, bizInfo};
        ChangeQuickRedirect changeQuickRedirect = KMReqSurveySubmit.changeQuickRedirect;
        // Robust hot-fix hook: a loaded patch takes over this call
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c8cd14e0283cf890972680dab003070f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c8cd14e0283cf890972680dab003070f");
            return;
        }
        this.surveyId = surveyId;
        this.answerList = answerList;
        this.bizInfo = bizInfo;
    }

    /**
     * Leaves surveyId 0 and both references null.
     */
    public KMReqSurveySubmit() {
    }

    public static class Answer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long questionId;
        /**
         * Indexes of the chosen options; as a list it can record several choices for one question.
         */
        public List<Integer> optionIndexList;

        public Answer(long questionId, List<Integer> optionIndexList) {
            Object[] os = {new Long(questionId), optionIndexList};
            ChangeQuickRedirect changeQuickRedirect = Answer.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "45f504598662cf4a1109f553984d6041",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "45f504598662cf4a1109f553984d6041");
                return;
            }
            this.questionId = questionId;
            this.optionIndexList = optionIndexList;
        }
    }
}
