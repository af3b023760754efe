/*
 * Models a survey response: Data names the survey, gives the question count, links a BizInfo
 * record and lists Question entries. Each Question has an id, a type and a title, plus three
 * content slots for single-choice, multi-choice and scoring questions. Every field's
 * SerializedName equals its own name, so the JSON keys stay fixed even if a field is renamed.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResSurveyContent extends KMResBase{
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    /**
     * The accessors only expose data, which stays null when the response has no data object.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * The primitive fields surveyId and total stay 0 when they are absent from the JSON, so a 0
     * cannot be told apart from a missing value.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 问卷 id
         */
        @SerializedName("surveyId")
        public long surveyId;

        /**
         * 问题总数
         */
        @SerializedName("total")
        public int total;

        /**
         * 关联业务信息
         */
        @SerializedName("bizInfo")
        public BizInfo bizInfo;


        /**
         * 问题列表
         */
        @SerializedName("questionList")
        public List<Question> questionList;

    }


    /**
     * type is a bare int that falls back to 0 when absent; bizId is kept as a string, while
     * Data.surveyId is a long.
     */
    public static class BizInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 关联业务信息 id
         */
        @SerializedName("bizId")
        public String bizId;

        /**
         * 关联业务信息名称
         */
        @SerializedName("bizDesc")
        public String bizDesc;


        /**
         * 关联业务信息类型
         */
        @SerializedName("type")
        public int type;

        /**
         * 图片地址
         */
        @SerializedName("imgUrl")
        public String imgUrl;
    }


    /**
     * The three content fields are independent: nothing in this class ties questionType to one of
     * them or stops several from being null, so readers must check each before use.
     */
    public static class Question {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 问题 id
         */
        @SerializedName("questionId")
        public long questionId;

        /**
         * 问题类型
         */
        @SerializedName("questionType")
        public int questionType;

        /**
         * 问题标题
         */
        @SerializedName("questionTitle")
        public String questionTitle;



        /**
         * 单选题信息
         */
        @SerializedName("singleChoiceContent")
        public SingleChoiceContent singleChoiceContent;

        /**
         * 多选题信息
         */
        @SerializedName("multiChoiceContent")
        public MultiChoiceContent multiChoiceContent;

        /**
         * 打分题信息
         */
        @SerializedName("countScoreContent")
        public CountScoreContent countScoreContent;

        /**
         * questionIdList holds Integer boxes while Question.questionId is a long, so matching them
         * needs a numeric comparison such as longValue rather than equals between boxes.
         */
        public static class SingleChoiceContent {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 问题选项
             */
            @SerializedName("optionList")
            public List<String> optionList;

            /**
             * 下一跳问题 id
             */
            @SerializedName("questionIdList")
            public List<Integer> questionIdList;
        }


        /**
         * minAnswerNumber falls back to 0 when the JSON omits it; unlike the other two content
         * types, this one has no questionIdList.
         */
        public static class MultiChoiceContent {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 至少需要选多少个选项
             */
            @SerializedName("minAnswerNumber")
            public int minAnswerNumber;

            /**
             * 问题选项
             */
            @SerializedName("optionList")
            public List<String> optionList;


        }

        /**
         * Shares the option list and next-question list with SingleChoiceContent and adds two
         * strings, highScoreDesc and lowScoreDesc, each null when absent.
         */
        public static class CountScoreContent {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 问题选项
             */
            @SerializedName("optionList")
            public List<String> optionList;

            /**
             * 下一跳问题 id
             */
            @SerializedName("questionIdList")
            public List<Integer> questionIdList;

            /**
             * 高分描述
             */
            @SerializedName("highScoreDesc")
            public String highScoreDesc;

            /**
             * 低分描述
             */
            @SerializedName("lowScoreDesc")
            public String lowScoreDesc;
        }
    }

}
