/*
 * A runtime exception raised when a cart merge fails, carrying an error code and the cart items
 * involved. Its constructor is package-private, so only code in this package can create it.
 */
package com.priratia.xgfe.android.kmall.model.shoppingcart;

import com.priratia.xgfe.android.common.exception.base.XGRuntimeException;
import com.priratia.xgfe.android.kmall.repo.database.ShoppingCartDB;

import java.util.List;

/**
 * 购物车合并异常
 */
public class ShoppingCartMergeException extends XGRuntimeException {

	private static final long serialVersionUID = -5755136286541890727L;


	/**
	 * Codes 410, 411 and 412 are the values compared against getErrCode.
	 */
	public static final int ERROR_TYPE_HAS_VALIDATE_GOODS = 410;

	public static final int ERROR_TYPE_SELECTED_GOODS_MISSING = 411;

	public static final int ERROR_TYPE_SHOPPING_BY_OTHER_PLATFORM = 412;


	private final List<ShoppingCartDB> shoppingCartItems;
	private final int errCode;

	/**
	 * The items list is stored as passed; it may be null and is not copied.
	 */
	ShoppingCartMergeException( String message, int errCode, List<ShoppingCartDB> shoppingCartItems) {
		super(message);
		this.shoppingCartItems = shoppingCartItems;
		this.errCode = errCode;
	}


	public List<ShoppingCartDB> getShoppingCartItems() {
		return shoppingCartItems;
	}
	
	public int getErrCode() {
		return errCode;
	}
}
