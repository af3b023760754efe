/*
 * Shows a phone number and SMS code form with a country-code picker, and forwards taps on the code
 * button to a LoginCallback. onViewCreated caches the views, wires the countdown button and the
 * country-code row, and opens the country-code popup straight away. showInterCodePopup builds the
 * PopupListWindow once, swaps the arrow icon as the popup opens and closes, and writes the chosen
 * code into countryCode and the label. getCountryCode and getPhoneNumber pass that state to the
 * callback when the button is tapped. Every method except getCountryCode and setCallback defers to
 * a PatchProxy dispatch when a redirect is registered.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

@Deprecated
public class EPassportMobileLoginFragment extends BaseFragment {

    private EditText phoneInput;
    private EditText smsCodeInput;
    private CountdownButton getCodeButton;

    private View interCodeContainer;
    private PopupListWindow<Integer> countryCodePopup;
    private ImageView interCodeArrow;
    private TextView internationalCodeView;
    /**
     * Starts at CountryCodes.getDefaultCode() from the constructor. Each popup show and each item
     * selection overwrites it.
     */
    private int countryCode;

    /**
     * Optional; while it is null, taps on the code button do nothing.
     */
    private LoginCallback callback;

    public EPassportMobileLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dd5107b144353ca1949ba045814b949", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dd5107b144353ca1949ba045814b949");
        } else {
            // The default is set only when no patch handles the constructor; a dispatched
            // constructor leaves countryCode at Java's default of 0 unless the patch sets it.
            countryCode = CountryCodes.getDefaultCode();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static EPassportMobileLoginFragment initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a5169e4a3e560ed6f455b0d6133a98b", 4611686018427387904L)) {
            return (EPassportMobileLoginFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a5169e4a3e560ed6f455b0d6133a98b");
        }
        return new EPassportMobileLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "cab516e027fca0c56a4ad81ba0dc5379", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "cab516e027fca0c56a4ad81ba0dc5379");
        }
        return inflater.inflate(R.layout.epassport_fragment_mobile_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "20ed0708fc58d99de68c1640de3984d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "20ed0708fc58d99de68c1640de3984d8");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        phoneInput = view.findViewById(R.id.phone_number);
        smsCodeInput = view.findViewById(R.id.sms_code);

        getCodeButton = view.findViewById(R.id.button_getCode);
        // A tap sends only the request to the callback. The countdown itself starts when the
        // caller later invokes resetCountdown.
        getCodeButton.setOnClickListener(this::notifyLogin);
        // When the button reports completion, startCountdown calls enableIfFinished on the same
        // button.
        getCodeButton.setCompletionListener(this::startCountdown);

        interCodeContainer = view.findViewById(R.id.inter_code_container);
        // A tap on the country-code row opens the popup, anchored to mobile_container.
        interCodeContainer.setOnClickListener(v -> showInterCodePopup(view.findViewById(R.id.mobile_container)));
        interCodeArrow = view.findViewById(R.id.inter_code_arrow);
        internationalCodeView = view.findViewById(R.id.international_code);

        // Opens the popup as soon as the view is built, using the same anchor as the row click.
        // That call also sets the label and countryCode from the popup's selected item.
        View popupAnchor = view.findViewById(R.id.mobile_container);
        showInterCodePopup(popupAnchor);
    }

    private void notifyLogin(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "652fb49d2b5778f92d2daf8946559640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "652fb49d2b5778f92d2daf8946559640");
            return;
        }
        if (callback != null) {
            // Only the country code and phone text are sent; the SMS code field is not read here.
            callback.login(getCountryCode(), getPhoneNumber());
        }
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7644faf7b81db79f52b6f17e6c5c5e95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7644faf7b81db79f52b6f17e6c5c5e95");
            return;
        }
        // Delegates entirely to the button, which decides whether it may be enabled again.
        getCodeButton.enableIfFinished();
    }

    private void hideInterCodePopup(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "438116d502ccb773b47623dc23483edc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "438116d502ccb773b47623dc23483edc");
            return;
        }
        dismissPopup();
    }

    private void showInterCodePopup(View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "d698e63739d535679750596994d14d3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "d698e63739d535679750596994d14d3c");
            return;
        }
        // Returns before touching the popup when the activity is invalid, so the label and
        // countryCode keep their current values.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Built once per fragment and reused. The listener below is replaced on each call, so only
        // the latest one receives events.
        if (countryCodePopup == null) {
            countryCodePopup = new PopupListWindow<>(getActivity());
        }
        countryCodePopup.setListener(new PopupListWindow.PopupListener<Integer>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOpen() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "105393a3313df13227af4544b39a56e4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "105393a3313df13227af4544b39a56e4");
                    return;
                }
                // The arrow points up while the list is open and back down in onClose.
                interCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem<Integer> item) {
                if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "40918689099b99b68ac50ede43b2ce95", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "40918689099b99b68ac50ede43b2ce95");
                    return;
                }
                // Items that are null or have a null value are ignored. For example, a value of 86
                // sets the label to "+86" and countryCode to 86.
                if (item != null && item.getValue() != null) {
                    internationalCodeView.setText(String.format(Locale.getDefault(), "+%d", item.getValue()));
                    countryCode = item.getValue();
                }
            }

            @Override
            public void onClose() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51cc4565ae525fc5731c86dbc81ee611", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51cc4565ae525fc5731c86dbc81ee611");
                    return;
                }
                interCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });
        // After showing, the label and countryCode are taken from the popup's selected item
        // through CountryCodes, replacing any earlier selection. The label here uses countryNameOf
        // rather than the "+code" text that onItemSelected writes.
        countryCodePopup.show(anchor, CountryCodes.countryList, R.layout.epassport_poplist_item);
        internationalCodeView.setText(CountryCodes.countryNameOf(countryCodePopup.getSelectedItem()));
        countryCode = CountryCodes.countryCodeOf(countryCodePopup.getSelectedItem());
    }

    private void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6892120f59d80aa7924af5c89f0becba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6892120f59d80aa7924af5c89f0becba");
            return;
        }
        // Does nothing if the popup has never been built.
        if (countryCodePopup != null) {
            countryCodePopup.dismiss(true);
        }
    }

    /**
     * Plain field read with no patch hook; the value reflects the last show or selection.
     */
    public int getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e9525f2cd8a96be14b8a9614791ca99", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e9525f2cd8a96be14b8a9614791ca99");
        }
        // Returns the text as typed; no country prefix or formatting is added here.
        return ViewUtils.getTextSafely((TextView) phoneInput);
    }

    public String getSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "041518bc134d2f259befb57fa525d657", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "041518bc134d2f259befb57fa525d657");
        }
        return ViewUtils.getTextSafely((TextView) smsCodeInput);
    }

    /**
     * Replaces any earlier callback. Passing null turns off the code-button action.
     */
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Despite its name, this starts the button's countdown. It does nothing until onViewCreated
     * has assigned the button.
     */
    public void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "153b475b68202ced88627292107f4d5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "153b475b68202ced88627292107f4d5f");
            return;
        }
        if (getCodeButton != null) {
            getCodeButton.startCountdown();
        }
    }
}
