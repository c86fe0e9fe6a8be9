/*
 * Parses an XML document once, from a stream or a file, and answers XPath lookups and attribute
 * reads against it. Both constructors pass the stream to init, which parses with external entities
 * and external DTD loading turned off and stores the document and its root. Every other method
 * reads those two fields. Results come back as maps: attributes by name plus an "<element>_text"
 * entry, or, through the recursive getElementAll, a tree keyed by element name with "_attr" and
 * "_text" companions.
 */
package com.ai.ipu.common.xml;

import com.ai.ipu.basic.util.IpuException;
import com.ai.ipu.basic.util.IpuUtility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * Dom4j工具类
 * 
 */
public class Dom4jHelper {

	/**
	 * Joined to the element name, e.g. "item_attr", to key the attribute map in getElementAll.
	 */
	public static final String SUFFIX_ATTR = "_attr";// 属性后缀
	/**
	 * Joined to the element name, e.g. "item_text", to key trimmed text in getAttributes and
	 * getElementAll.
	 */
	public static final String SUFFIX_TEXT = "_text";// 文本值后缀

	private Document doc;
	private Element root;

	
	/**
	 * xml字节流构造方法
	 * 
	 * @param in
	 * @throws Exception
	 */
	public Dom4jHelper(InputStream in) throws Exception {
	    init(in);
	}
	
	/**
	 * xml文件构造方法
	 * 
	 * @param filePath
	 * @throws Exception
	 */
	public Dom4jHelper(String filePath) throws Exception {
	    
	    InputStream in = null;
	    try {
	        in = new FileInputStream(filePath);
	        // An available() of zero or less counts as an empty file and is rejected before
	        // parsing. The stream is closed first so the throw does not leave it open.
	        if(in.available() <= 0) {
	            in.close();
	            throw new IpuException(filePath+"是空文件");
	        }
	        // init closes the stream itself, and the finally block closes it again, which a
	        // FileInputStream tolerates.
	        init(in);
	        
	    } finally {
	        if (in != null){
	            try {
	                in.close();
	            } catch (IOException e) {
	                IpuUtility.error(e);
	            }
	        }
	    }
	    
	}
	
	private void init(InputStream in) throws Exception{
	    try {
	        SAXReader reader = new SAXReader();
	        // 禁止解析外部实体和外部DTD
	        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        // The finally block closes the stream whether or not parsing succeeds, so callers
	        // cannot reuse it afterwards.
	        this.doc = reader.read(in);
	        this.root = this.doc.getRootElement();
	    } finally {
	        if (in != null){
	            try {
	                in.close();
	            } catch (IOException e) {
	                IpuUtility.error(e);
	            }
	        }
	    }
	}

	/**
	 * 获取文档
	 * 
	 * @return
	 */
	public Document getDoc() {
		return this.doc;
	}

	/**
	 * 获取根
	 * 
	 * @return
	 */
	public Element getRoot() {
		return this.root;

	}

	/**
	 * 获取节点
	 * 
	 * @param xPath
	 * @return
	 */
	public Element getElement(String xPath) {
		// Returns null when nothing matches. A match that is not an element, such as an attribute,
		// fails the cast with ClassCastException.
		return (Element) doc.selectSingleNode(xPath);
	}

	/**
	 * 获得节点的某个属性的文字
	 * 
	 * @param element 节点
	 * @param xpath 使用xpath包括属性
	 * @return
	 * @throws Exception
	 */
	public String getAttribute(Element element, String xpath) throws Exception {
		// The XPath must select a node, e.g. "@name" relative to element; getText then gives the
		// attribute value or the node's text.
		Node node = element.selectSingleNode(xpath);
		return node.getText();
	}
	
	/**
	 * 获得某个节点的属性的文字
	 * 
	 * @param xpath 使用xpath包括属性
	 * @return
	 * @throws Exception
	 */
	public String getAttribute(String xpath) throws Exception {
		Node node = doc.selectSingleNode(xpath);
		return node.getText();
	}

	/**
	 * 获取节点的属性及文本值
	 * 
	 * @param element
	 * @return
	 * @throws Exception
	 */
	public static Map<String, String> getAttributes(Element element) throws Exception {
		Map<String, String> attrs = new HashMap<String, String>();
		Iterator<?> iter = element.attributeIterator();
		while (iter.hasNext()) {
			Attribute attr = (Attribute) iter.next();
			attrs.put(attr.getName(), attr.getValue());
		}

		// The text entry is added after the attributes, so it replaces an attribute whose name
		// equals the element name plus "_text". For example, <item id="1">abc</item> gives {id=1,
		// item_text=abc}, while whitespace-only text adds no entry.
		if (!"".equals(element.getTextTrim())) {
			attrs.put(element.getName() + SUFFIX_TEXT, element.getTextTrim());
		}
		return attrs;
	}

	/**
	 * 获取多个节点属性值
	 * 
	 * @param node
	 * @param xpath
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> getAttributes(Node node, String xpath) throws Exception {
		List<Map<String, String>> attrList = new ArrayList<Map<String, String>>();
		// The XPath is evaluated relative to node, and each match is cast to Element, so the
		// expression must select elements only.
		List<?> nodes = node.selectNodes(xpath);
		for (Object obj : nodes) {
			Map<String, String> attrs = getAttributes((Element) obj);
			attrList.add(attrs);
		}
		return attrList;
	}
	
	/**
	 * 获取所有节点属性值
	 * 
	 * @param xpath
	 * @return
	 * @throws Exception
	 */
    public List<Map<String, String>> getAttributes(String xpath) throws Exception {
        // Passing the document makes the XPath evaluate from the document node.
        return getAttributes(this.doc, xpath);
    }

	/**
	 * 获取所有节点
	 * 
	 * @return
	 */
	public Map<String, Object> getAll() {
		return getElementAll(getRoot());
	}

	/**
	 * 获取某个节点
	 * 
	 * @param xPath
	 * @return
	 */
	public Map<String, Object> getElementAll(String xPath) {
		// getElement returns null when nothing matches, and the recursive overload then fails on
		// element.elementIterator, so xPath must match an element.
		return getElementAll(getElement(xPath));
	}

	/**
	 * 递归获取节点
	 * 
	 * @param element
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> getElementAll(Element element) {
		// Each level yields three keys: the element name maps to a list of child maps in document
		// order, name+"_attr" maps to its attributes, and name+"_text" maps to the trimmed text,
		// possibly empty. For example, <a x="1"><b/></a> gives {a=[{b=[], b_attr={}, b_text=}],
		// a_attr={x=1}, a_text=}.
		Map<String, Object> eleMap = new HashMap<String, Object>();

		// 子节点Map
		Iterator<?> eit = element.elementIterator();
		Map<String, Object> childElementMap = null;
		List<Object> childElements = new ArrayList<Object>();
		while (eit.hasNext()) {
			Element ele = (Element) eit.next();
			// 递归获取子节点
			childElementMap = getElementAll(ele);
			childElements.add(childElementMap);
		}
		eleMap.put(element.getName(), childElements);

		// 属性Map
		Iterator<?> ait = element.attributeIterator();
		Map<String, String> attrMap = new HashMap<String, String>();
		while (ait.hasNext()) {
			Attribute attr = (Attribute) ait.next();
			attrMap.put(attr.getName(), attr.getValue());
		}
		eleMap.put(element.getName() + SUFFIX_ATTR, attrMap);

		// 值
		eleMap.put(element.getName() + SUFFIX_TEXT, element.getTextTrim());

		return eleMap;
	}


}
