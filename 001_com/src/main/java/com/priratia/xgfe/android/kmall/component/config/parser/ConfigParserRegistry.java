/*
 * Keeps one parser instance per parser class behind a lazily created singleton. getParser creates
 * a parser by reflection on its first request and reuses it afterwards, all under a lock on the
 * registry. If reflection fails, getParser returns a fallback parser that is built fresh each time
 * and never stored. clearAll resets the cached result of every stored parser so that its next
 * getOrParse parses again. Each method first returns PatchProxy's dispatched result when a
 * redirect is set.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.config.ConfigErrorHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class ConfigParserRegistry {
    static {
        com.meituan.android.paladin.b.c(5964588801513213672L);
    }

    /**
     * Keyed by the exact class passed to getParser and guarded by synchronizing on this registry
     * instance.
     */
    public Map<Class<? extends ConfigParser>, ConfigParser> parsers;
    /**
     * Volatile so that the double-checked creation in getInstance hands a fully built registry to
     * other threads.
     */
    public static volatile ConfigParserRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfigParserRegistry() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 872669)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 872669);
            return;
        }

        parsers = new HashMap<>();
    }

    public static ConfigParserRegistry getInstance() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6152768)){
            return (ConfigParserRegistry) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6152768);
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // building a registry.
        if (instance == null) {
            synchronized (ConfigParserRegistry.class) {
                if (instance == null) {
                    instance = new ConfigParserRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a fallback for a class that could not be instantiated. Subclasses of
     * StringConfigParser get a parser that answers empty text, and every other class gets one that
     * answers a bare Object. A class extending ConfigParser<String> directly, such as
     * TelephoneConfigParser, takes the second branch.
     */
    private ConfigParser createParser(@NonNull Class<? extends ConfigParser> parserClass) {
        if(PatchProxy.isSupport(new Object[]{parserClass}, this, changeQuickRedirect, 4223331)){
            return (ConfigParser) PatchProxy.accessDispatch(new Object[]{parserClass}, this, changeQuickRedirect, 4223331);
        }

        if (StringConfigParser.class.isAssignableFrom(parserClass)) {
            return new EmptyStringConfigParser();
        } else {
            return new NullConfigParser();
        }

    }

    /**
     * @param parserClass class of {@link ConfigParser}
     */
    public <T> ConfigParser<T> getParser(@NonNull Class<? extends ConfigParser<T>> parserClass) {
        if(PatchProxy.isSupport(new Object[]{parserClass}, this, changeQuickRedirect, 12011687)){
            return (ConfigParser) PatchProxy.accessDispatch(new Object[]{parserClass}, this, changeQuickRedirect, 12011687);
        }

        ConfigParser parser;

        try {
            synchronized (this) {
                // newInstance needs an accessible no-argument constructor; an abstract class or a
                // private constructor raises one of the caught exceptions, while any other
                // exception thrown by the constructor is not caught here and reaches the caller.
                if (!parsers.containsKey(parserClass)) {
                    parsers.put(parserClass, parserClass.newInstance());
                }
                parser = parsers.get(parserClass);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // The fallback is not put in the map, so each later call retries reflection and builds
            // a new fallback, and clearAll never reaches it.
            parser = createParser(parserClass);
        }

        return parser;
    }

    /**
     * Static so that clearAll can pass it as a method reference.
     */
    private static void clearParser(ConfigParser parser) {
        if(PatchProxy.isSupport(new Object[]{parser}, null, changeQuickRedirect, 13156908)){
            PatchProxy.accessDispatch(new Object[]{parser}, null, changeQuickRedirect, 13156908);
            return;
        }

        parser.clear();
    }

    public void clearAll() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11208537)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11208537);
            return;
        }

        // Locked so the values are not iterated while getParser is adding an entry.
        synchronized (this) {
            Stream.of(parsers.values()).forEach(ConfigParserRegistry::clearParser);
        }
    }


    /**
     * 当字符串解析器被无解析器情况错误使用时的冗余类
     */
    private static class EmptyStringConfigParser extends ConfigParser<String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * parse can still reach these members when called directly; each returns empty text, so
         * extractContent rejects every item because no non-empty page equals "".
         */
        @Override
        public String parseValue(JSONObject configContent) {
            if(PatchProxy.isSupport(new Object[]{configContent}, this, changeQuickRedirect, 2515265)){
                return (String) PatchProxy.accessDispatch(new Object[]{configContent}, this, changeQuickRedirect, 2515265);
            }
            return "";
        }

        @NonNull
        @Override
        public String getComponentName() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13022316)){
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13022316);
            }
            return "";
        }

        @NonNull
        @Override
        public String getPage() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5330661)){
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5330661);
            }
            return "";
        }

        @NonNull
        @Override
        public String getDefaultValue() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6256824)){
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6256824);
            }
            return "";
        }

        /**
         * Bypasses caching entirely: returns empty text without reading configStr or touching
         * cachedResult.
         */
        @Override
        public String getOrParse(String configStr, ConfigErrorHandler errorHandler) {
            if(PatchProxy.isSupport(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 11884634)){
                return (String) PatchProxy.accessDispatch(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 11884634);
            }
            return "";
        }

    }

    /**
     * 当无解析器情况错误使用时的冗余类
     */
    private static class NullConfigParser extends ConfigParser {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object parseValue(JSONObject configContent) {
            return null;
        }


        @NonNull
        @Override
        public String getComponentName() {
            return null;
        }

        @NonNull
        @Override
        public String getPage() {
            return null;
        }

        @NonNull
        @Override
        public Object getDefaultValue() {
            return null;
        }

        /**
         * Ignores the input and returns a new Object on every call, so callers never get null from
         * this fallback.
         */
        @Override
        public Object getOrParse(String configStr, ConfigErrorHandler errorHandler) {
            if(PatchProxy.isSupport(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 3228877)){
                return (Object) PatchProxy.accessDispatch(new Object[]{configStr, errorHandler}, this, changeQuickRedirect, 3228877);
            }
            return new Object();
        }

    }

}
