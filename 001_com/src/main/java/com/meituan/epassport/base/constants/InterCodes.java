/*
 * Builds, once at class load, an unmodifiable dropdown list of 22 calling codes. Each entry holds
 * a label from LocalizationUtils, looked up by key with a Chinese text passed alongside, plus the
 * code text with a plus sign and the numeric code.
 */
package com.meituan.epassport.base.constants;

import com.meituan.epassport.base.utils.LocalizationUtils;
import com.meituan.epassport.base.widgets.dropdown.DropdownItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterCodes {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once by the static block; a later call to buildInterCodeList gives a fresh list with
     * labels looked up at that time, and this field keeps the first one unless it is reassigned.
     */
    public static List<DropdownItem> interCodeList;

    static {
        com.meituan.android.paladin.b.c(5274877197649645890L);
        interCodeList = buildInterCodeList();
    }

    /**
     * 创建国际区号列表，默认文案为中文
     */
    public static synchronized List<DropdownItem> buildInterCodeList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12595216)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12595216);
        }
        // Each call builds a new list, and because the method is synchronized on the class, two
        // builds never run at the same time.
        List<DropdownItem> list = new ArrayList<>();
        // Insertion order is the dropdown order, starting with China.
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_86_china", "+86 中国"), "+86", 86));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_65_singapore", "+65 新加坡"), "+65", 65));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_852_hong_kong_china", "+852 中国香港"), "+852", 852));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_853_macau_china", "+853 中国澳门"), "+853", 853));
        // USA and Canada share the code text +1 and the value 1, so only the label tells the two
        // entries apart.
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_1_USA", "+1 美国"), "+1", 1));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_1_Canada", "+1 加拿大"), "+1", 1));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_44_United_Kingdom_JayE", "+44 英国"), "+44", 44));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_60_malaysia", "+60 马来西亚"), "+60", 60));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_61_Australia", "+61 澳大利亚"), "+61", 61));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_62_indonesia", "+62 印度尼西亚"), "+62", 62));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_63_philippines", "+63 菲律宾"), "+63", 63));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_64_New_Zealand", "+64 新西兰"), "+64", 64));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_66_thailand", "+66 泰国"), "+66", 66));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_81_japan", "+81 日本"), "+81", 81));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_82_korea", "+82 韩国"), "+82", 82));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_84_vietnam", "+84 越南"), "+84", 84));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_886_taiwan_china", "+886 中国台湾"), "+886", 886));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_971_United_Arab_Emirates", "+971 阿拉伯联合酋长国"), "+971", 971));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_7_Russia", "+7 俄罗斯"), "+7", 7));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_33_France", "+33 法国"), "+33", 33));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_55_Brazil", "+55 巴西"), "+55", 55));
        list.add(new DropdownItem(LocalizationUtils.getString("ep_sdk_91_India", "+91 印度"), "+91", 91));

        // Returned unmodifiable, so callers cannot change entries; a new code has to be added to
        // the list above.
        return Collections.unmodifiableList(list);
    }

}
