/*
 * Tests XPath lookups on Dom4jHelper and its conversion of elements to maps. The maps keep an
 * element's text under the element name plus "_text" and its attributes under the element name
 * plus "_attr". The test also checks that an empty file is refused with IpuException.
 */
package com.ai.ipu.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.ipu.basic.util.IpuException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Dom4jHelperTest {
    private static final String XML = "<root><item id=\"a\" type=\"x\">one</item><item id=\"b\">two</item></root>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsElementsAttributesAndNestedMaps() throws Exception {
        Dom4jHelper dh = new Dom4jHelper(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));

        // The predicate picks the item whose id attribute is "b".
        Element second = dh.getElement("/root/item[@id='b']");
        assertEquals("two", second.getText());
        // XPath positions start at 1, so item[1] is the first item, the one with type "x".
        assertEquals("x", dh.getAttribute("/root/item[1]/@type"));
        // The expression is evaluated relative to the given element rather than the document root.
        assertEquals("b", dh.getAttribute(second, "@id"));

        List<Map<String, String>> attrs = dh.getAttributes("/root/item");
        assertEquals(2, attrs.size());
        assertEquals("a", attrs.get(0).get("id"));
        // Each map holds that element's attributes plus its text under "item_text".
        assertEquals("one", attrs.get(0).get("item_text"));

        Map<String, Object> all = dh.getAll();
        // getAll puts the root's children in a list under the root's name, one map per child, and
        // puts the root's attributes under "root_attr".
        List<?> items = (List<?>) all.get("root");
        assertEquals(2, items.size());
        assertTrue(((Map<?, ?>) all.get("root_attr")).isEmpty());
        Map<?, ?> first = (Map<?, ?>) items.get(0);
        assertEquals("one", first.get("item_text"));
        assertEquals("x", ((Map<?, ?>) first.get("item_attr")).get("type"));

        assertEquals("two", dh.getElementAll("/root/item[2]").get("item_text"));
    }

    @Test(expected = IpuException.class)
    public void emptyFileIsRefused() throws Exception {
        // A file with no content makes the constructor throw IpuException.
        new Dom4jHelper(tmp.newFile("empty.xml").getPath());
    }
}
