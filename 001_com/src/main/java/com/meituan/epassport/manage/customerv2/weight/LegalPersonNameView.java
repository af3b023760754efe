/*
 * Renders a name entry in which the first and last characters are shown as fixed text and only the
 * characters between them are typed. setName takes the full name and shows its first character,
 * plus its last character when the name has more than two. It also sizes and length-limits the
 * edit box to the number of middle characters. getName later rejoins the shown characters around
 * the trimmed typed text. The constructor inflates the child views, so setName and getName rely on
 * construction having finished.
 */
package com.meituan.epassport.manage.customerv2.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.common.DensityUtils;
import com.meituan.epassport.base.utils.ProgressHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class LegalPersonNameView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-670366146955636749L);
    }

    public TextView surnameField;
    public TextView toneNameField;
    public EditText nameEditText;

    /**
     * Delegates with defStyleAttr 0, so initView has already run by the time this constructor's
     * patch check executes; the check must come after the this(...) call.
     */
    public LegalPersonNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4802304)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4802304);
            return;
        }
    }

    public LegalPersonNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 9166552)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 9166552);
            return;
        }
        initView(context);
    }

    /**
     * Inflates with this view as parent and attachToRoot true, so root is this FrameLayout itself
     * and the three fields are found among its new children.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5314939)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5314939);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(b.d(R.layout.epassport_legal_person_name_view_layout),this,true);
        surnameField = (TextView)root.findViewById(R.id.person_surname_tv);
        toneNameField = (TextView) root.findViewById(R.id.person_last_name_tv);
        nameEditText = (EditText) root.findViewById(R.id.person_name_et);
    }

    /**
     * Exposes the edit text directly, so callers can attach listeners or read its raw, untrimmed
     * text.
     */
    public EditText getEditText(){
        return nameEditText;
    }


    /**
     * Returns an empty string whenever the trimmed input is empty, even if the fixed characters
     * are showing. For example, after setName("ABCD") shows "A" and "D", typing " BC " returns
     * "ABCD". The typed length is not checked here; only the edit text's filter limits it.
     */
    public  String getName(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1006553)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1006553);
        }
        StringBuilder result =  new StringBuilder();
        String name = nameEditText.getText().toString().trim();
        if( !TextUtils.isEmpty(name)){
            result.append(surnameField.getText()).append(name).append(toneNameField.getText());
            return result.toString();
        }
        return "";
    }

    /**
     * Does nothing for null or empty input. A one-character name only shows a message with its
     * length and leaves the fields and their visibility unchanged.
     */
    public void  setName(String realName){
        if(PatchProxy.isSupport(new Object[]{realName}, this, changeQuickRedirect, 8576934)){
            PatchProxy.accessDispatch(new Object[]{realName}, this, changeQuickRedirect, 8576934);
            return;
        }
        if(!TextUtils.isEmpty(realName)){
            if(realName.length() < 2){
                ProgressHelper.showMessage(getContext(), ""+realName.length());
                return;
            }
            // first and last characters are shown, the ones in between are typed into the edit text
            surnameField.setText(String.valueOf(realName.charAt(0)));
            // Number of middle characters to type: "ABCDE" gives 3. A two-character name gives 0,
            // which is raised to 1 below.
            int maxLength = realName.length() - 2;
            // Two-character names have no last character shown. The tone field is cleared and
            // hidden, so getName appends nothing after the typed text; "AB" shows "A" and allows
            // one typed character.
            if(realName.length() == 2){
                toneNameField.setText("");
                toneNameField.setVisibility(GONE);
                maxLength =1;
            }else {
                // Made visible again because an earlier call with a two-character name may have
                // hidden it.
                toneNameField.setText(String.valueOf(realName.charAt(realName.length() - 1)));
                toneNameField.setVisibility(VISIBLE);
            }

            // Names with 7 or more characters get a fixed 150 dp width, and any earlier length
            // filter is cleared.
            if(maxLength < 5){
                // Allows 30 dp per middle character, with a matching length limit. A six-character
                // name gives maxLength 4, a width of 120 dp and at most four typed characters.
                nameEditText.setWidth(DensityUtils.dp2px(getContext(), 30*maxLength));
                nameEditText.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(maxLength)});
            }else {
                nameEditText.setWidth(DensityUtils.dp2px(getContext(), 150.0F));
                // With no filters, any number of characters can be typed into the fixed-width box.
                nameEditText.setFilters(new InputFilter[0]);
            }
            // Reached for every name of two or more characters; the empty and one-character paths
            // return earlier and leave visibility as it was.
            surnameField.setVisibility(VISIBLE);
            nameEditText.setVisibility(VISIBLE);
        }
    }
}
