/*
 * Tests reading YAML values by dotted path from a file, both as parsed objects and as strings.
 */
package com.ai.ipu.common.yml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class YamlHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsDottedPathsFromAFile() throws Exception {
        File file = tmp.newFile("app.yml");
        Files.write(file.toPath(), "server:\n  port: 8080\n".getBytes(StandardCharsets.UTF_8));
        YamlHelper helper = new YamlHelper(file.getPath());

        // The YAML number comes back as the Integer 8080, while getString gives its text "8080".
        assertEquals(8080, helper.getValue("server.port"));
        assertEquals("8080", helper.getString("server.port"));
        // A missing first segment or a missing last segment both give null.
        assertNull(helper.getValue("client.port"));
        assertNull(helper.getString("server.host"));
    }
}
