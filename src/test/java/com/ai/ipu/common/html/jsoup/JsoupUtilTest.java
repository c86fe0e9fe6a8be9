/*
 * Tests JsoupUtil against the local echo server and against a parsed form. Form fields are
 * collected by id, or by name when they have no id. Requests are checked by reading the echoed
 * method, query, body and cookie back out of the returned page.
 */
package com.ai.ipu.common.html.jsoup;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Rule;
import org.junit.Test;

public class JsoupUtilTest {
    @Rule
    public EchoServer server = new EchoServer();

    @Test
    public void getDatasKeysInputsAndSelectsByIdElseName() {
        // The first input is keyed by its id "user", not its name "u". The second input has only a
        // name, "token". The third has neither and is skipped. The select gives the value of its
        // selected option.
        Document form = Jsoup.parse("<form><input id=\"user\" name=\"u\" value=\"ipu\">"
                + "<input name=\"token\" value=\"t1\"><input value=\"skipped\">"
                + "<select id=\"city\"><option value=\"nj\">nj</option><option value=\"sh\" selected>sh</option></select></form>");
        Map<String, String> datas = JsoupUtil.getDatas(form);

        assertEquals("ipu", datas.get("user"));
        assertEquals("t1", datas.get("token"));
        assertEquals("sh", datas.get("city"));
        // A size of 3 confirms that the input with no id or name added no entry.
        assertEquals(3, datas.size());
    }

    @Test
    public void visitSendsParamsAndCookies() throws Exception {
        Map<String, String> param = Collections.singletonMap("q", "ipu");
        Map<String, String> cookies = Collections.singletonMap("c", "2");

        // With a null method the request is a GET, so the parameters arrive in the query string
        // and the cookies in the Cookie header.
        Document get = JsoupUtil.visit(server.url("/echo"), 5000, param, cookies, null);
        assertEquals("GET", get.getElementById("method").text());
        assertEquals("q=ipu", get.getElementById("query").text());
        assertEquals("c=2", get.getElementById("cookie").text());

        // Null cookies are accepted. With POST, the parameters arrive in the request body as form
        // data.
        Document post = JsoupUtil.visit(server.url("/echo"), 5000, param, null, Connection.Method.POST);
        assertEquals("POST", post.getElementById("method").text());
        assertEquals("q=ipu", post.getElementById("body").text());

        // conn only builds the request, so the test has to execute it and parse the response
        // itself.
        Connection conn = JsoupUtil.conn(server.url("/echo"), 5000, param, cookies, Connection.Method.POST);
        assertEquals("POST", conn.execute().parse().getElementById("method").text());
    }
}
