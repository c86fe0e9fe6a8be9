/*
 * Holds a timeout and a cookie session for a series of requests to one site. login posts form data
 * and, on a 200 response, keeps a copy of the returned cookies. Each visit overload passes the
 * stored timeout and cookies to JsoupUtil.visit, so login or setCookies should come before any
 * request that needs the session. The token field is only stored and exposed through its
 * accessors.
 */
package com.ai.ipu.common.html.jsoup;

import com.ai.ipu.basic.util.IpuUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RemoteHtml {
    //设置超时时间
    private int timeout = 60000;
    //处理Cookie的业务
    private Map<String, String> cookies;
    //链接中的authenticityTokenValue
    private String authenticityTokenValue;
    public static final String SESSION_KEY = "_gitlab_session";
    public static final String AUTHENTICITY_TOKEN_KEY = "authenticity_token";

    // 请求的URL地址
    public final String URL_LOGIN = "users/auth/ldapmain/callback";
    public final String URL_NEW_PROJECT = "projects";

    /**
     * <p>登录</p>
     *
     * @param url
     * @param param
     * @return
     * @throws IOException
     */
    public Document login(String url, Map<String, String> param) throws IOException {
        // Redirects are followed, so the status checked below is that of the final response; the
        // default timeout is 60000 ms.
        Connection conn = Jsoup.connect(url).data(param).followRedirects(true).timeout(timeout);
        Document doc = conn.post();
        Connection.Response response = conn.response();
        // On any other status the error is logged, the previous cookies are kept, and the page is
        // still returned.
        if (response.statusCode() == 200) {
            Map<String, String> cookies = new HashMap<String, String>();
            //response.cookies()的值拷贝到新的map，这里的cookies即为session，在后续的请求中使用.
            for (Map.Entry<String, String> cookie : response.cookies().entrySet()) {
                cookies.put(cookie.getKey(), cookie.getValue());
            }
            // Replaces the whole cookie map rather than merging it with the earlier one.
            this.cookies = cookies;
        } else {
            IpuUtility.error("Status Code：" + response.statusCode() + ";Status Message:" + response.statusMessage());
        }
        return doc;
    }

    /**
     * 获取数据
     *
     * @return int
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * 获取数据
     *
     * @return String
     */
    public String getAuthenticityTokenValue() {
        return authenticityTokenValue;
    }

    /**
     * <p>修改AuthenticityTokenValue的值</p>
     *
     * @param authenticityTokenValue
     */
    public void setAuthenticityTokenValue(String authenticityTokenValue) {
        this.authenticityTokenValue = authenticityTokenValue;
    }

    /**
     * <p>修改timeout的值</p>
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // visit applies only values above zero; login passes the value straight to jsoup.
        this.timeout = timeout;
    }

    /**
     * <p>获取cookies的值</p>
     *
     * @return Map<String , String>
     */
    public Map<String, String> getCookies() {
        return cookies;
    }

    /**
     * <p>修改cookies的值</p>
     *
     * @param cookies
     */
    public void setCookies(Map<String, String> cookies) {
        // Stores the given map itself, so later changes to it affect the following requests.
        this.cookies = cookies;
    }

    public Document visit(String url, Map<String, String> param) throws Exception {
        // The null method makes JsoupUtil send a GET and follow redirects.
        return JsoupUtil.visit(url, timeout, param, cookies, null);
    }

    public Document visit(String url, Map<String, String> param, Connection.Method method) throws Exception {
        return JsoupUtil.visit(url, timeout, param, cookies, method);
    }

    public Document visit(String url) throws Exception {
        return JsoupUtil.visit(url, timeout, null, cookies, null);
    }
}
