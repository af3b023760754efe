package com.meituan.peacock;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * The peacock styles of assets/peacock/styles.json. Each widget's section (named by its bean's
 * {@link PckName}) holds the defaults under "_" and one entry per style class; a widget's pClass
 * lists classes separated by spaces, applied in order over the defaults. "enabledAlpha" and
 * "disabledAlpha" of a section give the widget's alpha in each state.
 */
public class ConfigManager {
    private static final String STYLES = "peacock/styles.json";
    private static ConfigManager instance;

    private final Context context;
    private final Gson gson = new Gson();
    private JSONObject styles;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConfigManager get(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public static ConfigManager getInstance(Context context) {
        return get(context);
    }

    /** The bean of the widget's section with the given classes applied, or null without a section. */
    public <T> T getBean(Class<T> beanClass, String pClass) {
        JSONObject section = section(beanClass.getAnnotation(PckName.class).name());
        if (section == null) {
            return null;
        }
        try {
            JSONObject merged = new JSONObject(section.optJSONObject("_") == null ? "{}" : section.optJSONObject("_").toString());
            if (!TextUtils.isEmpty(pClass)) {
                for (String name : pClass.trim().split("\\s+")) {
                    JSONObject cls = section.optJSONObject(name);
                    if (cls != null) {
                        for (Iterator<String> keys = cls.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            merged.put(key, cls.get(key));
                        }
                    }
                }
            }
            return gson.fromJson(merged.toString(), beanClass);
        } catch (Exception e) {
            return null;
        }
    }

    public float getEnabledAlpha(String widgetName) {
        JSONObject section = section(widgetName);
        return section == null ? 1f : (float) section.optDouble("enabledAlpha", 1d);
    }

    public float getDisabledAlpha(String widgetName) {
        JSONObject section = section(widgetName);
        return section == null ? 0.4f : (float) section.optDouble("disabledAlpha", 0.4d);
    }

    /** The face of the icon glyphs: the icons are Unicode symbols that the system font holds. */
    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    private synchronized JSONObject section(String widgetName) {
        if (styles == null) {
            try (InputStream in = context.getAssets().open(STYLES)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                styles = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                return null;
            }
        }
        return styles.optJSONObject(widgetName);
    }
}
