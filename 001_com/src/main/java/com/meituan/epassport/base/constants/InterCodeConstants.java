/*
 * Holds phone calling-code data for four regions, read from string resources when the class loads.
 * The data comes as parallel arrays of names and code texts, plus an unmodifiable list that pairs
 * each name and code text with its number. getCurrentCountryName picks the name whose code text
 * matches the environment setting. getCurrentInterCode passes that name through extractCountryName
 * and parseInterCode to get an int, with 86 as the fallback when parsing fails.
 */
package com.meituan.epassport.base.constants;

import android.text.TextUtils;

import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.base.widgets.CountryCodeItems;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 提供了对国际区号的定义
 * 包括定义、获取默认区号
 */

public class InterCodeConstants {
    /**
     * 国家
     */
    public static String[] countryNames;

    /**
     * Parallel to countryNames: entry i here is the code text for name i, which
     * getCurrentCountryName relies on when it maps an index from one array into the other.
     */
    public static String[] interCodes;

    /**
     * 外部使用的国家代码，国家名称和国家区号数据
     */
    public static final List<CountryCodeItems.CountryCodeItem<Integer>> interCodeItems;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-2667047708938575657L);
        countryNames = new String[]{
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo)
        };
        interCodes = new String[]{
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_code),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg_code),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk_code),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo_code)
        };
        // Same four regions in the same order as the arrays, with the numbers 86, 65, 852 and 853.
        List<CountryCodeItems.CountryCodeItem<Integer>> list = new ArrayList<>();
        list.add(new CountryCodeItems.CountryCodeItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_code), Integer.valueOf(86)));
        list.add(new CountryCodeItems.CountryCodeItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg_code), Integer.valueOf(65)));
        list.add(new CountryCodeItems.CountryCodeItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk_code), Integer.valueOf(852)));
        list.add(new CountryCodeItems.CountryCodeItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo),
                ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo_code), Integer.valueOf(853)));
        // Wrapped as unmodifiable, so callers cannot add, remove or reorder entries.
        interCodeItems = Collections.unmodifiableList(list);
    }

    public static int getCurrentInterCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4060797)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4060797)).intValue();
        }
        // Trace: the current name is cut at its first bracket by extractCountryName (or replaced
        // by the default code text when no bracket sits past index 1), and parseInterCode turns
        // what remains into an int, falling back to 86.
        return InterCodeConstants.parseInterCode(InterCodeConstants.extractCountryName(getCurrentCountryName()));
    }

    public static String getCurrentCountryName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7617082)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7617082);
        }
        EnvironmentManager manager = EnvironmentManager.INSTANCE;
        // Priority: the inter-code setting if non-empty, else the language setting if non-empty,
        // else interCodes[0].
        String interCode = (TextUtils.isEmpty(manager.getConfig().getInterCodeEnv())) ?
                ((TextUtils.isEmpty(manager.getConfig().getLanguageEnv())) ? InterCodeConstants.interCodes[0] :
                        manager.getConfig().getLanguageEnv()) :
                manager.getConfig().getInterCodeEnv();
        // A value not found in interCodes, such as a language value that is not a code text, gives
        // -1 and is mapped to index 0, so the first country name is returned.
        int index = Arrays.asList(interCodes).indexOf(interCode);
        index = index != -1 ? index : 0;
        return countryNames[index];
    }

    /**
     * 解析国际区号
     *
     * @param interCode 国际区号字符串
     * @return 国际区号
     */
    public static int parseInterCode(String interCode) {
        Object[] objArr = {interCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8870067)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8870067)).intValue();
        }
        try {
            /*
             * 输入输出框会展示国家名字及国家区号，如：+65（新加坡）
             */
            return Integer.parseInt((interCode.matches("[+][0-9]+[(（].+[)）]")) ?
                    InterCodeConstants.extractCountryName(interCode) :
                    interCode);
        } catch (Throwable e) {
            // Null input, non-numeric text and values too large for an int all land here and give
            // 86.
            return 86;
        }
    }

    /**
     * 提取国际区号文本中括号之前的区号部分
     *
     * @param interCode 国际区号文本
     * @return 括号之前的区号部分，无法提取时返回默认区号
     */
    public static String extractCountryName(String interCode) {
        Object[] objArr = {interCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12378699)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12378699);
        } else if (TextUtils.isEmpty(interCode)) {
            // Null or empty text gives the default code text from resources.
            return ResourceUtils.getString(R.string.epassport_phone_inter_code_default);
        } else {
            // The ASCII "(" is searched for first, then the full-width "（". For example,
            // "+65(Singapore)" gives "+65".
            int index = interCode.indexOf("(");
            if (index == -1) {
                index = interCode.indexOf("（");
            }
            // A bracket at index 0 or 1 leaves at most one character before it, which is treated
            // as no code: "+(x)" finds the bracket at 1 and returns the default text.
            if (index <= 1) {
                return ResourceUtils.getString(R.string.epassport_phone_inter_code_default);
            }
            return interCode.substring(0, index);
        }
    }
}
