/*
 * Turns a widget's entry in a JSON style sheet into a style bean. A lazily created singleton reads
 * and parses the asset once. getStyle starts from the widget's "_" defaults and layers each
 * requested style class over it in ascending _priority order, copying only the primitive values a
 * class defines into bean fields of the same name. The alpha getters and getVersion read fixed
 * paths in the same JSON, and a BuildConfig DEBUG flag read by reflection turns on a log line for
 * each resolved style.
 */
package com.rentenia.android.ui.kldialog.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 自定义控件样式解析类
 * 根据自定义控件类名称，从stylesApp.json读取样式数据并解析为class对象
 */
public final class StylesAppParser {

    private JsonObject styles; // stylesApp.json内容的Json对象
    private Typeface typeface; // 图标字体，目前仅加载保存
    private Gson gson; // Gson对象
    private boolean debug;

    private static StylesAppParser instance;

    static {
        com.meituan.android.paladin.b.c(-9178279252424938224L);
    }

    /**
     * 从assets中读取样式文件并解析
     *
     * @param context 文本数据加载的应用程序上下文
     */
    private StylesAppParser(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // One try covers every step, so a failure skips the rest. If reading or parsing fails,
        // styles and gson stay null and getStyle returns null. If only the font or the BuildConfig
        // lookup fails, the styles still work and debug stays false.
        try {
            try (InputStream inputStream = context.getAssets().open(com.meituan.android.paladin.b.e("klui/stylesApp.json"));
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            JsonParser parser = new JsonParser();
            this.styles = parser.parse(stringBuilder.toString()).getAsJsonObject();
            this.gson = new Gson();
            this.typeface = Typeface.createFromAsset(context.getAssets(), "klui/iconFont.ttf");

            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfig.getDeclaredField("DEBUG");
            debug = field.getBoolean(buildConfig);
        } catch (Exception ex) {
            System.out.println(String.format("KLStylesAppParser ex:%s", ex.getMessage()));
        }
    }

    /**
     * Synchronized so that concurrent first calls build one instance; only the first caller's
     * context is used to load assets, and later contexts are ignored.
     */
    public synchronized static StylesAppParser getInstance(Context context) {
        if (instance == null) {
            instance = new StylesAppParser(context);
        }
        return instance;
    }

    /**
     * The difference is negative when key1 has the lower _priority, so sorting with it puts lower
     * priorities first. Each compared style object must hold an integer _priority, or the sort
     * throws.
     */
    private static int comparePriority(JsonObject root, String key1, String key2) {
        return root.getAsJsonObject(key1).getAsJsonPrimitive("_priority").getAsInt() -
                root.getAsJsonObject(key2).getAsJsonPrimitive("_priority").getAsInt();
    }

    /**
     * 将JsonObject对象的数据，按照数据结构写入进class对象，变相Gson.fromJson方法
     *
     * @param bean 目标class对象
     * @param root 待解析的JsonObject对象
     * @param <T> 目标class对象的类型
     */
    private <T> void mergeJsonToBean (T bean, JsonObject root) {
        Class<?> beanClass = bean.getClass(); // 获取目标class对象的类型，用于下列的Gson解析的数据类型
        // 根据json获取一个具有和bean相同类型的对象，用于属性的获取
        Object jsonBean = gson.fromJson(root, beanClass);
        // Only keys present in root are copied, so fields this JSON leaves out keep their values
        // from earlier merges. Deserializing root into a throwaway bean first lets Gson convert
        // each value to its field's type.
        for (Map.Entry<String, JsonElement> item : root.entrySet()) {
            if (item.getValue().isJsonPrimitive()) { // 排除非基本类型的其他json子节点
                try {
                    // A key with no field declared directly on the bean class throws here, since
                    // inherited fields are not searched; it is logged and skipped, and the other
                    // keys still merge.
                    Field field = beanClass.getDeclaredField(item.getKey()); // 根据具体的json字段，获取对应字段的class Field
                    field.set(bean, field.get(jsonBean)); // 设置对应的field字段
                } catch (Exception ex) {
                    System.out.println(String.format("KLStylesAppParser#mergeJsonToBean ex:%s", ex.getMessage()));
                }
            }
        }
    }

    public float getDefaultAlpha(String widgetName) {
        try {
            // A missing widget, "_" section or alpha value, including styles being null, all end
            // in the catch and give an alpha of 1.
            return styles.getAsJsonObject(widgetName).getAsJsonObject("_").getAsJsonPrimitive("alpha").getAsFloat();
        } catch (Exception ex) {
            System.out.println(String.format("KLStylesAppParser#getDefaultAlpha ex:%s", ex.getMessage()));
        }
        return 1f;
    }

    public float getDisabledAlpha(String widgetName) {
        try {
            return styles.getAsJsonObject(widgetName).getAsJsonObject("disabled").getAsJsonPrimitive("alpha").getAsFloat();
        } catch (Exception ex) {
            System.out.println(String.format("KLStylesAppParser#getDisabledAlpha ex:%s", ex.getMessage()));
        }
        return 0.5f;
    }

    /**
     * 根据stylesApp.json的数据，返回pClass对应属性的自定义控件的数据对象
     * 若stylesApp.json对应pClass无数据，则返回该T对应的默认样式；若T无默认样式，则返回null
     *
     * @param clazz 目标class对象
     * @param pClass 自定义控件的属性
     * @param <T> 目标class对象的类型
     * @return 样式数据对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getStyle(Class<T> clazz, String pClass) {
        if (styles == null || gson == null) {
            return null;
        }

        String widgetName = clazz.getAnnotation(KLWidgetName.class).name(); // 获取KLWidgetName保存的组件名称
        JsonObject root = styles.getAsJsonObject(widgetName); // 从styles中获取该组件名的JsonObject对象
        JsonObject rootDefault = root.getAsJsonObject("_"); // 默认样式的JsonObject对象
        T result = gson.fromJson(rootDefault, clazz); // 将默认样式映射为对象
        if (!TextUtils.isEmpty(pClass)) {
            // For example, "primary | large" becomes "primary|large" and splits into ["primary",
            // "large"]; names the widget does not define are dropped by the loop below.
            pClass = pClass.replace(" ", ""); // 去除空格
            final String[] pClasses = pClass.split("\\|"); // 分割样式，由|分割
            // 遍历pClasses，若styles该组件的JsonObject对象中存在与pClasses重叠的样式，则将字段加入到List<String> keys中
            List<String> keys = new ArrayList<>();
            for (String itemKey : pClasses) {
                if (root.has(itemKey)) {
                    keys.add(itemKey); // 加入到keys中
                }
            }
            // 将keys表中的样式，根据其对应的_priority数值顺序，进行升序排序
            Collections.sort(keys, (a, b) -> comparePriority(root, a, b));
            // Example: if "_" gives width 100, large (_priority 1) gives 200 and primary
            // (_priority 2) gives 300, the keys sort to [large, primary]. The result ends with
            // width 300, because later merges overwrite earlier ones.
            for (int i = 0; i < keys.size(); ++i) {
                JsonObject rootItem = root.getAsJsonObject(keys.get(i)); // 遍历此时的keys，并获取对应的JsonObject对象
                mergeJsonToBean(result, rootItem); // 将该对象的数据，映射进result对象的重复同名字段中
                JsonObject rootItemDefault = rootItem.getAsJsonObject("_"); // 获取对应默认样式的JsonObject对象
                if (rootItemDefault != null) { // 如果样式有默认样式，合并rootItemDefault的数据进入result对象的重复同名字段中
                    mergeJsonToBean(result, rootItemDefault);
                }
                // 合并当前样式下嵌套的、与排在其前面的样式组合时的数据
                for (int j = 0; j < i; ++j) {
                    // Key i may hold a nested object named after an earlier key j, with values for
                    // that pair. For example, primary may contain a "large" object, merged right
                    // after primary's own values when both classes are requested, so the pair's
                    // values beat both single styles.
                    JsonObject rootItemCombined = rootItem.getAsJsonObject(keys.get(j));
                    if (rootItemCombined == null) {
                        continue;
                    }
                    mergeJsonToBean(result, rootItemCombined);
                }
            }
        }
        if (debug) {
            System.out.println(">>>>>> dp_version=" + getVersion() + ", pClass=" + pClass + ", " + result.toString());
        }
        return result;
    }

    public String getVersion() {
        return styles.getAsJsonObject("klui").getAsJsonPrimitive("version").getAsString();
    }
}
