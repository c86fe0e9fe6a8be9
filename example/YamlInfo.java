/*
 * Parses the YAML file named by the first argument, then prints it as JSON and prints the file's
 * MD5 hex digest.
 */
import com.ai.ipu.common.file.FileUniqueUtil;
import com.ai.ipu.common.yml.YamlUtil;

/**
 * 示例：打印yml文件转成的json及其md5值
 * 
 */
public class YamlInfo {
    public static void main(String[] args) throws Exception {
        System.out.println(YamlUtil.parseJson(args[0]));
        System.out.println(FileUniqueUtil.md5HexDigest(args[0]));
    }
}
