/*
 * Converts between org.json arrays and Java arrays in both directions. The opt*Array methods read
 * each index of a JSONArray into a typed array using the lenient opt getters, and the putArray
 * overloads build a new JSONArray from a Java array. Every public method first asks PatchProxy
 * whether it supports the call for that method's number; if it does, the method returns the
 * dispatch result and skips its own body. Readers return null for null input, while writers return
 * an empty JSONArray for null or empty input, so null does not survive a round trip.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitansJSONUtil {
    /**
     * Every method in the class reads this field and passes it to PatchProxy.isSupport and
     * accessDispatch to decide whether to run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(1742851267701278388L);
    }

    /**
     * Each slot uses optBoolean, so a value that is not a boolean falls back to false, and a
     * string spelling true in any case is accepted; for example, [true, "TRUE", 1] gives {true,
     * true, false}.
     */
    public static boolean[] optBooleanArray(JSONArray jsonArray) {
        Object[] params = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        // The numeric argument identifies this method to PatchProxy, and the cast on the
        // dispatched result must match the declared return type.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11823924)) {
            return (boolean[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11823924);
        } else if (jsonArray == null) {
            return null;
        } else {
            int i = 0;
            int length = jsonArray.length();
            // The result length always equals jsonArray.length(), so an empty JSONArray yields a
            // zero-length array rather than null.
            boolean[] values = new boolean[length];
            while (i < length) {
                values[i] = jsonArray.optBoolean(i);
                i++;
            }
            return values;
        }
    }

    /**
     * optDouble parses numeric strings and falls back to NaN; for example, ["2.5", 1, "x"] gives
     * {2.5, 1.0, NaN}.
     */
    public static double[] optDoubleArray(JSONArray jsonArray) {
        Object[] params = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 9336722)) {
            return (double[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 9336722);
        } else if (jsonArray == null) {
            return null;
        } else {
            int i = 0;
            int length = jsonArray.length();
            double[] values = new double[length];
            while (i < length) {
                values[i] = jsonArray.optDouble(i);
                i++;
            }
            return values;
        }
    }

    /**
     * optInt truncates fractional numbers, parses numeric strings and falls back to 0; for
     * example, [1.9, "7", "a"] gives {1, 7, 0}.
     */
    public static int[] optIntArray(JSONArray jsonArray) {
        Object[] params = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 2639345)) {
            return (int[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 2639345);
        } else if (jsonArray == null) {
            return null;
        } else {
            int i = 0;
            int length = jsonArray.length();
            int[] values = new int[length];
            while (i < length) {
                values[i] = jsonArray.optInt(i);
                i++;
            }
            return values;
        }
    }

    /**
     * This works like optIntArray but widens to long, so values beyond the int range are kept, and
     * the fallback is 0.
     */
    public static long[] optLongArray(JSONArray jsonArray) {
        Object[] params = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 14032709)) {
            return (long[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 14032709);
        } else if (jsonArray == null) {
            return null;
        } else {
            int i = 0;
            int length = jsonArray.length();
            long[] values = new long[length];
            while (i < length) {
                values[i] = jsonArray.optLong(i);
                i++;
            }
            return values;
        }
    }

    /**
     * optString converts a value that is not a string to its text form, so 5 becomes "5", and a
     * null or missing slot takes optString's default instead of null.
     */
    public static String[] optStringArray(JSONArray jsonArray) {
        Object[] params = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 14193851)) {
            return (String[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 14193851);
        } else if (jsonArray == null) {
            return null;
        } else {
            int i = 0;
            int length = jsonArray.length();
            String[] values = new String[length];
            while (i < length) {
                values[i] = jsonArray.optString(i);
                i++;
            }
            return values;
        }
    }

    /**
     * Element i reaches createFromJSON as optJSONObject(i), which is null when that element is not
     * a JSON object, so the creator must accept null. The creator is dereferenced only when
     * jsonArray is non-null.
     */
    public static <T> T[] optJSONObjectArray(JSONArray jsonArray, JSONArrayCreator<T> creator) {
        Object[] params = {jsonArray, creator};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 14684538)) {
            return (T[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 14684538);
        } else if (jsonArray == null) {
            return null;
        } else {
            int i = 0;
            int length = jsonArray.length();
            // The creator supplies the array because Java cannot instantiate a generic T[]
            // directly after type erasure.
            T[] newArray = creator.newArray(length);
            while (i < length) {
                newArray[i] = creator.createFromJSON(jsonArray.optJSONObject(i));
                i++;
            }
            return newArray;
        }
    }

    /**
     * Implementations turn one JSON object, possibly null, into a T, and allocate a correctly
     * typed T[] for optJSONObjectArray to fill.
     */
    public interface JSONArrayCreator<T> {
        T createFromJSON(JSONObject json);

        T[] newArray(int size);
    }

    /**
     * Null or zero-length input produces an empty JSONArray, never null, so callers can serialize
     * the result without a check.
     */
    public static JSONArray putArray(boolean[] values) {
        Object[] params = {values};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 1024471)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 1024471);
        }
        JSONArray result = new JSONArray();
        if (!(values == null || values.length <= 0 || values == null)) {
            int i = 0;
            int length = values.length;
            while (i < length) {
                result.put(values[i]);
                i++;
            }
        }
        return result;
    }

    /**
     * The method declares JSONException because JSONArray.put(double) rejects NaN and infinite
     * values. The first such element ends the loop by throwing, and no partial array is returned.
     */
    public static JSONArray putArray(double[] values) throws JSONException {
        Object[] params = {values};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 4956231)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 4956231);
        }
        JSONArray result = new JSONArray();
        if (!(values == null || values.length <= 0 || values == null)) {
            int i = 0;
            int length = values.length;
            while (i < length) {
                result.put(values[i]);
                i++;
            }
        }
        return result;
    }

    /**
     * Each int goes into the JSONArray as a number, and null or empty input gives an empty array.
     */
    public static JSONArray putArray(int[] values) {
        Object[] params = {values};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 5230948)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 5230948);
        }
        JSONArray result = new JSONArray();
        if (!(values == null || values.length <= 0 || values == null)) {
            int i = 0;
            int length = values.length;
            while (i < length) {
                result.put(values[i]);
                i++;
            }
        }
        return result;
    }

    public static JSONArray putArray(long[] values) {
        Object[] params = {values};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 14013008)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 14013008);
        }
        JSONArray result = new JSONArray();
        if (!(values == null || values.length <= 0 || values == null)) {
            int i = 0;
            int length = values.length;
            while (i < length) {
                result.put(values[i]);
                i++;
            }
        }
        return result;
    }

    /**
     * Null entries are dropped, so the output can be shorter than the input and later indices
     * shift; for example, {a, null, b} becomes a two-element array holding a.writeToJSON() and
     * b.writeToJSON().
     */
    public static JSONArray putArray(ReadWriteJSON[] items) {
        Object[] params = {items};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 7958459)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 7958459);
        }
        JSONArray result = new JSONArray();
        if (items != null && items.length > 0 && items != null) {
            for (ReadWriteJSON item : items) {
                if (item != null) {
                    result.put(item.writeToJSON());
                }
            }
        }
        return result;
    }

    /**
     * Non-null elements are put as they are, and JSONArray decides how to store each one; nulls
     * are skipped, as in the ReadWriteJSON overload.
     */
    public static JSONArray putArray(Object[] values) {
        Object[] params = {values};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 5394987)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 5394987);
        }
        JSONArray result = new JSONArray();
        if (!(values == null || values.length <= 0 || values == null)) {
            for (Object value : values) {
                if (value != null) {
                    result.put(value);
                }
            }
        }
        return result;
    }

    /**
     * Overload resolution picks this method over putArray(Object[]) for a String[] argument, so
     * null strings are passed to put unchanged instead of being filtered out.
     */
    public static JSONArray putArray(String[] values) {
        Object[] params = {values};
        ChangeQuickRedirect changeQuickRedirect = TitansJSONUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 4171696)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 4171696);
        }
        JSONArray result = new JSONArray();
        if (!(values == null || values.length <= 0 || values == null)) {
            int i = 0;
            int length = values.length;
            while (i < length) {
                result.put(values[i]);
                i++;
            }
        }
        return result;
    }
}
