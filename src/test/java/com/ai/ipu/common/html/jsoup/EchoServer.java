/*
 * Local HTTP server used as a JUnit rule: it starts before each test and stops after it. Each
 * context echoes the request method, raw query, body and Cookie header as HTML paragraphs with
 * fixed ids, so tests can read back what a client sent. The /login context also sets the session
 * cookie named by RemoteHtml.SESSION_KEY, and /accepted replies with status 202.
 */
package com.ai.ipu.common.html.jsoup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;

/**
 * 测试用的本机HTTP服务：/echo 回显收到的请求，/login 另外设置会话cookie，/accepted 返回202
 */
class EchoServer extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system choose a free port; url reads the bound port back, so url only
        // works after before has run.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> echo(ex, 200));
        server.createContext("/login", ex -> {
            // The cookie header is added before echo is called, because echo sends the response
            // headers and later header changes would not reach the client.
            ex.getResponseHeaders().add("Set-Cookie", RemoteHtml.SESSION_KEY + "=s1; Path=/");
            echo(ex, 200);
        });
        server.createContext("/accepted", ex -> echo(ex, 202));
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    protected void after() {
        // Stops the server with no wait for exchanges still in progress.
        server.stop(0);
    }

    private static void echo(HttpExchange ex, int status) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[1024];
            // Reads the whole request body until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // A missing query or Cookie header is concatenated as the text "null"; for example, GET
        // /echo?q=ipu puts "q=ipu" in the query paragraph.
        String html = "<html><body><p id=\"method\">" + ex.getRequestMethod() + "</p>"
                + "<p id=\"query\">" + ex.getRequestURI().getRawQuery() + "</p>"
                + "<p id=\"body\">" + new String(body.toByteArray(), StandardCharsets.UTF_8) + "</p>"
                + "<p id=\"cookie\">" + ex.getRequestHeaders().getFirst("Cookie") + "</p></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
        // The byte length is known before the body is written, so the response is sent with a
        // fixed length.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
