/*
 * Loads a YAML document into a map once at construction and reads values from it by dotted key
 * paths. Both constructors pass their stream to parse, which closes it, and the getters then walk
 * the stored map or any map passed in.
 */
package com.ai.ipu.common.yml;

import com.ai.ipu.basic.util.IpuUtility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * yml文件解析
 * 
 * 
 */
public class YamlHelper {

	private Map<String, ?> config;

	/**
	 * yml文件解析，传入yml字节流
	 * 
	 * @param in
	 */
	public YamlHelper(InputStream in) {
		this.config = parse(in);
	}

	/**
	 * yml文件解析，优先从classpath加载，找不到则按文件路径加载
	 * 
	 * @param name yml文件名
	 * @throws Exception 
	 */
	public YamlHelper(String name) throws Exception{
	    // A classpath resource takes precedence. Only when it is absent is the name opened as a
	    // file path, which throws FileNotFoundException if the file is missing.
	    InputStream in = this.getClass().getClassLoader().getResourceAsStream(name);
	    if(in == null){
	        in = new FileInputStream(name);
	    }
		this.config = parse(in);
	}
	
	private static Map<String, ?> parse(InputStream in) {
		// SafeConstructor limits loading to standard YAML types such as maps, lists and scalars.
		Yaml yaml = new Yaml(new SafeConstructor());
		Map<String, ?> config = null;
		try {
			config = yaml.load(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    IpuUtility.error(e);
                }
            }
        }
		return config;
	}
	
	/**
	 * 按点号分隔的路径逐级取值，中间层不存在时返回null
	 */
	public Object getValue(Map<?, ?> map, String value) {
		// For example, "server.port" splits into [server, port]: the loop descends into server,
		// then port is read. A key with no dot skips the loop, and every intermediate value must
		// be a map.
		String[] values = value.split("\\.");
		Map<?, ?> m = map;
		int len = values.length - 1;
		for (int i = 0; i < len; i++) {
			if (m.containsKey(values[i])) {
				m = (Map<?, ?>) m.get(values[i]);
			} else {
				return null;
			}
		}
		return m.get(values[len]);
	}

	public Object getValue(String value) {
		return getValue(this.config, value);
	}
	
	public String getString(Map<?, ?> map, String value) {
		// A missing value stays null instead of becoming the text "null".
		return Objects.toString(getValue(map, value), null);
	}
	
	public String getString(String value) {
		return getString(this.config, value);
	}

}
