/*
 * Static helpers that read YAML into a map or a JSON string, and write a map back out as YAML text
 * or a file. Reading goes through parse, which loads with SafeConstructor and closes the stream.
 * The file variants first reject empty files, and the JSON variants serialize the parsed map with
 * fastjson.
 */
package com.ai.ipu.common.yml;

import com.ai.ipu.basic.util.IpuException;
import com.ai.ipu.basic.util.IpuUtility;
import com.alibaba.fastjson.JSON;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * yml文件工具类
 * 
 * 
 */
public class YamlUtil {

	/**
	 * 解析yml字节流到map
	 * 
	 * @param in
	 * @return
	 */
	private static Map<String, ?> parse(InputStream in) {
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
	 * yml解析方法一
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static Map<String, ?> parseMap(InputStream in) throws Exception {
		return parse(in);
	}

	/**
	 * yml解析方法一
	 * 
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static Map<String, ?> parseMap(String filePath) throws Exception {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			// A file with nothing available is rejected with IpuException instead of being parsed.
			if(in.available() <= 0) {
				in.close();
				throw new IpuException(filePath+"是空文件");
			}
			// parse closes this stream, and the finally block closes it again, which is harmless
			// for a FileInputStream.
			return parseMap(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					IpuUtility.error(e);
				}
			}
		}

	}

	/**
	 * yml解析方法二
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static String parseJson(InputStream in) throws Exception {
		Map<String, ?> map = parseMap(in);
		return JSON.toJSONString(map);
	}

	/**
	 * yml解析方法二
	 * 
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static String parseJson(String filePath) throws Exception {
		Map<String, ?> map = parseMap(filePath);
		return JSON.toJSONString(map);
	}

	/**
	 * map数据转换成yml格式的字符串
	 * 
	 * @param config
	 * @return
	 * @throws Exception
	 */
	public static String convertString(Map<String, ?> config) throws Exception {
		// Dumping uses the default Yaml settings, because the constructor choice only affects
		// loading.
		Yaml yaml = new Yaml();
		return yaml.dump(config);
	}

	/**
	 * map数据转换成yml文件格式
	 * 
	 * @param config
	 * @param filePath
	 * @throws Exception
	 */
	public static void convertFile(Map<String, ?> config, String filePath) throws Exception {
		Yaml yaml = new Yaml();
		// try-with-resources closes the writer after the dump. FileWriter replaces any existing
		// file at filePath.
		try (FileWriter writer = new FileWriter(filePath)) {
			yaml.dump(config, writer);
		}
	}

	/**
	 * yml格式字符串转换成List
	 * 
	 * @param yamlString
	 * @return
	 */
	public static List<String> convertList(String yamlString) {
		Yaml yaml = new Yaml(new SafeConstructor());
		// Element types are not checked, so a YAML list such as [a, 1] yields an Integer where a
		// String is declared.
		return yaml.load(yamlString);
	}

}
