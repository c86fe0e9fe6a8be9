/*
 * Tests AbstractConfig lookups through a subclass whose loadConfig returns a fixed map, including
 * one nested map.
 */
package com.ai.ipu.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AbstractConfigTest {

    /**
     * Minimal config whose only data comes from loadConfig; the test reads it back through both
     * the instance and static getters.
     */
    static class AppConfig extends AbstractConfig {
        AppConfig() throws Exception {
            super();
        }

        @Override
        protected Map<String, ?> loadConfig() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "ipu");
            // The nested map under "db" is what lets the two-key lookups descend one level, e.g.
            // "db" then "url" gives "jdbc:x".
            map.put("db", Collections.singletonMap("url", "jdbc:x"));
            return map;
        }
    }

    @Test
    public void readsBackTheLoadedConfig() throws Exception {
        AppConfig config = new AppConfig();

        assertEquals("ipu", config.getAttrValue("name"));
        assertEquals("ipu", AbstractConfig.getAttrValue(config, "name"));
        assertEquals("jdbc:x", config.getAttrValue("db", "url"));
        assertEquals("jdbc:x", AbstractConfig.getAttrValue(config, "db", "url"));

        // A missing key yields null rather than an exception, whether it is the first key or the
        // second key.
        assertNull(config.getAttrValue("missing"));
        assertNull(config.getAttrValue("db", "user"));
        assertNull(config.getAttrValue("missing", "url"));
    }
}
