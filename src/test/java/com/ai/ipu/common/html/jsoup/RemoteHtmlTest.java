/*
 * Tests that RemoteHtml logs in with a POST, keeps the session cookie the server sets, and rejects
 * a login reply whose status is not 200.
 */
package com.ai.ipu.common.html.jsoup;

import static org.junit.Assert.assertEquals;

import com.ai.ipu.basic.util.IpuException;

import java.util.Collections;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.junit.Rule;
import org.junit.Test;

public class RemoteHtmlTest {
    @Rule
    public EchoServer server = new EchoServer();
    private final Map<String, String> param = Collections.singletonMap("user", "ipu");

    @Test
    public void loginKeepsTheSessionAndVisitSendsIt() throws Exception {
        RemoteHtml remote = new RemoteHtml();
        Document login = remote.login(server.url("/login"), param);
        assertEquals("POST", login.getElementById("method").text());
        assertEquals("user=ipu", login.getElementById("body").text());

        // The same instance sends the session cookie received from /login on a later request, so
        // the session lasts between calls.
        assertEquals(RemoteHtml.SESSION_KEY + "=s1", remote.visit(server.url("/echo")).getElementById("cookie").text());
    }

    @Test(expected = IpuException.class)
    public void loginRaisesAStatusOtherThan200() throws Exception {
        // The /accepted context answers 202, which login turns into an IpuException.
        new RemoteHtml().login(server.url("/accepted"), param);
    }
}
