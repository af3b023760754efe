/*
 * Exception carrying an integer error code and a message, both taken from the one constructor
 * string. A "code:message" string is split and its two parts are used directly. Any other string
 * is matched against the known message constants to choose a negative code, falling back to -1
 * with the string itself kept as the message.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

public class MTMapException extends Exception {
	/**
	 * 网络异常
	 */
	public static final int ERROR_CODE_NETWORK = -2;
	public static final String ERROR_MSG_NETWORK = "网络异常";
	/**
	 * json解析异常
	 */
	public static final int ERROR_CODE_JSON = -3;
	public static final String ERROR_MSG_JSON = "json解析异常";
	/**
	 * 未知错误
	 */
	public static final int ERROR_CODE_UNKNOWN = -1;
	public static final String ERROR_MSG_UNKNOWN = "其他错误";
	/**
	 * SDK底图切换异常
	 */
	public static final int ERROR_CODE_SDK_TYPE_ERROR = -4;
	public static final String ERROR_MSG_SDK_TYPE_ERROR = "SDK底图切换异常";
	private String errorMsg;
	private int errorCode;

	/**
	 * 构造函数
	 */
	public MTMapException(String error_msg) {
		super();
		// A null message becomes an empty string so that split cannot fail; the empty string then
		// gives code -1 with an empty message.
		if (error_msg == null) {
			error_msg = "";
		}
		parseErrorMsg(error_msg);
	}

	/**
	 * 根据错误消息确定错误码
	 */
	private void checkCode(String error_msg) {
		switch (error_msg) {
			case ERROR_MSG_NETWORK:
				errorCode = ERROR_CODE_NETWORK;
				errorMsg = ERROR_MSG_NETWORK;
				break;
			case ERROR_MSG_JSON:
				errorCode = ERROR_CODE_JSON;
				errorMsg = ERROR_MSG_JSON;
				break;
			case ERROR_MSG_SDK_TYPE_ERROR:
				errorCode = ERROR_CODE_SDK_TYPE_ERROR;
				errorMsg = ERROR_MSG_SDK_TYPE_ERROR;
				break;
			default:
				errorCode = ERROR_CODE_UNKNOWN;
				errorMsg = error_msg;
				break;
		}
	}

	/**
	 * 解析错误消息，格式为 "错误码:错误信息"
	 */
	private void parseErrorMsg(String error_msg) {
		String[] strsg = error_msg.split(":");
		// Only exactly two parts count: "-2:网络异常" gives code -2, and "x:y" gives -1 with message
		// "y". "a:b:c" falls through to checkCode, and so does "5:", because split drops the
		// trailing empty part.
		if (strsg != null && strsg.length == 2) {
			String strCode = strsg[0];
			try {
				errorCode = Integer.parseInt(strCode);
			} catch (NumberFormatException e) {
				errorCode = ERROR_CODE_UNKNOWN;
			}
			errorMsg = strsg[1];
		} else {
			checkCode(error_msg);
		}
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "MTMapException{" +
				"errorMsg='" + errorMsg + '\'' +
				", errorCode=" + errorCode +
				'}';
	}
}
