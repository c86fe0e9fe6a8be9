/*
 * Checks the exact text Dom4jExtendHelper writes: an XML declaration, then a blank line, then
 * two-space indented elements under the root name given to the constructor.
 */
package com.ai.ipu.common.xml;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class Dom4jExtendHelperTest {
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";

    @Test
    public void writesListsAndMapsUnderTheRoot() {
        Dom4jExtendHelper helper = new Dom4jExtendHelper("root");
        // A LinkedHashMap keeps the insertion order, so a comes before b in the expected XML.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("a", 1);
        map.put("b", "x");

        assertEquals(HEAD + "<root>\n  <a>1</a>\n  <b>x</b>\n</root>\n", helper.transMapToXml(map));
        assertEquals(HEAD + "<root>\n  <v>1</v>\n  <v>2</v>\n</root>\n",
                helper.transListToXml(Arrays.<Object>asList(1, 2), "v"));
        List<Map<String, Object>> list = Collections.singletonList(map);
        // The list is wrapped in one element named by the first name, and each map becomes an
        // element named by the second name.
        assertEquals(HEAD + "<root>\n  <rows>\n    <row>\n      <a>1</a>\n      <b>x</b>\n    </row>\n  </rows>\n</root>\n",
                helper.transListMapToXml(list, "rows", "row"));
    }
}
