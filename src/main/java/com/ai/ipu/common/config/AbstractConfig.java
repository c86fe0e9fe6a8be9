/*
 * Subclasses load their settings into one static map shared by all of them, keyed by the
 * subclass's simple class name. Constructing a subclass runs initConfig, which stores what
 * loadConfig returns, so an instance must be created before lookups for that class find anything.
 * Lookups find the inner map by the same simple name and return either a top-level value or a
 * value inside a named group map. A later construction of a class with the same simple name
 * replaces the earlier entry.
 */
package com.ai.ipu.common.config;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractConfig {
    //存储配置项，可以为基础配置，也可以加载成map对象
    //外层Map：key取配置类的类名称。value：为配置项
    //内层Map：key取配置项名称，值可以是简单配置项的值或者是一个map对象，所以这个内层Map使用？通配符
    protected static final Map<String, Map<String, ?>> configsMap = new HashMap<String, Map<String, ?>>();

    /**
     * 初始化配置
     */
    protected AbstractConfig() throws Exception {
        // Runs from the superclass constructor, so loadConfig executes before the subclass's own
        // field initializers and constructor body.
        initConfig();
    }

    /**
     * 初始化加载配置项
     */
    protected void initConfig() throws Exception {
        // Keyed by the simple name only, so re-creating an instance reloads and overwrites the
        // entry.
        configsMap.put(this.getClass().getSimpleName(), loadConfig());
    }

    /**
     * 把配置项转成map对象
     *
     * @return
     */
    protected abstract Map<String, ?> loadConfig() throws Exception;

    /**
     * 获取指定配置项的值
     *
     * @param config：配置类对象
     * @param attr：配置项名称
     * @return
     */
    protected static Object getAttrValue(AbstractConfig config, String attr) {
        String className = config.getClass().getSimpleName();
        Map<String, ?> configMap = configsMap.get(className);
        // Null when no instance of this class has been constructed yet.
        if (configMap == null)
            return null;
        return configMap.get(attr);
    }

    /**
     * 获取指定配置项的值
     *
     * @param attr:配置项名称
     * @return
     */
    protected String getAttrValue(String attr) {
        Object result = getAttrValue(this, attr);
        // Non-string values come back through toString, so a group map would be returned as its
        // map text.
        return result == null ? null : result.toString();
    }

    /**
     * 获取指定配置组的配置项的值
     *
     * @param config：配置类对象
     * @param name：配置组名称
     * @param attr：配置项名称
     * @return
     */
    protected static String getAttrValue(AbstractConfig config, String name, String attr) {
        String className = config.getClass().getSimpleName();
        Map<String, Map<String, ?>> configMap = (Map<String, Map<String, ?>>) configsMap.get(className);
        if (configMap == null)
            return null;
        // The named entry must itself be a map; any other value type makes this cast fail with a
        // ClassCastException.
        Map<String, String> datas = (Map<String, String>) configMap.get(name);
        if (datas == null)
            return null;
        return datas.get(attr);
    }

    /**
     * 获取指定配置组的配置项的值
     *
     * @param name：配置组名称
     * @param attr：配置项名称
     * @return
     */
    protected String getAttrValue(String name, String attr) {
        return getAttrValue(this, name, attr);
    }
}
