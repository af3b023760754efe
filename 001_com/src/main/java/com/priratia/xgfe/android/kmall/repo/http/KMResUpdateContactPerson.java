/*
 * Response type that adds no fields to those inherited from KMResBase.
 */
package com.priratia.xgfe.android.kmall.repo.http;

public class KMResUpdateContactPerson extends KMResBase {
}
