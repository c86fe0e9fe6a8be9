/*
 * Computes the MD5 of a file's contents as a hex string. The path overload builds a File, the File
 * overload opens a stream, and the stream overload does the hashing. equalFile compares two files
 * by their digests.
 */
package com.ai.ipu.common.file;

import com.ai.ipu.basic.doc.NonJavaDoc;
import com.ai.ipu.basic.util.IpuUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.poi.util.IOUtils;

public class FileUniqueUtil {
    /**
     * 获取文件md5值
     *
     * @param fis 文件输入流
     * @return
     * @throws IOException
     */
    public static String md5HexDigest(FileInputStream fis) throws IOException {
        // Reads the whole stream into memory before hashing and does not close it, so the caller
        // owns the stream.
        return DigestUtils.md5Hex(IOUtils.toByteArray(fis));
    }

    /**
     * 获取文件md5值
     *
     * @param file 文件
     * @return
     * @throws IOException
     */
    public static String md5HexDigest(File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return md5HexDigest(fis);
        } finally {
            if (fis != null) {
                // Closes only the stream this method opened, even if hashing throws.
                IOUtils.closeQuietly(fis);
            }
        }
    }

    /**
     * 获取文件md5值
     *
     * @param filePath 文件路径
     * @return
     * @throws IOException
     */
    public static String md5HexDigest(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing path yields null instead of an exception.
            return null;
        }
        return md5HexDigest(file);
    }

    /**
     * 比较文件内容
     *
     * @param file1
     * @param file2
     * @return
     */
    @NonJavaDoc
    public static boolean equalFile(File file1, File file2) {
        try {
            // Files count as equal when their digests match, not by a byte comparison; an
            // IOException is logged and the result is false.
            return md5HexDigest(file1).equals(md5HexDigest(file2));
        } catch (IOException e) {
            IpuUtility.error(e);
        }
        return false;
    }
}
