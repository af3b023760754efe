/*
 * Describes one navigation target: a route path, an optional URI, an extras Bundle, and optional
 * routes to run after the page opens or before it finishes. createIntent looks the path up in
 * XGRouter, turns the URI's query parameters into extras typed by the route's declared parameter
 * kinds, and returns an explicit Intent for the route's class. Being Parcelable lets instances
 * travel inside another Intent's extras, which is how the chained routes are passed along.
 */
package com.priratia.xgfe.android.kmall.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.RouteInfo2;
import com.priratia.xgfe.android.router.utils.TypeKind;

import java.util.Map;

/**
 * 路由跳转数据，可序列化后在页面间传递。
 */
public class RouteData implements Parcelable {

    /**
     * 对于Intent的回调，允许在{@link RouteData}构建Intent的时候，精细化的修改Intent的参数。
     */
    public interface IntentCallback {
        /**
         * 对于Intent的回调，允许在{@link RouteData}构建的时候，精细化的修改Intent的参数。
         */
        void configure(@NonNull Intent intent);
    }

    /**
     * Rebuilds an instance with the Parcel constructor, which must read fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<RouteData> CREATOR = new Parcelable.Creator<RouteData>() {
        @Override
        public RouteData createFromParcel(Parcel source) {
            return new RouteData(source);
        }

        @Override
        public RouteData[] newArray(int size) {
            return new RouteData[size];
        }
    };
    /**
     * Parcelable传递额外参数的Bundle，主要用于内置的{@link Intent#putExtras}
     */
    public Bundle extras = new Bundle();

    @NonNull
    public String routePath;

    @Nullable
    public Uri uri;

    /**
     * Not used by createIntent; it and subTypeCode are only carried through the parcel and the
     * getters.
     */
    @Nullable
    public Integer typeCode = null;

    @Nullable
    public Integer subTypeCode = null;

    /**
     * 对于Intent的回调，允许在{@link RouteData}构建的时候，精细化的修改Intent的参数。
     */
    @Nullable
    public IntentCallback intentCallback;

    /**
     * 打开页面后需要执行的路由
     */
    @Nullable
    public RouteData afterOpenRouteData;

    /**
     * 页面结束前需要执行的路由
     */
    @Nullable
    public RouteData beforeFinishRouteData;

    /**
     * An empty path makes createIntent return null until setRoutePath is called.
     */
    public RouteData() {
        routePath = "";
    }

    /**
     * 指定路由路径的路由
     */
    public RouteData(@NonNull String routePath) {
        this.routePath = routePath;
    }

    /**
     * Every query key is stored with the type the route declares for it, or as a string when
     * params is null or lacks the key; a repeated key contributes only its first value. Example:
     * ?id=42&name=x with id declared INT gives putInt("id", 42) and putString("name", "x").
     */
    private Bundle buildQueryBundle(@NonNull Uri uri, @Nullable Map<String, Integer> params) {
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            Integer typeCode = null;
            if (params != null) {
                typeCode = params.get(key);
            }
            putTypedParam(bundle, typeCode, key, uri.getQueryParameter(key));
        }
        return bundle;
    }

    private void putTypedParam(@NonNull Bundle bundle, @Nullable Integer typeCode, String key,
            String value) {
        // Empty keys or values are dropped, so ?flag= adds nothing to the bundle.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // A value that fails to parse, such as id=abc declared INT or 300 declared BYTE, throws
        // inside this try; the exception is logged and only that key is left out.
        try {
            if (typeCode != null) {
                // Codes are compared with TypeKind ordinals, so they depend on that enum's
                // declaration order. Boolean.parseBoolean never throws: anything other than a
                // case-insensitive true becomes false.
                if (typeCode.intValue() == TypeKind.BOOLEAN.ordinal()) {
                    Boolean parsedValue = Boolean.parseBoolean(value);
                    bundle.putBoolean(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.BYTE.ordinal()) {
                    Byte parsedValue = Byte.valueOf(value);
                    bundle.putByte(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.SHORT.ordinal()) {
                    Short parsedValue = Short.valueOf(value);
                    bundle.putShort(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.INT.ordinal()) {
                    int parsedValue = Integer.parseInt(value);
                    bundle.putInt(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.LONG.ordinal()) {
                    long parsedValue = Long.parseLong(value);
                    bundle.putLong(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.FLOAT.ordinal()) {
                    float parsedValue = Float.parseFloat(value);
                    bundle.putFloat(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.DOUBLE.ordinal()) {
                    double parsedValue = Double.parseDouble(value);
                    bundle.putDouble(key, parsedValue);

                } else if (typeCode.intValue() == TypeKind.STRING.ordinal()) {
                    bundle.putString(key, value);

                } else if (typeCode.intValue() == TypeKind.PARCELABLE
                        .ordinal()) {
                    //Parcelable类型需由调用方提前放入Bundle中，这里不从URI取值
                } else if (typeCode.intValue() == TypeKind.OBJECT.ordinal()) {
                    bundle.putString(key, value);
                } else {
                    //其他类型都转为string类型
                    bundle.putString(key, value);
                }
            } else {
                bundle.putString(key, value);
            }
        } catch (Exception e) {
            LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, e, "路由传入参数时遇到特殊的类型");
        }
    }

    @Nullable
    public Intent createIntent(@NonNull Context context) {
        // Returns null for an empty path or for a path the router does not know, so callers must
        // handle a null Intent.
        if (TextUtils.isEmpty(routePath)) {
            return null;
        }
        RouteInfo2 routeInfo = XGRouter.getInstance().getRouteInfo(routePath);
        if (null == routeInfo) {
            return null;
        }

//        1、可以先构建 intent
        Intent intent = new Intent();

//        2、需要利用intent做一些二次定制；
        if (intentCallback != null) {
            // The callback runs first. setClass below replaces any component it sets, and this
            // object's extras are merged over its extras, replacing equal keys. Flags it adds are
            // kept, because later flags are added rather than set.
            intentCallback.configure(intent);
        }

        // addExtras writes into this object's own extras, so query values overwrite same-named
        // values put earlier and remain there after the call.
        if (uri != null) {
//            将 uri 中的查询参数按路由声明的类型合并到 extras
            addExtras(buildQueryBundle(uri, routeInfo.getParams()));
        }
        //设置class，完成显式导航
        intent.setClass(context, routeInfo.getRouteClass());

        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (routeInfo.isReplaceTop()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Chained routes are nested parcelables that may carry their own chained routes; the
        // opened page finds them under these two keys.
        if (afterOpenRouteData != null) {
            extras.putParcelable("key_after_open_route_data", afterOpenRouteData);
        }
        if (beforeFinishRouteData != null) {
            extras.putParcelable("key_before_finish_route_data", beforeFinishRouteData);
        }
        intent.putExtras(extras);
        return intent;
    }

    public Bundle getExtras() {
        return extras;
    }

    @NonNull
    public String getRoutePath() {
        return routePath;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    public String getUriString() {
        if (uri == null) {
            return "";
        }
        return uri.toString();
    }

    @Nullable
    public Integer getTypeCode() {
        return typeCode;
    }

    @Nullable
    public Integer getSubTypeCode() {
        return subTypeCode;
    }

    /**
     * Each put method ignores a null key or value, so passing null never removes or overwrites an
     * existing entry.
     */
    public void putBoolean(String key, Boolean value) {
        if (key == null || value == null) {
            return;
        }
        extras.putBoolean(key, value);
    }

    public void putInt(String key, Integer value) {
        if (key == null || value == null) {
            return;
        }
        extras.putInt(key, value);
    }

    public void putLong(String key, Long value) {
        if (key == null || value == null) {
            return;
        }
        extras.putLong(key, value);
    }

    public void putParcelable(String key, Parcelable value) {
        if (key == null || value == null) {
            return;
        }
        extras.putParcelable(key, value);
    }

    public void putString(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        extras.putString(key, value);
    }

    public void setBeforeFinishRouteData(@Nullable RouteData beforeFinishRouteData) {
        this.beforeFinishRouteData = beforeFinishRouteData;
    }

    /**
     * putAll copies every entry and replaces existing ones that share a key.
     */
    public void addExtras(@Nullable Bundle bundle) {
        if (bundle == null) {
            return;
        }
        extras.putAll(bundle);
    }

    public void setRoutePath(@NonNull String routePath) {
        this.routePath = routePath;
    }

    public void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, and the Parcel constructor reads the same
        // sequence. intentCallback is not written, so it is null in an unparcelled copy.
        dest.writeBundle(this.extras);
        dest.writeString(this.routePath);
        dest.writeParcelable(this.uri, flags);
        dest.writeParcelable(this.afterOpenRouteData, flags);
        dest.writeParcelable(this.beforeFinishRouteData, flags);
        // A nullable Integer is written as a presence byte, followed by the int only when present:
        // typeCode 5 writes 1 then 5, and null writes just 0.
        if (this.typeCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.typeCode);
        }

        if (this.subTypeCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.subTypeCode);
        }
    }

    public RouteData(Parcel in) {
        // The class loader lets the Bundle unmarshal custom Parcelables stored in extras, such as
        // nested RouteData objects.
        this.extras = in.readBundle(this.getClass().getClassLoader());
        this.routePath = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.afterOpenRouteData = in.readParcelable(RouteData.class.getClassLoader());
        this.beforeFinishRouteData = in.readParcelable(RouteData.class.getClassLoader());
        // Reads the presence byte written by writeToParcel; only a non-zero byte is followed by an
        // int.
        if (in.readByte() == 0) {
            this.typeCode = null;
        } else {
            this.typeCode = in.readInt();
        }

        if (in.readByte() == 0) {
            this.subTypeCode = null;
        } else {
            this.subTypeCode = in.readInt();
        }
    }
}
