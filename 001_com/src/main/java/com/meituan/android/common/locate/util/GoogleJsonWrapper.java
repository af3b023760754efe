/*
 * Wraps Gson's tree and serialization types, each wrapper holding one Gson object in a
 * package-private field and forwarding calls to it. Most methods check that field for null and
 * return a fixed fallback (false, 0, 0.0, null, or -1 in two places) instead of calling through.
 * MyJsonParser yields MyJsonElement, whose getAs* conversions yield MyJsonObject, MyJsonArray and
 * MyJsonPrimitive, and MyGson converts between Java objects, strings, readers and MyJsonElement.
 * Constructors store the given node rather than copying it, so changes made through one wrapper
 * show through any other wrapper of the same node.
 */
package com.meituan.android.common.locate.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleJsonWrapper {

    /**
     * Owns a JsonParser made in the constructor. Each parse overload returns null only when that
     * field is null and otherwise wraps the parser's result, while malformed input propagates as
     * the declared Gson exceptions.
     */
    public static class MyJsonParser {

        JsonParser jsonParser = null;

        public MyJsonParser() {
            jsonParser = new JsonParser();
        }

        public MyJsonElement parse(String json) throws JsonSyntaxException {

            MyJsonElement ret = null;

            // The constructor sets jsonParser, so this branch is taken only if the package-private
            // field is later cleared.
            if (jsonParser == null) return ret;

            ret = new MyJsonElement(jsonParser.parse(json));
            return ret;
        }

        public MyJsonElement parse(Reader json) throws JsonIOException, JsonSyntaxException {

            MyJsonElement ret = null;

            if (jsonParser == null) return ret;

            ret = new MyJsonElement(jsonParser.parse(json));

            return ret;
        }

        public MyJsonElement parse(JsonReader json) throws JsonIOException, JsonSyntaxException {
            MyJsonElement ret = null;

            if (jsonParser == null) return ret;

            ret = new MyJsonElement(jsonParser.parse(json));

            return ret;
        }
    }

    /**
     * The no-argument constructor creates an empty array; the other shares the given one, which
     * may be null, and then every accessor below returns its fallback.
     */
    public static class MyJsonArray {

        JsonArray jsonArray = null;

        public MyJsonArray() {
            jsonArray = new JsonArray();
        }

        public MyJsonArray(JsonArray newJsonArray) {
            jsonArray = newJsonArray;
        }

        public JsonArray getJsonArray() {
            return jsonArray;
        }

        /**
         * Only the field is null-checked, so element must be non-null or getJsonElement throws
         * NullPointerException.
         */
        public void add(MyJsonElement element) {
            if (jsonArray == null) return;

            JsonElement newElement = element.getJsonElement();
            jsonArray.add(newElement);
        }

        /**
         * Appends every element of the other wrapper's array in order; the argument itself must be
         * non-null.
         */
        public void addAll(MyJsonArray jsonArray) {
            if (this.jsonArray == null) return;

            this.jsonArray.addAll(jsonArray.getJsonArray());

        }

        public int size() {

            // A wrapper around null reports size 0 rather than throwing.
            return jsonArray == null ? 0 : jsonArray.size();
        }

        /**
         * Builds a snapshot list of fresh wrappers, so removing through the returned iterator
         * leaves the array unchanged. With a null array it returns null, not an empty iterator,
         * and the loop stops at the first null entry, dropping the entries after it.
         */
        public Iterator<MyJsonElement> iterator() {
            Iterator<MyJsonElement> ret = null;

            List<MyJsonElement> elementList = new ArrayList<MyJsonElement>();

            if (elementList == null) return ret;

            if (jsonArray == null) return ret;

            for (JsonElement each : jsonArray) {

                if (each == null) {
                    break;
                }
                MyJsonElement myJsonElement = new MyJsonElement(each);

                if (myJsonElement == null) {
                    break;
                }
                elementList.add(myJsonElement);
            }

            return elementList.iterator();
        }

        public MyJsonElement get(int index) {
            // An index outside 0..size()-1 throws IndexOutOfBoundsException from JsonArray.get.
            return jsonArray == null ? null : new MyJsonElement(jsonArray.get(index));
        }

        /**
         * Gson's JsonArray getAs* methods read the single element of a one-element array and throw
         * IllegalStateException for any other size; for example [5] gives 5 from getAsInt, while
         * [] or [1,2] throws.
         */
        public Number getAsNumber() {
            return jsonArray == null ? null : jsonArray.getAsNumber();
        }

        public String getAsString() {
            return jsonArray == null ? null : jsonArray.getAsString();
        }

        public double getAsDouble() {
            return jsonArray == null ? 0.0 : jsonArray.getAsDouble();
        }

        public BigDecimal getAsBigDecimal() {
            return jsonArray == null ? null : jsonArray.getAsBigDecimal();
        }

        public BigInteger getAsBigInteger() {
            return jsonArray == null ? null : jsonArray.getAsBigInteger();
        }

        public float getAsFloat() {
            return jsonArray == null ? 0.0f : jsonArray.getAsFloat();
        }

        public long getAsLong() {
            return jsonArray == null ? 0l : jsonArray.getAsLong();
        }

        public int getAsInt() {
            return jsonArray == null ? 0 : jsonArray.getAsInt();
        }

        public byte getAsByte() {
            return jsonArray == null ? 0b0 : jsonArray.getAsByte();
        }

        public char getAsCharacter() {
            return jsonArray == null ? 0b0 : jsonArray.getAsCharacter();
        }

        public short getAsShort() {
            return jsonArray == null ? 0 : jsonArray.getAsShort();
        }

        public boolean getAsBoolean() {
            return jsonArray == null ? false : jsonArray.getAsBoolean();
        }

        @Override
        public boolean equals(Object o) {

            if (o == this) return true;
            if (o == null) return false;
            if (!(o instanceof MyJsonArray)) return false;

            // Two wrappers are equal when they hold the same reference (both null included) or
            // when Gson's element-wise equals holds for the wrapped arrays.
            return ((MyJsonArray) o).getJsonArray() == jsonArray ? true :
                    jsonArray == null ? false : jsonArray.equals(((MyJsonArray) o).getJsonArray());
        }

        @Override
        public int hashCode() {
            return jsonArray == null ? 0 : jsonArray.hashCode();
        }

        @Override
        public String toString() {
            // Gives Java null, not the text "null", when nothing is wrapped.
            return jsonArray == null ? null : jsonArray.toString();
        }
    }

    /**
     * Accepts a null primitive; the is* methods then return false and the typed getters fall back
     * or throw, as noted below.
     */
    public static class MyJsonPrimitive {

        JsonPrimitive jsonPrimitive = null;

        public MyJsonPrimitive(JsonPrimitive jsonPrimitive) {
            this.jsonPrimitive = jsonPrimitive;
        }

        public boolean isBoolean() {
            return jsonPrimitive == null ? false : jsonPrimitive.isBoolean();
        }

        public boolean getAsBoolean() {
            return jsonPrimitive == null ? false : jsonPrimitive.getAsBoolean();
        }

        public boolean isNumber() {
            return jsonPrimitive == null ? false : jsonPrimitive.isNumber();
        }

        public Number getAsNumber() {
            // A null primitive gives -1 here, while MyJsonElement.getAsNumber gives 0 for the same
            // case.
            return jsonPrimitive == null ? -1 : jsonPrimitive.getAsNumber();
        }

        public boolean isString() {
            return jsonPrimitive == null ? false : jsonPrimitive.isString();
        }

        public String getAsString() {
            return jsonPrimitive == null ? null : jsonPrimitive.getAsString();
        }

        public double getAsDouble() {
            return jsonPrimitive == null ? 0.0 : jsonPrimitive.getAsDouble();
        }

        public BigDecimal getAsBigDecimal() {
            return jsonPrimitive == null ? null : jsonPrimitive.getAsBigDecimal();
        }

        public BigInteger getAsBigInteger() {
            return jsonPrimitive == null ? null : jsonPrimitive.getAsBigInteger();
        }

        public float getAsFloat() {
            // Numbers are narrowed with Number methods and strings are parsed, so "12.5" gives
            // 12.5f. With a null primitive, isNumber is false and getAsString returns null, so
            // Float.parseFloat throws NullPointerException.
            return isNumber() ? getAsNumber().floatValue() : Float.parseFloat(getAsString());
        }

        public long getAsLong() {
            // A string that is not a whole number fails: "12.5" throws NumberFormatException here,
            // while the number 12.5 gives 12 because longValue truncates.
            return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
        }

        public short getAsShort() {
            // shortValue keeps the low 16 bits, so the number 70000 gives 4464, whereas the string
            // "70000" throws NumberFormatException as out of range.
            return isNumber() ? getAsNumber().shortValue() : Short.parseShort(getAsString());
        }

        public int getAsInt() {
            return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
        }

        public byte getAsByte() {
            // byteValue keeps the low 8 bits, so the number 300 gives 44, and the string "300"
            // throws NumberFormatException.
            return isNumber() ? getAsNumber().byteValue() : Byte.parseByte(getAsString());
        }

        public char getAsCharacter() {
            // Takes only the first character: "abc" gives 'a'. An empty string throws
            // StringIndexOutOfBoundsException and a null primitive throws NullPointerException.
            return getAsString().charAt(0);
        }

        @Override
        public int hashCode() {
            return jsonPrimitive == null ? 0 : jsonPrimitive.hashCode();
        }

        @Override
        public boolean equals(Object obj) {

            if (obj == this) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (!(obj instanceof MyJsonPrimitive)) {
                return false;
            }

            JsonPrimitive primitive = ((MyJsonPrimitive) obj).jsonPrimitive;
            // Same rule as MyJsonArray.equals: same reference, including both null, or Gson's
            // value equality.
            return primitive == jsonPrimitive ? true :
                    jsonPrimitive == null ? false : jsonPrimitive.equals(primitive);
        }
    }

    public static class MyJsonObject {

        JsonObject jsonObject = null;

        public MyJsonObject() {
            jsonObject = new JsonObject();
        }

        public MyJsonObject(JsonObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        /**
         * value must be non-null. Gson stores members in a map, so adding under an existing name
         * replaces that member.
         */
        public void add(String memberName, MyJsonArray value) {
            if (jsonObject != null) {
                JsonArray newValue = value.getJsonArray();
                jsonObject.add(memberName, newValue);
            }
        }

        public void add(String memberName, MyJsonElement value) {
            if (jsonObject != null) {
                JsonElement newValue = value.getJsonElement();
                jsonObject.add(memberName, newValue);
            }
        }

        public MyJsonElement remove(String memberName) {
            // Gson's remove returns null for an absent name, so this still gives a non-null
            // wrapper around null, unlike get below.
            return jsonObject == null ? null : new MyJsonElement(jsonObject.remove(memberName));
        }

        /**
         * Each addProperty overload is skipped without notice when no object is wrapped.
         */
        public void addProperty(String property, String value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }

        public void addProperty(String property, Number value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }

        public void addProperty(String property, Boolean value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }

        public void addProperty(String property, Character value) {
            if (jsonObject != null) {
                jsonObject.addProperty(property, value);
            }
        }

        public Set<Map.Entry<String, JsonElement>> entrySet() {
            // Returns the wrapped object's own entry set, with raw Gson elements, or null when no
            // object is wrapped.
            return jsonObject == null ? null : jsonObject.entrySet();
        }

        public boolean has(String memberName) {
            return jsonObject == null ? false : jsonObject.has(memberName);
        }

        /**
         * Returns null for a missing member, so callers can test the result directly, unlike the
         * getAs* variants that wrap a null.
         */
        public MyJsonElement get(String memberName) {

            MyJsonElement ret = null;

            if (jsonObject != null) {

                JsonElement element = jsonObject.get(memberName);
                if (element != null) {
                    ret = new MyJsonElement(element);
                }

            }

            return ret;
        }

        public MyJsonPrimitive getAsJsonPrimitive(String memberName) {
            // A missing member yields a wrapper around null; a member of another JSON type throws
            // ClassCastException from Gson's cast.
            return jsonObject == null ? null : new MyJsonPrimitive(jsonObject.getAsJsonPrimitive(memberName));
        }

        public MyJsonArray getAsJsonArray(String memberName) {
            return jsonObject == null ? null : new MyJsonArray(jsonObject.getAsJsonArray(memberName));
        }

        public MyJsonObject getAsJsonObject(String memberName) {
            return jsonObject == null ? null : new MyJsonObject(jsonObject.getAsJsonObject(memberName));
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (!(obj instanceof MyJsonObject)) {
                return false;
            }

            JsonObject jsonObj = ((MyJsonObject) obj).jsonObject;

            return jsonObj == jsonObject ? true :
                    jsonObject == null ? false : jsonObject.equals(jsonObj);
        }

        @Override
        public int hashCode() {
            // Uses -1 for an empty wrapper, while the other wrappers use 0.
            return jsonObject == null ? -1 : jsonObject.hashCode();
        }

        @Override
        public String toString() {
            return jsonObject == null ? null : jsonObject.toString();
        }
    }

    /**
     * Holds a Gson with default settings; every method forwards to it and returns null or does
     * nothing if the field is null.
     */
    public static class MyGson {

        Gson myGson = null;

        public MyGson() {
            myGson = new Gson();
        }

        public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
            return myGson == null ? null : myGson.getAdapter(type);
        }

        public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
            return myGson == null ? null : myGson.getDelegateAdapter(skipPast, type);
        }

        public <T> TypeAdapter<T> getAdapter(Class<T> type) {
            // The Class overload becomes a TypeToken so both getAdapter forms take the same lookup
            // path.
            return getAdapter(TypeToken.get(type));
        }


        public MyJsonElement toJsonTree(Object src) {
            return myGson == null ? null : new MyJsonElement(myGson.toJsonTree(src));
        }

        public MyJsonElement toJsonTree(Object src, Type typeOfSrc) {
            return myGson == null ? null : new MyJsonElement(myGson.toJsonTree(src, typeOfSrc));
        }

        public String toJson(Object src) {
            return myGson == null ? null : myGson.toJson(src);
        }

        public String toJson(Object src, Type typeOfSrc) {
            return myGson == null ? null : myGson.toJson(src, typeOfSrc);
        }

        public void toJson(Object src, Appendable writer) throws JsonIOException {
            if (myGson != null) {
                myGson.toJson(src, writer);
            }
        }

        public void toJson(Object src, Type typeOfSrc, Appendable writer) throws JsonIOException {
            if (myGson != null) {
                myGson.toJson(src, typeOfSrc, writer);
            }
        }

        public String toJson(MyJsonElement jsonElement) {
            // The conditional's static type is JsonElement, so Gson's JsonElement overload of
            // toJson is chosen, not the reflective Object one.
            return myGson == null ? null : myGson.toJson(jsonElement == null ? null : jsonElement.getJsonElement());
        }

        public void toJson(MyJsonElement jsonElement, Appendable writer) throws JsonIOException {
            if (myGson != null) {
                myGson.toJson(jsonElement == null ? null : jsonElement.getJsonElement(), writer);
            }
        }

        /**
         * Errors in the JSON text surface as JsonSyntaxException; the Reader overloads can also
         * throw JsonIOException on read failures.
         */
        public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(json, classOfT);
        }

        public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(json, typeOfT);
        }


        public <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
            return myGson == null ? null : myGson.fromJson(json, classOfT);
        }

        public <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(json, typeOfT);
        }

        public <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
            return myGson == null ? null : myGson.fromJson(reader, typeOfT);
        }

        public <T> T fromJson(MyJsonElement json, Class<T> classOfT) throws JsonSyntaxException {

            T ret = null;
            if (myGson != null) {
                // json must be non-null here, unlike toJson(MyJsonElement), which tolerates a null
                // wrapper.
                JsonElement jsonElement = json.getJsonElement();
                ret = myGson.fromJson(jsonElement, classOfT);
            }
            return ret;
        }

        public <T> T fromJson(MyJsonElement json, Type typeOfT) throws JsonSyntaxException {
            T ret = null;

            if (myGson != null) {
                JsonElement jsonElement = json.getJsonElement();
                ret = myGson.fromJson(jsonElement, typeOfT);
            }
            return ret;
        }

        @Override
        public String toString() {
            return myGson == null ? null : myGson.toString();
        }

    }

    /**
     * The wrapper that parse, toJsonTree and the container getters return; any node type may sit
     * inside, and so may null.
     */
    public static class MyJsonElement {

        JsonElement jsonElement = null;

        public MyJsonElement(JsonElement newMyJson) {
            jsonElement = newMyJson;
        }

        public JsonElement getJsonElement() {
            return jsonElement;
        }

        public boolean isJsonArray() {
            return jsonElement == null ? false : jsonElement.isJsonArray();
        }

        public boolean isJsonObject() {
            return jsonElement == null ? false : jsonElement.isJsonObject();
        }

        public boolean isJsonPrimitive() {
            return jsonElement == null ? false : jsonElement.isJsonPrimitive();
        }

        /**
         * A null field reports false, not true, so a missing node and a JSON null are told apart;
         * all four is* checks return false for it.
         */
        public boolean isJsonNull() {
            return jsonElement == null ? false : jsonElement.isJsonNull();
        }

        public MyJsonObject getAsJsonObject() {
            // Gson throws IllegalStateException when the node is another type, so a check with
            // isJsonObject, isJsonArray or isJsonPrimitive should come first.
            return jsonElement == null ? null : new MyJsonObject(jsonElement.getAsJsonObject());
        }

        public MyJsonArray getAsJsonArray() {
            return jsonElement == null ? null : new MyJsonArray(jsonElement.getAsJsonArray());
        }

        public MyJsonPrimitive getAsJsonPrimitive() {
            return jsonElement == null ? null : new MyJsonPrimitive(jsonElement.getAsJsonPrimitive());
        }

        public boolean getAsBoolean() {
            return jsonElement == null ? false : jsonElement.getAsBoolean();
        }

        public Number getAsNumber() {
            // Falls back to 0, unlike the -1 in MyJsonPrimitive.getAsNumber.
            return jsonElement == null ? 0 : jsonElement.getAsNumber();
        }

        public String getAsString() {
            return jsonElement == null ? null : jsonElement.getAsString();
        }

        public double getAsDouble() {
            return jsonElement == null ? 0.0 : jsonElement.getAsDouble();
        }

        public float getAsFloat() {
            return jsonElement == null ? 0.0f : jsonElement.getAsFloat();
        }

        public long getAsLong() {
            // For an array Gson reads its single element and throws for any other size; for an
            // object it throws.
            return jsonElement == null ? 0 : jsonElement.getAsLong();
        }

        public int getAsInt() {
            return jsonElement == null ? 0 : jsonElement.getAsInt();
        }

        public byte getAsByte() {
            return jsonElement == null ? 0b0 : jsonElement.getAsByte();
        }

        public char getAsCharacter() {
            return jsonElement == null ? 0b0 : jsonElement.getAsCharacter();
        }

        public BigDecimal getAsBigDecimal() {
            return jsonElement == null ? null : jsonElement.getAsBigDecimal();
        }

        public BigInteger getAsBigInteger() {
            return jsonElement == null ? null : jsonElement.getAsBigInteger();
        }

        public short getAsShort() {
            return jsonElement == null ? 0 : jsonElement.getAsShort();
        }

        @Override
        public String toString() {
            return jsonElement == null ? null : jsonElement.toString();
        }
    }
}
