/*
 * Collects form values from parsed HTML and sets up jsoup HTTP connections. getDatas walks the
 * input elements and then the select elements under a given element, building a key-to-value map.
 * visit and conn configure a connection the same way; visit executes it and returns the parsed
 * page, while conn returns the connection unexecuted.
 */
package com.ai.ipu.common.html.jsoup;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupUtil {
    private static String TAG_INPUT = "input";
    private static String TAG_SELECT = "select";

    private static String ATTR_ID = "id";
    private static String ATTR_NAME = "name";
    private static String ATTR_VALUE = "value";


    public static Map<String, String> getDatas(Element ele) {
        Map<String, String> datas = new HashMap<String, String>();
        Elements elements = ele.getElementsByTag(TAG_INPUT);
        String key = null;
        String id = null;
        String name = null;
        for (Element element : elements) {
            // Fields with neither id nor name cannot be keyed and are skipped.
            if (!element.hasAttr(ATTR_ID) && !element.hasAttr(ATTR_NAME)) continue;
            id = element.attr(ATTR_ID);
            name = element.attr(ATTR_NAME);
            // The id is preferred and the name is the fallback; for id="" and name="user" the key
            // is "user".
            key = (id == null || id.equals("")) ? name : id;
            // A later field with the same key overwrites an earlier one, and because selects are
            // handled after inputs, a select replaces an input with the same key.
            datas.put(key, element.attr(ATTR_VALUE));
        }
        elements = ele.getElementsByTag(TAG_SELECT);
        for (Element element : elements) {
            if (!element.hasAttr(ATTR_ID) && !element.hasAttr(ATTR_NAME)) continue;
            id = element.attr(ATTR_ID);
            name = element.attr(ATTR_NAME);
            key = (id == null || id.equals("")) ? name : id;
            // Takes the value of the option carrying a selected attribute; with none, jsoup yields
            // an empty string.
            datas.put(key, element.select("option[selected]").val());
        }
        return datas;
    }

    /**
     * @param url
     * @param timeout
     * @param param
     * @param cookies
     * @param methodType
     * @return
     * @throws Exception
     */
    public static Document visit(String url, int timeout, Map<String, String> param, Map<String, String> cookies, Connection.Method methodType) throws Exception {
        Connection conn = Jsoup.connect(url);
        // A timeout of zero or less leaves jsoup's default in place.
        if (timeout > 0) {
            conn.timeout(timeout);
        }
        if (param != null && param.size() > 0) {
            conn.data(param);
        }
        if (cookies != null && cookies.size() > 0) {
            conn.cookies(cookies);
        }
        // A null method means GET with redirects followed; POST sets no redirect option, and any
        // other method is not applied, so the connection keeps its default.
        if (methodType == null || methodType == Connection.Method.GET) {
            conn.method(Connection.Method.GET).followRedirects(true);
        } else if (methodType == Connection.Method.POST) {
            conn.method(Connection.Method.POST);
        }
        // Sends the request and parses the response body into a Document.
        return conn.execute().parse();
    }

    public static Connection conn(String url, int timeout, Map<String, String> param, Map<String, String> cookies, Connection.Method methodType) throws Exception {
        Connection conn = Jsoup.connect(url);
        if (timeout > 0) {
            conn.timeout(timeout);
        }
        if (param != null && param.size() > 0) {
            conn.data(param);
        }
        if (cookies != null && cookies.size() > 0) {
            conn.cookies(cookies);
        }
        if (methodType == null || methodType == Connection.Method.GET) {
            conn.method(Connection.Method.GET).followRedirects(true);
        } else if (methodType == Connection.Method.POST) {
            conn.method(Connection.Method.POST);
        }
        // The caller can adjust the connection further before executing it.
        return conn;
    }
}
