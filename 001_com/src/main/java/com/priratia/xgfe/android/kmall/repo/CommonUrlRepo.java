/*
 * Constant addresses for the agreement, after-sale support and license pages; the private
 * constructor stops it being instantiated.
 */
package com.priratia.xgfe.android.kmall.repo;

public class CommonUrlRepo {
	public static final String KL_LICENCE = "https://shop.example//html/agreement.html";
	public static final String AFTER_SALE_URL = "https://shop.example//html/support.html";
	public static final String BUSINESS_LICENSE_URL = "https://shop.example//html/businessLicense.html";
	public static final String FOOD_LICENSE_URL = "https://shop.example//html/foodLicense.html";
	private CommonUrlRepo(){
	}
}
