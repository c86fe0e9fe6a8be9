/*
 * Builds pretty-printed XML text from a list of maps, a plain list or a single map, each placed
 * under a root element whose name is fixed per instance. The three methods share one pattern:
 * create a dom4j document, add the root, and add child elements only when the input is non-null
 * and non-empty. They then serialize through an XMLWriter into a StringWriter using the shared
 * encoding. A write failure is logged rather than thrown, so the caller still gets whatever text
 * was written.
 */
package com.ai.ipu.common.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * dom4j 拓展工具类，包含list、map转成xml
 * 
 */
public class Dom4jExtendHelper {

    /**
     * Static and not final, so assigning it changes the encoding named in the XML declaration of
     * every instance's output.
     */
    static String encode = "UTF-8";
    private String rootPath;// xml根节点名

    /**
     * 构造方法
     * 
     * @param rootPath 生成的xml文档的根节点名
     */
    public Dom4jExtendHelper(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * list<map>转换成xml
     * 
     * @param list
     * @param listPath
     * @param mapPath
     * @return
     */
    public String transListMapToXml(List<Map<String, Object>> list, String listPath, String mapPath) {

        Document doc = DocumentHelper.createDocument();
        Element rootEle = doc.addElement(this.rootPath);
        // For a null or empty list the result holds only the root element, and no listPath element
        // is added.
        if ((null != list) && (!list.isEmpty())) {
            Element listRootEle = rootEle.addElement(listPath);

            for (Map<String, Object> map : list) {
                // Each map becomes one mapPath element and each entry one child named by its key,
                // in the map's iteration order. For example, rootPath "root", listPath "items",
                // mapPath "item" and [{a=1}] give root > items > item > a with text 1.
                Element mapRootEle = listRootEle.addElement(mapPath);
                Set<Entry<String, Object>> set = map.entrySet();
                Iterator<Entry<String, Object>> iter = set.iterator();
                while (iter.hasNext()) {
                    Entry<String, Object> entry = iter.next();
                    Element ele = mapRootEle.addElement(entry.getKey());
                    // String.valueOf turns a null value into the text "null" rather than an empty
                    // element.
                    ele.setText(String.valueOf(entry.getValue()));
                }
            }
        }

        StringWriter sw = new StringWriter();
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(encode);
        try {
            XMLWriter xmlWriter = new XMLWriter(sw, format);
            xmlWriter.write(doc);
        } catch (IOException ex) {
            // The exception is logged, not rethrown, and the method goes on to return the
            // StringWriter contents.
            Logger.getLogger(Dom4jExtendHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing a StringWriter does not clear its buffer, so toString below still
                // returns the written text.
                sw.close();
            } catch (IOException ex) {
                Logger.getLogger(Dom4jExtendHelper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return sw.toString();
    }

    /**
     * list转换成xml
     * 
     * @param list
     * @param itemPath
     * @return
     */
    public String transListToXml(List<Object> list, String itemPath) {

        Document doc = DocumentHelper.createDocument();
        Element rootEle = doc.addElement(this.rootPath);
        // Unlike transListMapToXml there is no wrapper element: each item is added straight under
        // the root. For example, [1, 2] with itemPath "v" gives two v elements with texts 1 and 2.
        if ((null != list) && (!list.isEmpty())) {
            for (Object obj : list) {
                Element ele = rootEle.addElement(itemPath);
                ele.setText(String.valueOf(obj));
            }
        }

        StringWriter sw = new StringWriter();
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(encode);
        try {
            XMLWriter xmlWriter = new XMLWriter(sw, format);
            xmlWriter.write(doc);
        } catch (IOException ex) {
            Logger.getLogger(Dom4jExtendHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                sw.close();
            } catch (IOException ex) {
                Logger.getLogger(Dom4jExtendHelper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return sw.toString();
    }

    /**
     * map转换成xml
     * 
     * @param map
     * @return
     */
    public String transMapToXml(Map<String, Object> map) {

        Document doc = DocumentHelper.createDocument();
        Element rootEle = doc.addElement(this.rootPath);
        if ((null != map) && (!map.isEmpty())) {
            Set<Entry<String, Object>> set = map.entrySet();
            Iterator<Entry<String, Object>> iter = set.iterator();
            while (iter.hasNext()) {
                Entry<String, Object> entry = iter.next();
                Element ele = rootEle.addElement(entry.getKey());
                // Entries become direct children of the root, and a null value becomes the text
                // "null" as in the other methods.
                ele.setText(String.valueOf(entry.getValue()));
            }
        }

        StringWriter sw = new StringWriter();
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(encode);
        try {
            XMLWriter xmlWriter = new XMLWriter(sw, format);
            xmlWriter.write(doc);
        } catch (IOException ex) {
            Logger.getLogger(Dom4jExtendHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                sw.close();
            } catch (IOException ex) {
                Logger.getLogger(Dom4jExtendHelper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return sw.toString();
    }

}
