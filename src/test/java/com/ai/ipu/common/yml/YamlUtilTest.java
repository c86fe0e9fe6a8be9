/*
 * Tests YamlUtil parsing from a file and from a stream, converting to JSON, writing a map back to
 * YAML as text and as a file, and parsing a top-level sequence. It also checks that an empty file
 * is refused.
 */
package com.ai.ipu.common.yml;

import static org.junit.Assert.assertEquals;

import com.ai.ipu.basic.util.IpuException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class YamlUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parsesAndConvertsYaml() throws Exception {
        File file = tmp.newFile("app.yml");
        Files.write(file.toPath(), "server:\n  port: 8080\n  name: ipu\n".getBytes(StandardCharsets.UTF_8));

        Map<String, ?> map = YamlUtil.parseMap(file.getPath());
        assertEquals(8080, ((Map<?, ?>) map.get("server")).get("port"));
        // The JSON keeps the key order of the file, with port before name.
        assertEquals("{\"server\":{\"port\":8080,\"name\":\"ipu\"}}", YamlUtil.parseJson(file.getPath()));

        // Round trip: the map written as YAML text and parsed again must equal the original map.
        assertEquals(map, YamlUtil.parseMap(new ByteArrayInputStream(
                YamlUtil.convertString(map).getBytes(StandardCharsets.UTF_8))));
        File out = new File(tmp.getRoot(), "out.yml");
        // The same round trip through a file; out.yml does not exist beforehand and is created by
        // convertFile.
        YamlUtil.convertFile(map, out.getPath());
        assertEquals(map, YamlUtil.parseMap(out.getPath()));

        // A top-level YAML sequence parses to a list of its items in order.
        assertEquals(Arrays.asList("a", "b"), YamlUtil.convertList("- a\n- b\n"));
    }

    @Test(expected = IpuException.class)
    public void emptyFileIsRefused() throws Exception {
        // An empty YAML file makes parseMap throw IpuException instead of returning a null map.
        YamlUtil.parseMap(tmp.newFile("empty.yml").getPath());
    }
}
