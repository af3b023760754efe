/*
 * Carries the outcome of a login attempt: one constructor marks success and keeps the User, the
 * other marks failure and keeps a message, leaving the unused field null.
 */
package com.priratia.xgfe.android.kmall.login.data.bean;

import com.meituan.epassport.modules.login.model.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginEvent {
	/**
	 * Patch hook checked first in each constructor; when PatchProxy.isSupport accepts it,
	 * accessDispatch runs instead and the fields below keep their defaults of false and null.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.b.c(-1333733543489474301L);
	}

	public boolean success;
	public String failureMessage;
	public User user;

	public LoginEvent(User user) {
		Object[] os = {user};
		ChangeQuickRedirect changeQuickRedirect = LoginEvent.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11119559)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11119559);
			return;
		}
		success = true;
		this.user = user;
	}

	public LoginEvent(String failureMessage) {
		Object[] os = {failureMessage};
		ChangeQuickRedirect changeQuickRedirect = LoginEvent.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2057972)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2057972);
			return;
		}
		success = false;
		this.failureMessage = failureMessage;
	}
}
