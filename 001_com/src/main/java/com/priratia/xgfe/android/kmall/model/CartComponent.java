package com.priratia.xgfe.android.kmall.model;

/**
 * The home tab's cart part that its graph hands to the goods list pages and rows; the rows hand it
 * on when they bind their goods. No file calls a member of it.
 */
public class CartComponent {
}
