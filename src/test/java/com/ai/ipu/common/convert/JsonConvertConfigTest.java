/*
 * Checks that a named JSON config is returned as its stored text and that an unknown name gives
 * null.
 */
package com.ai.ipu.common.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JsonConvertConfigTest {
    @Test
    public void givesTheJsonForItsName() throws Exception {
        assertEquals("{\"name\":\"\",\"age\":0}", JsonConvertConfig.getJsonConfig("user"));
        assertNull(JsonConvertConfig.getJsonConfig("missing"));
    }
}
