/*
 * Lets the user type a new contact name and submit it through ModifyNamePresenter, which gets this
 * fragment as its ModifyNameView. onCreate builds the presenter before any view exists.
 * onViewCreated then wires the toolbar, the original-name label, the input and the complete
 * button. submitName is the only place that hands text to the presenter. Success shows a toast and
 * closes the activity, errors are converted and shown unless the plugin handler takes them, and
 * pause, destroy and show/hide changes are forwarded to the presenter. Every named method first
 * lets PatchProxy run a registered replacement and then skips its own body.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.libcore.ui.fastui.BaseToolBar;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class EPassportModifyNameFragment extends BaseFragment implements
		ModifyNameView {
	/**
	 * Every method below reads this once and passes it to PatchProxy.isSupport. When that check
	 * accepts, accessDispatch does the work and the method's own body does not run.
	 */
	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created in onCreate, so it already exists when submitName, onPause, onDestroy or
	 * onHiddenChanged reach it.
	 */
	private ModifyNamePresenter presenter;
	/**
	 * Set in onViewCreated. submitName reads its text, so a submit can only happen after the view
	 * has been built.
	 */
	private EPassportFormEditText nameInput;

	/**
	 * Takes no arguments, so each instance starts with default state. The host activity creates a
	 * new one on every onCreate.
	 */
	public static EPassportModifyNameFragment newInstance() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, (Object) null, redirect, true, "facf2342ccf75600d0c551666eb93774", 4611686018427387904L)) {
			return (EPassportModifyNameFragment) PatchProxy.accessDispatch(objArr,
					(Object) null, redirect, true, "facf2342ccf75600d0c551666eb93774");
		}
		return new EPassportModifyNameFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Object[] objArr = {savedInstanceState};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "a5694acbb3a4215895679a2e1af9e236", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "a5694acbb3a4215895679a2e1af9e236");
			return;
		}
		super.onCreate(savedInstanceState);
		// The presenter gets this fragment as its ModifyNameView.
		this.presenter = new ModifyNamePresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		Object[] objArr = {inflater, viewGroup, savedInstanceState};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "b1a3b96eddae3586a973a94a85c1dccb", 4611686018427387904L)) {
			return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "b1a3b96eddae3586a973a94a85c1dccb");
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.epassport_fragment_change_name, viewGroup, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Object[] objArr = {view, savedInstanceState};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "a39bb8f7679ae9275593bb34fd0d6243", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "a39bb8f7679ae9275593bb34fd0d6243");
			return;
		}
		super.onViewCreated(view, savedInstanceState);
		BaseToolBar toolBar = (BaseToolBar) view.findViewById(R.id.change_name_tool_bar);
		TextView originName = (TextView) view.findViewById(R.id.origin_account_name);
		this.nameInput = (EPassportFormEditText) view.findViewById(R.id.ep_name_edit);
		// A blank view 30 by 1 is added to the left of the input as a gap. LayoutParams sizes are
		// in pixels, not dp, so the visible gap changes with screen density.
		View leftSpacer = new View(getContext());
		leftSpacer.setLayoutParams(new ViewGroup.LayoutParams(30, 1));
		this.nameInput.addLeftView(leftSpacer);
		toolBar.init();
		// The back icon finishes the host activity, but only when ActivityUtils.isInvalid does not
		// reject it.
		toolBar.getLeftIconView().setOnClickListener(v -> onBackClick(v));
		toolBar.setTitleText("修改联系人姓名");
		// The label shows the user name read from AccountStorage after a fixed prefix naming it as
		// the original contact name.
		originName.setText(new StringBuilder().append("原联系人姓名：").append(
				AccountStorage.getUserName(getContext())).toString());
		Button completeButton = (Button) view.findViewById(R.id.new_name_complete_button);
		// The background comes from ThemeConfig rather than the layout, so the button follows the
		// configured theme.
		completeButton.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackground());
		// This listener and the throttled RxView stream below both lead to submitName.
		completeButton.setOnClickListener(v -> onCompleteClick(v));
		// Ignore repeated clicks within one second
		RxView.clicks(completeButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> onButtonClick(aVoid));

		// Enable the button only while a name is entered
		RxTextView.textChanges(this.nameInput.getEditText()).map(text -> isNotEmpty(text)).subscribe(
				completeButton::setEnabled);
	}

	/**
	 * Reads getActivity() after the validity check, so finish is only called on an activity that
	 * passed it.
	 */
	private void onBackClick(View view) {
		Object[] objArr = {view};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "bb12a0e1cba32d1075b56e8d71b2518f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "bb12a0e1cba32d1075b56e8d71b2518f");
		} else if (!ActivityUtils.isInvalid(getActivity())) {
			getActivity().finish();
		}
	}

	private void onCompleteClick(View view) {
		Object[] objArr = {view};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "5c9ec463d7aa179e36e5640f3d0332d9", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "5c9ec463d7aa179e36e5640f3d0332d9");
		} else {
			submitName();
		}
	}

	/**
	 * Receives the Void item emitted by RxView.clicks. The value is ignored and only submitName
	 * runs.
	 */
	private void onButtonClick(Void aVoid) {
		Object[] objArr = {aVoid};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "f435fe24ed972fc7937aad511a06f7c2", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "f435fe24ed972fc7937aad511a06f7c2");
		} else {
			submitName();
		}
	}

	/**
	 * Returns a boxed Boolean for the Rx map step. Null or zero-length text gives false.
	 * Whitespace such as " " gives true, because TextUtils.isEmpty checks only length.
	 */
	private static Boolean isNotEmpty(CharSequence text) {
		Object[] objArr = {text};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		return PatchProxy.isSupport(objArr, (Object) null, redirect, true, "58e47af1621ddb421920c246bdb74efa", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(objArr, (Object) null, redirect, true, "58e47af1621ddb421920c246bdb74efa") : Boolean.valueOf(!TextUtils.isEmpty(text));
	}

	/**
	 * Checks for empty input here regardless of the button's enabled state. Empty text shows a
	 * toast saying the new name cannot be empty and nothing is submitted. Whitespace-only text
	 * passes and is sent as it is.
	 */
	private void submitName() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "bd1097eaff96e473ce589b45f858f6ab", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "bd1097eaff96e473ce589b45f858f6ab");
		} else if (!TextUtils.isEmpty(this.nameInput.getText())) {
			this.presenter.submit(this.nameInput.getText());
		} else {
			showToast("新联系人姓名不可为空");
		}
	}

	/**
	 * Does nothing while the activity is invalid. Otherwise the plugin handler is asked first, and
	 * if it reports the event as handled, the fragment neither shows a toast nor finishes.
	 */
	@Override
	public void onNameChangeSuccess() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "c478728be83c6cc501a6879ec2191bea", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "c478728be83c6cc501a6879ec2191bea");
		} else if (!ActivityUtils.isInvalid(getActivity()) && !EpassportPlugins.getInstance().getHandler().handled(
				getActivity())) {
			showToast(R.string.epassport_name_changed);
			getActivity().finish();
		}
	}

	/**
	 * Converts the throwable with ErrorConverter2, then gives the plugin handler the first look at
	 * the result, which may be null. A toast with the show message appears only when the handler
	 * declines, the result is non-null and isShow is true. Nothing at all happens if the activity
	 * is invalid.
	 */
	@Override
	public void onNameChangeError(Throwable throwable) {
		Object[] objArr = {throwable};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "daf1260cf781122522e9884704cfa614", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "daf1260cf781122522e9884704cfa614");
		} else if (!ActivityUtils.isInvalid(getActivity())) {
			EpassportException e = ErrorConverter2.getInstance().convert(throwable);
			if (!EpassportPlugins.getInstance().getHandler().handled(
					getActivity(), e) && e != null && e.isShow()) {
				showToast(e.getShowMessage());
			}
		}
	}

	/**
	 * Returns getActivity(), which is null while the fragment is not attached.
	 */
	@Override
	public FragmentActivity getFragmentActivity() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		return (FragmentActivity) (PatchProxy.isSupport(
				objArr, this, redirect, false, "0308438190ccbe197b9ab5c61245c16d",
				4611686018427387904L) ? PatchProxy.accessDispatch(objArr, this, redirect, false, "0308438190ccbe197b9ab5c61245c16d") : getActivity());
	}

	/**
	 * showProgress is inherited from BaseFragment. This method and hideLoading only switch it on
	 * and off.
	 */
	@Override
	public void showLoading() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "80184c669b6f12108689b5c41e9f9234", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "80184c669b6f12108689b5c41e9f9234");
		} else {
			showProgress(true);
		}
	}

	@Override
	public void hideLoading() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "1a0fcf975716ff85c1412a84db67bf84", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "1a0fcf975716ff85c1412a84db67bf84");
		} else {
			showProgress(false);
		}
	}

	/**
	 * super.onPause runs before the presenter is paused.
	 */
	@Override
	public void onPause() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "0edbbaddb4d35d1548db8334fae87049", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "0edbbaddb4d35d1548db8334fae87049");
			return;
		}
		super.onPause();
		this.presenter.pause();
	}

	/**
	 * The presenter is destroyed after super.onDestroy. Together with its creation in onCreate,
	 * this bounds its life to the fragment's.
	 */
	@Override
	public void onDestroy() {
		Object[] objArr = new Object[0];
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "f59618b014d4708ba7106d4005b13d17", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "f59618b014d4708ba7106d4005b13d17");
			return;
		}
		super.onDestroy();
		this.presenter.destroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The boolean is boxed as a Byte of 1 or 0 to fit the PatchProxy argument array.
		Object[] objArr = {new Byte(hidden ? (byte) 1 : (byte) 0)};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "844c3a0fe7cdfa1268196225f0bb0aee", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "844c3a0fe7cdfa1268196225f0bb0aee");
			return;
		}
		super.onHiddenChanged(hidden);
		// Forwards each show/hide change to the presenter after the base class has handled it.
		this.presenter.onHiddenChanged(hidden);
	}

}
