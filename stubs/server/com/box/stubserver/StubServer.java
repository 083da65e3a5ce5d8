package com.box.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backends the app talks to: one JDK HTTP server on 127.0.0.1 (a free port).
 * Each backend is a handler under its own path prefix; answers are computed from the request and
 * from the JSON data files beside the handlers (on the test class path under stubserver/).
 * The app finds it through the system property {@code server.url}, which {@link #start()} sets.
 */
public final class StubServer {

    private static StubServer instance;

    private final HttpServer server;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", new AppBackend());
        server.createContext("/ad/", new AdConfigBackend());
        server.createContext("/stt/", new SttBackend());
        server.start();
    }

    /** Starts the server once per JVM and points the app's server setting at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("server.url", instance.baseUrl());
        return instance;
    }

    /** The server's address, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reads a data file from the class path (stubserver/NAME). */
    public static String data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no data file " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The request body as text. */
    public static String body(HttpExchange ex) throws IOException {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    /** The query parameters of the request (and of a form-encoded body when given). */
    public static Map<String, String> params(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    public static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void json(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Base of the backends: answers 404 for a path it does not know and 500 when it fails. */
    abstract static class Backend implements HttpHandler {

        @Override
        public final void handle(HttpExchange ex) throws IOException {
            try {
                if (!answer(ex, ex.getRequestURI().getPath())) {
                    json(ex, 404, "{\"code\":404,\"msg\":\"unknown path\"}");
                }
            } catch (RuntimeException e) {
                json(ex, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
            } finally {
                ex.close();
            }
        }

        /** Answers the request and returns true, or returns false for an unknown path. */
        abstract boolean answer(HttpExchange ex, String path) throws IOException;
    }
}
