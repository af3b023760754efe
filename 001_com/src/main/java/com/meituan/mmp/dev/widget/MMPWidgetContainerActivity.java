/*
 * Hosts a widget fragment in a debugging screen where the user can feed it data and watch its
 * events. Values saved in the default shared preferences seed the screen at creation. Stored JSON
 * becomes the widget's initial data and the edit box text, and a stored comma-separated list of
 * event names is registered with a listener that shows each event as a message. Buttons save or
 * send the edited JSON, register new event names, and add a second widget from a typed URL.
 */
package com.meituan.mmp.dev.widget;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.mmp.dev.R;
import com.meituan.mmp.lib.BaseActivity;
import com.meituan.mmp.lib.DebugHelper;
import com.meituan.mmp.lib.WidgetFragment;
import com.meituan.mmp.lib.utils.JsonUtils;
import com.meituan.mmp.lib.utils.MessageUtils;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPWidgetContainerActivity extends BaseActivity {
    public WidgetFragment widgetFragment;
    public WidgetFragment secondWidgetFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Environment setup runs before the layout is set and before any widget fragment is looked
        // up or built.
        MMPEnvHelper.onMMPContainerCreate(this);
        MMPEnvHelper.ensureFullInited();

        setContentView(R.layout.widget_container_activity);

        final EditText dataEditText;
        String initialData = getPrefs().getString("mmpDebug_initialData", null);

        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused. Neither the debug URL nor the initial data is applied again; only a freshly
        // built fragment gets them.
        widgetFragment = (WidgetFragment) getSupportFragmentManager().findFragmentByTag("mmp_widget");
        if (widgetFragment == null) {
            // Set just before the factory creates the fragment.
            DebugHelper.debugUrl =
                    "exampleapp://www.app.example/mmp?appId=testappid&checkUpdateUrl=https%3A%2F%2Fstorage.app.example%2Fv1%2FYOUR_BUCKET_ID%2Fmmp%2FcheckUpdate.da8b3a2e1a4fd5f6df64d336add6e949.json&targetPath=%2Findex%2Findex%3F&shareEnv=&reload=true&codeOrigin=mmpstudio";
            widgetFragment = com.meituan.mmp.dev.widget.WidgetFragmentFactory.create();
            if (initialData != null) {
                // Bad stored JSON is reported as a message with the exception type and text, and
                // the fragment is still added, without initial data.
                try {
                    JSONObject data = new JSONObject(initialData);
                    widgetFragment.setInitialData(JsonUtils.convert(data));
                } catch (JSONException e) {
                    MessageUtils.show(e.getClass().getSimpleName() + ": " + e.getMessage());
                }
            }
            getSupportFragmentManager().beginTransaction().add(R.id.widgetContainer, widgetFragment, "mmp_widget").commit();
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only asks the widget to navigate back; it does not finish the
                // activity.
                widgetFragment.navigateBack();
            }
        });

        dataEditText = findViewById(R.id.dataEditText);
        if (initialData != null) {
            dataEditText.setText(initialData);
        }

        findViewById(R.id.saveAsInitialData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is stored without checking that it parses. A malformed value
                // therefore shows up as an error message on the next fresh creation.
                if (dataEditText.getText() != null) {
                    getPrefs().edit()
                            .putString("mmpDebug_initialData", dataEditText.getText().toString()).apply();
                }
            }
        });

        findViewById(R.id.sendData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataEditText.getText() != null) {
                    try {
                        // The text is parsed on each press, and only a JSON object is accepted. An
                        // array or invalid text shows the exception message, and nothing is sent.
                        JSONObject data = new JSONObject(dataEditText.getText().toString());
                        widgetFragment.sendData(JsonUtils.convert(data));
                    } catch (JSONException e) {
                        MessageUtils.show(e.getClass().getSimpleName() + ": " + e.getMessage());
                    }
                }
            }
        });

        // This must run after widgetFragment is assigned above, since applyRegisteredEvents calls
        // it. With nothing stored, an empty set is still registered along with the listener.
        applyRegisteredEvents(getPrefs().getString("mmpDebug_registeredWidgetEvent", null));

        final EditText eventEditText = findViewById(R.id.eventEditText);
        findViewById(R.id.registerEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventNames = eventEditText.getText().toString();
                // Empty input is ignored, so the stored list cannot be cleared from this button.
                if (!TextUtils.isEmpty(eventNames)) {
                    getPrefs().edit()
                            .putString("mmpDebug_registeredWidgetEvent", eventNames).apply();
                    applyRegisteredEvents(eventNames);
                }
            }
        });

        final EditText secondWidgetUrlEditText = findViewById(R.id.secondWidgetUrl);
        findViewById(R.id.addSecondWidget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = secondWidgetUrlEditText.getText().toString();
                if (url != null) {
                    // The tag lookup means at most one second widget is added; once it exists,
                    // later presses with another URL do nothing.
                    secondWidgetFragment = (WidgetFragment) getSupportFragmentManager().findFragmentByTag("mmp_widget2");
                    if (secondWidgetFragment == null) {
                        findViewById(R.id.secondWidgetContainer).setVisibility(View.VISIBLE);
                        Bundle args = new Bundle();
                        // A transparent background lets the container underneath show through the
                        // second widget.
                        args.putString("backgroundColor", "#00000000");
                        secondWidgetFragment = WidgetFragment.newInstance(Uri.parse(url), args);
                        getSupportFragmentManager().beginTransaction().add(R.id.secondWidgetContainer, secondWidgetFragment, "mmp_widget2").commit();
                    }
                }
            }
        });
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Splits on commas, trims each name and drops blanks, so " tap, ,load" yields {tap, load};
     * duplicates collapse in the set. Each event the widget reports comes back as a message
     * showing its name and data.
     */
    private void applyRegisteredEvents(String eventNames) {
        if (PatchProxy.isSupport(new Object[]{eventNames}, this, changeQuickRedirect, false, "8d2f798133263193f58f155fd04df354", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventNames}, this, changeQuickRedirect, false, "8d2f798133263193f58f155fd04df354");
            return;
        }
        Set<String> events = new HashSet<>();
        if (eventNames != null) {
            for (String eventName : eventNames.split(",")) {
                eventName = eventName.trim();
                if (!TextUtils.isEmpty(eventName)) {
                    events.add(eventName);
                }
            }
        }

        widgetFragment.registerEvents(events, new WidgetFragment.EventListener() {
            @Override
            public void onEvent(String event, String data) {
                if (PatchProxy.isSupport(new Object[]{event, data}, this, changeQuickRedirect, false, "7dc3f22ce86a3c9826c8dc5568c0d8d1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{event, data}, this, changeQuickRedirect, false, "7dc3f22ce86a3c9826c8dc5568c0d8d1");
                    return;
                }
                MessageUtils.show("event: " + event + ", " + data);
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
