/*
 * Tests MD5 hex digests of files and content comparison of files, using files written to a
 * temporary folder.
 */
package com.ai.ipu.common.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUniqueUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder, which the rule deletes
     * after each test.
     */
    private File write(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void digestsAndComparesFiles() throws Exception {
        File a = write("a.txt", "hello");
        File b = write("b.txt", "hello");
        File c = write("c.txt", "hellp");

        // The expected value is the lowercase hex MD5 of the five bytes of "hello".
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileUniqueUtil.md5HexDigest(a.getPath()));
        // A path that does not exist gives null instead of throwing.
        assertNull(FileUniqueUtil.md5HexDigest(new File(tmp.getRoot(), "none").getPath()));
        // Files with different names but the same bytes compare equal; one changed byte makes them
        // unequal.
        assertTrue(FileUniqueUtil.equalFile(a, b));
        assertFalse(FileUniqueUtil.equalFile(a, c));
    }
}
