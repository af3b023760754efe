/*
 * Shows the first step of the voice-print check: a tip text, a start button and a link to pick
 * another verification type, all inside a parent VoicePrintVerifyFragment. onAttach stores that
 * parent, and onViewCreated and both permission paths then use it. A click checks the microphone
 * permission. If it is granted, the parent's navigator swaps in VoicePrintSubFragment2. Otherwise
 * the permission is requested with code 100, and onRequestPermissionsResult either makes the same
 * swap or shows a dialog about the permission.
 */
package com.meituan.android.yoda.fragment.voiceprint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.fragment.VoicePrintVerifyFragment;
import com.meituan.android.yoda.util.OpenDetailPageUtil;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("NewApi")
public class VoicePrintSubFragment1 extends Fragment implements View.OnClickListener {
    /**
     * Every method first passes this field to PatchProxy.isSupport. When that returns true, the
     * arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These keys link newInstance to onCreate. The strings are stored in the arguments Bundle,
     * which the framework keeps when it recreates the fragment, so they are read back there
     * instead of being passed to a constructor.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private BaseButton startVerifyButton;
    private BaseTextView tipsView;

    private String tipsText;
    private String arg2;
    /**
     * onAttach sets this field. It is read in onViewCreated, onClick and
     * onRequestPermissionsResult, all of which run after attach in the fragment lifecycle.
     */
    private VoicePrintVerifyFragment verifyFragment;

    public VoicePrintSubFragment1() {
    }

    /**
     * Calling newInstance(null, x) stores a null tip, so onViewCreated falls back to the default
     * tip string.
     */
    public static VoicePrintSubFragment1 newInstance(String param1, String param2) {
        if (PatchProxy.isSupport(new Object[]{param1, param2}, null, changeQuickRedirect, true, "113907780aaf3b929496d799fc028e30", 4611686018427387904L)) {
            return (VoicePrintSubFragment1) PatchProxy.accessDispatch(new Object[]{param1, param2}, null, changeQuickRedirect, true, "113907780aaf3b929496d799fc028e30");
        }
        VoicePrintSubFragment1 fragment = new VoicePrintSubFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "885ab15ec8abfd5834469b3bab0646f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "885ab15ec8abfd5834469b3bab0646f9");
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, not
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            tipsText = getArguments().getString(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "90bd8c2d4190973f13f6921c50a18291", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "90bd8c2d4190973f13f6921c50a18291");
        }
        return inflater.inflate(R.layout.fragment_voice_print_sub_fragment1, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "53da424e604fd80c804e071ff1111c59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "53da424e604fd80c804e071ff1111c59");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        startVerifyButton = view.findViewById(R.id.btn_start_verify);
        tipsView = view.findViewById(R.id.tips);
        // TextUtils.isEmpty treats null and "" the same, so either value selects the default tip.
        if (!TextUtils.isEmpty(tipsText)) {
            tipsView.setText(tipsText);
        } else {
            // If getContext() is null, the tip view keeps whatever text the layout gives it.
            if (getContext() != null) {
                String tips = ViewUtils2.getString(R.string.yoda_voice_verify_tips1);
                tipsView.setText(tips);
            }
        }
        startVerifyButton.setOnClickListener(this);

        // The parent must already be set here. That holds because onAttach runs before
        // onViewCreated. The lambda only forwards to logEventMessage.
        verifyFragment.initChooseOtherType(view, R.id.yoda_voiceprint_choose_other_type, null, () -> logEventMessage());
    }

    /**
     * Used only as the callback for the choose-other-type view, and it just writes a debug log
     * line.
     */
    private static void logEventMessage() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f477d47145dc17db731b89f23339ca85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f477d47145dc17db731b89f23339ca85");
            return;
        }
        Log.d("VoicePrintSubFragment1", "onEvent: ");
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8d5599b898de0c3c193aa87dfe285e0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8d5599b898de0c3c193aa87dfe285e0e");
            return;
        }
        super.onAttach(context);
        // If the parent fragment is of another type, this cast throws ClassCastException. If the
        // fragment was added straight to an activity, getParentFragment gives null, and later uses
        // of verifyFragment would then fail.
        verifyFragment = (VoicePrintVerifyFragment) getParentFragment();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dff01d024f24e26c08e10b617f7d961a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dff01d024f24e26c08e10b617f7d961a");
            return;
        }
        // The permission is checked again on every click, because the user can revoke it in system
        // settings between clicks.
        int audioPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);

        if (audioPermission == PackageManager.PERMISSION_GRANTED) {
            // The tag "voice_fragment2" is the same one used in the granted branch of
            // onRequestPermissionsResult, so both paths lead to the same next step.
            verifyFragment.subFragmentNavigator.replaceFragment(new VoicePrintSubFragment2(), "voice_fragment2");
        } else {
            // Fragment.requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, where request code 100 is matched.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "ce0055a16efc3676d118476cd9983d3a", 4611686018427387904L)) {
            // On the patched path, the whole result handling below is skipped, including
            // navigation.
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "ce0055a16efc3676d118476cd9983d3a");
        } else {
            // an interrupted permission request delivers empty results
            if (requestCode == 100 && grantResults.length > 0) {
                // Only index 0 is checked, because onClick requests a single permission,
                // RECORD_AUDIO.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // This call returns true after a plain denial and false once the user has
                    // blocked further prompts. Both branches below currently show the same dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        //未选择"下次不再询问"
                        try {
                            String title = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_title);
                            String message = ViewUtils2.getString(R.string.yoda_voice_verify_permission_request_message);
                            String positiveText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_positive_text);
                            String negativeText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_negative_text);
                            // Both dialog buttons take their text from the face-verify strings,
                            // while the message comes from the voice-verify string.
                            OpenDetailPageUtil.showPermissionDialog(getActivity(), title, message, positiveText, negativeText);
                        } catch (Exception e) {
                            // If building or showing the dialog throws, a toast with the same
                            // message is the fallback.
                            ViewUtils2.showToast(getActivity(), getActivity().getString(R.string.yoda_voice_verify_permission_request_message));
                        }
                    } else {
                        //之前选择过"下次不再询问"
                        try {
                            String title = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_title);
                            String message = ViewUtils2.getString(R.string.yoda_voice_verify_permission_request_message);
                            String positiveText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_positive_text);
                            String negativeText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_negative_text);
                            OpenDetailPageUtil.showPermissionDialog(getActivity(), title, message, positiveText, negativeText);
                        } catch (Exception e) {
                            // Same fallback as in the other branch: a toast carries the permission
                            // message when the dialog cannot be shown.
                            ViewUtils2.showToast(getActivity(), getActivity().getString(R.string.yoda_voice_verify_permission_request_message));
                        }
                    }
                } else {
                    // Permission granted in the dialog leads to the same navigation as an
                    // already-granted click in onClick.
                    verifyFragment.subFragmentNavigator.replaceFragment(new VoicePrintSubFragment2(), "voice_fragment2");

                }
            }
        }
    }
}
