package com.priratia.xgfe.android.kmall.repo.http;

/**
 * The home's activity block: its template, title and activities.
 */
public class KMResActivityList extends KMResBase {
    public KMActivityList data;
}
