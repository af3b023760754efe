/*
 * Starts the re-authentication screen with the server's sign-in details as intent extras. On
 * creation the screen shows only the account's email.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.ssologin.entity.AuthFactor;

import java.util.ArrayList;

/**
 * Where the user authenticates again for an ssoid, shown for the account the server named.
 */
public class AuthActivity extends ThemedActivity {
    /**
     * Each argument is stored as an extra under its parameter's name. The factor list goes through
     * the Serializable overload, since ArrayList is Serializable.
     */
    public static void start(Activity activity, String email, String bundleMinVersion,
            ArrayList<String> authDegradeStrategyRetryChannels, String oauthClientId, String clientSign,
            ArrayList<AuthFactor> authFactors) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("bundleMinVersion", bundleMinVersion);
        intent.putStringArrayListExtra("authDegradeStrategyRetryChannels", authDegradeStrategyRetryChannels);
        intent.putExtra("oauthClientId", oauthClientId);
        intent.putExtra("clientSign", clientSign);
        intent.putExtra("authFactors", authFactors);
        activity.startActivity(intent);
    }

    /**
     * Only the "email" extra is read. Without it, the TextView is set to null and shows no text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setText(getIntent().getStringExtra("email"));
        setContentView(account);
    }
}
