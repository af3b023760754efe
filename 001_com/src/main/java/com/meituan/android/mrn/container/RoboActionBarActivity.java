/*
 * An AppCompatActivity subclass whose only addition is a public static ChangeQuickRedirect field.
 */
package com.meituan.android.mrn.container;

import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;

public class RoboActionBarActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
}
