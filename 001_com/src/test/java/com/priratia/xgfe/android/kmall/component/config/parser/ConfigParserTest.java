/*
 * Checks the config parsers on hand-built config JSON. The tests cover how a parser picks its
 * entry by page and component, and how getOrParse keeps its first result until the registry clears
 * it. They also cover how malformed or empty input falls back to a parser's default. The registry
 * is a singleton, so every test starts by clearing its caches.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    private final List<String> errors = new ArrayList<>();

    /**
     * Wraps one entry in a configList that starts with an unrelated Login/Other entry, so a parser
     * must skip entries that are not its own. JSONObject.quote escapes the content so it sits as a
     * JSON string inside the outer JSON.
     */
    private static String config(String page, String component, String content) {
        return "{\"configList\":[{\"page\":\"Login\",\"component\":\"Other\",\"content\":\"{}\"},"
                + "{\"page\":\"" + page + "\",\"component\":\"" + component + "\",\"content\":"
                + JSONObject.quote(content) + "}]}";
    }

    @Before
    public void clearCaches() {
        ConfigParserRegistry.getInstance().clearAll();
    }

    @Test
    public void theRegistryParsesTheEntryOfTheParsersPageAndComponentAndCachesIt() {
        ConfigParser<String> parser = ConfigParserRegistry.getInstance().getParser(TelephoneConfigParser.class);
        // The registry hands out one instance per parser class.
        assertSame(parser, ConfigParserRegistry.getInstance().getParser(TelephoneConfigParser.class));

        String json = config("Home", "ServicerTel", "{\"telephone\":\"400-123-4567\"}");
        assertEquals("400-123-4567", parser.getOrParse(json, (key, e) -> errors.add(key)));
        // the first result stays until the registry clears it
        assertEquals("400-123-4567", parser.getOrParse(config("Home", "ServicerTel", "{\"telephone\":\"1\"}"), null));
        ConfigParserRegistry.getInstance().clearAll();
        assertEquals("1", parser.getOrParse(config("Home", "ServicerTel", "{\"telephone\":\"1\"}"), null));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void anEntryForAnotherComponentOrWithoutTheValueGivesTheDefault() {
        RegisterMessageConfigParser parser = new RegisterMessageConfigParser();
        // parse gives null here because RegisterInfo is not this parser's component; on the next
        // line an empty registerMessage also gives null. getOrParse turns such a miss into the
        // default.
        assertNull(parser.parse(config("Login", "RegisterInfo", "{\"registerMessage\":\"x\"}"), null));
        assertNull(parser.parse(config("Login", "RegisterInfo2", "{\"registerMessage\":\"\"}"), null));
        assertEquals("商家注册请联系\n<tel>000-0000-000</tel>",
                parser.getOrParse(config("Home", "RegisterInfo2", "{\"registerMessage\":\"x\"}"), null));
        // A new instance is used, so nothing cached by the parser above can answer for it.
        assertEquals("call us", new RegisterMessageConfigParser()
                .getOrParse(config("Login", "RegisterInfo2", "{\"registerMessage\":\"call us\"}"), null));
    }

    @Test
    public void malformedConfigIsReportedToTheErrorHandlerAndGivesTheDefault() {
        TelephoneConfigParser parser = new TelephoneConfigParser();
        assertEquals("000-0000-000", parser.getOrParse("{\"configList\":", (key, e) -> errors.add(key)));
        assertEquals(1, errors.size());
        // The reported key begins with the parser's class name, which tells the handler which
        // parser failed.
        assertTrue(errors.get(0).startsWith(TelephoneConfigParser.class.getName()));
        // an empty config string is no error
        assertNull(new TelephoneConfigParser().parse("", (key, e) -> errors.add(key)));
        assertEquals(1, errors.size());
    }
}
