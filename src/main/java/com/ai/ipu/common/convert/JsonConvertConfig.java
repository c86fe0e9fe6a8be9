/*
 * Reads an XML resource from the classpath once and turns it into a name-to-text lookup.
 * Dom4jHelper parses the file into maps, the list under "jsons" is walked, and each entry's "name"
 * attribute becomes the key for its text. getJsonConfig builds the single instance lazily on first
 * use and then only reads from it.
 */
package com.ai.ipu.common.convert;

import com.ai.ipu.common.xml.Dom4jHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonConvertConfig {
    private static final String CONFIG_FILE = "convert-json-json.xml";
    private static final String ROOT_PATH = "jsons";
    private static final String CONFIG_PATH = "json";
    private static final String CONFIG_PATH_ATTR = "json_attr";
    private static final String CONFIG_PATH_TEXT = "json_text";

    private static final String ATTR_NAME = "name";
    private static JsonConvertConfig config;

    private Map<String, String> configMap;

    @SuppressWarnings("unchecked")
    private JsonConvertConfig() throws Exception {
        // The file is looked up at the root of the class loader's resources.
        Dom4jHelper dh = new Dom4jHelper(getClass().getClassLoader().getResourceAsStream(CONFIG_FILE));
        Map<String, ?> originData = dh.getAll();

        List<Map<String, Object>> configs = (List<Map<String, Object>>) originData.get(ROOT_PATH);
        configMap = new HashMap<String, String>();
        for (Map<String, Object> config : configs) {
            Map<String, String> attrMap = (Map<String, String>) config.get(CONFIG_PATH_ATTR);
            // If two entries share a name, the later one in the list wins.
            configMap.put(attrMap.get(ATTR_NAME), (String) config.get(CONFIG_PATH_TEXT));
        }
    }

    protected static JsonConvertConfig getInstance() throws Exception {
        // Created on the first call; every later call reuses the same parsed map.
        if (config == null) {
            config = new JsonConvertConfig();
        }
        return config;
    }

    public static String getJsonConfig(String name) throws Exception {
        // Returns null for a name that is not in the file.
        return getInstance().configMap.get(name);
    }
}
