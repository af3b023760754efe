/*
 * Contract for the current user's id, token, login type and account.
 */
package com.priratia.xgfe.android.kmall.model.user;

public interface IUserData {

	enum LoginType {
		NOT_LOGIN,

		BUYER,

		BD,

		NONE;
	}

	Long getUserId();

	String getToken();

	LoginType getLoginType();

	Account getAccount();



}
